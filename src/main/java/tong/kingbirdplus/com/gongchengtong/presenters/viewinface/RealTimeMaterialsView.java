/*
 * Signals only whether a save succeeded or failed; neither callback carries data.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

public interface RealTimeMaterialsView extends MvpView {
    /**
     * 发送成功
     */
    void getSaveMatterEchoSucess();

    void getSaveMatterEchoFail();
}
