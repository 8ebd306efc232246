/*
 * Passes a loaded GetFinishInfoModel to the screen, or signals that the load failed.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetFinishInfoModel;

public interface GetWanGongInfoView extends MvpView {
    void getFinishInfoSucess(GetFinishInfoModel finishInfoModel);

    void getFinishInfoFail();
}
