/*
 * Callbacks for a task-finish screen: the echo pair delivers a GetTaskFinishEchoModel or a
 * failure, and the finish pair only signals the outcome.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetTaskFinishEchoModel;

public interface ApplyFinishTaskView extends MvpView {

    /**
     * 回音成功
     *
     * @param model
     */
    void getTaskFinishEchoSucess(GetTaskFinishEchoModel model);

    /**
     * 回音失败
     */
    void getTaskFinishEchoFail();

    void getTaskFinishSuccess();

    void getTaskFinishFail();
}
