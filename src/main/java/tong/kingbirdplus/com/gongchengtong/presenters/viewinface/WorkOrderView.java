/*
 * Callbacks for a work order screen with three independent flows. Loading a page of tasks delivers
 * a GetTaskAppPageModel, accepting a task only signals its outcome, and loading turn data delivers
 * a GetTaskTurnEchoModel.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel;

public interface WorkOrderView extends MvpView {
    /**
     * 工程施工任务列表
     */
    void TaskAppPageSucess(GetTaskAppPageModel getTaskAppPageModel);

    void TaskAppPageFail();

    /**
     * 接单成功
     */
    void TaskAcceptSucess();

    /**
     * 接单失败
     */
    void TaskAcceptFail();

    /**
     * 转单
     *
     * @param model
     */
    void TaskTurnEchoSucess(GetTaskTurnEchoModel model);

    void TaskTurnEchoFail();

}
