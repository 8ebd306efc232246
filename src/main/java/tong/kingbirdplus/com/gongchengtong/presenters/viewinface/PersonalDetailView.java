/*
 * Delivers a loaded UserModel on success, or signals failure with no data.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.UserModel;

public interface PersonalDetailView extends MvpView {
    void onSuccess(UserModel userModel);

    void onFail();
}
