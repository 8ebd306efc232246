/*
 * Hands a loaded GetButtonModel to the screen, or signals that fetching it failed.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetButtonModel;

public interface ShiGongOrderView extends MvpView {
    void getButtonSucess(GetButtonModel getButtonModel);

    void getButtonFail();
}
