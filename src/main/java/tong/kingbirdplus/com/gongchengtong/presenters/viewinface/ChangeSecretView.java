/*
 * Callbacks reporting whether a change request succeeded or failed, carrying no data.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

public interface ChangeSecretView extends MvpView {
    void onFail();

    void onSuccess();


}
