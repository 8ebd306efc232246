/*
 * Delivers a loaded GetSafePageModel to the screen, or signals that loading it failed.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetSafePageModel;

public interface GetSafePageView extends MvpView {

    void getSafePageSucess(GetSafePageModel safePageModel);

    void getSafePageFail();

}
