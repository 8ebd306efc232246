/*
 * Two success and failure pairs: one for sending an SMS, one for the forget request.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

public interface ForgetSecretView extends MvpView {
    void onSendSMSSuccess();

    void onSendSMSOnFail();

    void onForgetSuccess();

    void onForgetOnFail();


}
