/*
 * Passes a loaded GetTaskInfoModel to the screen, or signals that the load failed.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;

public interface TaskInfoView extends MvpView {
    void TaskInfoSucess(GetTaskInfoModel model);

    void TaskInfoFail();
}
