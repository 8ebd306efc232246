/*
 * Callback pair for loading GetBeforEchoModel data; success passes the model, and failure passes
 * nothing.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetBeforEchoModel;

public interface GetBeforEchoView extends MvpView {
    /**
     * 回音成功
     *
     * @param model
     */
    void getBeforEchoSucess(GetBeforEchoModel model);

    void getBeforEchoFail();
}
