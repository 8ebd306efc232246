/*
 * Callbacks for a screen with two flows: saving a task record only signals its outcome, while the
 * echo flow hands over a GetConstruMatterEchoModel on success.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetConstruMatterEchoModel;

public interface ShiGongIngView extends MvpView {
    /**
     * 发送成功
     */
    void getTaskRecordSaveSucess();

    /**
     * 发送失败
     */
    void getTaskRecordSaveFail();

    /**
     * 回音成功
     *
     * @param model
     */
    void getConstruMatterEchoSucess(GetConstruMatterEchoModel model);

    /**
     * 回音失败
     */
    void getConstruMatterEchoFail();
}
