/*
 * Callbacks for loading a task list: success receives a TaskApplyListModel, the same model type
 * TaskRecordsView uses, and failure carries nothing.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;

public interface TaskApplyListView extends MvpView {
    /**
     * 工程施工任务列表
     *
     * @param personalDetailModel
     */
    void taskApplyListSuccess(TaskApplyListModel personalDetailModel);

    void taskApplyListFail();

}
