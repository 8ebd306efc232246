/*
 * Implemented by the screen that ZhengGaiFinishTaskHelper notifies: the echo pair reports loading
 * a GetTaskChangeFinishEchoModel, and the finish pair reports submission without data.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeFinishEchoModel;

public interface ZhengGaiFinishTaskView extends MvpView {

    /**
     * 回音成功
     *
     * @param model
     */
    void getTaskFinishEchoSucess(GetTaskChangeFinishEchoModel model);

    /**
     * 回音失败
     */
    void getTaskFinishEchoFail();

    void getTaskFinishSucess();

    void getTaskFinishFail();


}
