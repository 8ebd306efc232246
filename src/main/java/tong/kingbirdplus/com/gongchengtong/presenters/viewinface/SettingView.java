/*
 * Reports whether the quit request succeeded or failed, without passing data.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

public interface SettingView extends MvpView {
    void onQuitSuccess();


    void onQuitFail();
}
