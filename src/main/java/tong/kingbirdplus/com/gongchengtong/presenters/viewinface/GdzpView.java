/*
 * Callbacks for a task-turn screen: submitting only signals its outcome, while echo success
 * delivers a GetTaskTurnEchoModel.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel;

public interface GdzpView extends MvpView {
    void getTaskTurnSuccess();

    void getTaskTurnFail();


    void getTaskTurnEchoSuccess(GetTaskTurnEchoModel model);

    void getTaskTurnEchoFail();
}
