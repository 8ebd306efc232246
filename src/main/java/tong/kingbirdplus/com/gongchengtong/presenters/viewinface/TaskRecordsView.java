/*
 * Callbacks for a list load that reuses TaskApplyListModel, the same type TaskApplyListView
 * receives; failure passes no data.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;

/**
 * 已完工任务列表
 */
public interface TaskRecordsView extends MvpView {
    /**
     * 已完工任务列表
     *
     * @param personalDetailModel
     */
    void taskRecordsSuccess(TaskApplyListModel personalDetailModel);

    void taskRecordsFail();
}
