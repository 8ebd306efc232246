/*
 * Login callbacks: success delivers the LoginModel, failure carries nothing, and account passes a
 * string.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.LoginModel;

public interface LoginView extends MvpView {
    void loginSuccess(LoginModel loginModel);

    void loginFail();

    void account(String str);
}
