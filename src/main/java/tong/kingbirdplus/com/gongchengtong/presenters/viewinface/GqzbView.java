/*
 * Save callbacks that only signal the result, plus echo callbacks that deliver a GetBeforEchoModel
 * on success.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetBeforEchoModel;

public interface GqzbView extends MvpView {
    void getBeforSaveSucess();

    void getBeforSaveFail();

    void getBeforEchoSucess(GetBeforEchoModel model);

    void getBeforEchoFail();
}
