/*
 * Callback pair for loading a task's matter data: success receives the GetTaskMatterEchoModel, and
 * failure receives nothing.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetTaskMatterEchoModel;

public interface WuLiaoBaseView extends MvpView {
    /**
     * 回音成功
     *
     * @param model
     */
    void getTaskMatterEchoSucess(GetTaskMatterEchoModel model);

    /**
     * 回音失败
     */
    void getTaskMatterEchoFail();
}
