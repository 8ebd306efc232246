/*
 * Callbacks for the screen ZhengGaiIngHelper drives: echo success delivers a
 * GetTaskChangeEchoModel, while the save and update pairs only signal outcomes.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeEchoModel;

public interface ZhengGaiIngView extends MvpView {

    void getTaskChangeEchoSucess(GetTaskChangeEchoModel model);

    void getTaskChangeEchoFail();

    void getTaskChangeSaveSucess();

    void getTaskChangeSaveFail();

    void getTaskChangeUpdateSucess();

    void getTaskChangeUpdateFail();

}
