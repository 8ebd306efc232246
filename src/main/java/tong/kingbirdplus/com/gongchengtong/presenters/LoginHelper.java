/*
 * Drives the login screen: it fills in a saved password for a known account and sends login
 * requests, reporting each outcome to a LoginView. getSecret reads the stored account list once
 * and attaches a watcher that looks up the typed account on every edit. Login checks both fields
 * locally and shows a toast and stops if one is empty. Otherwise it starts a LoginHttp whose
 * overridden callbacks run their base behavior first and then notify the view.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.gson.Gson;

import tong.kingbirdplus.com.gongchengtong.CustomView.DropEditText;
import tong.kingbirdplus.com.gongchengtong.Http.LoginHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.ConfigUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.AccountModel;
import tong.kingbirdplus.com.gongchengtong.model.LoginModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.LoginView;

public class LoginHelper extends Presenter {


    /**
     * Private field that hides the public mContext inherited from Presenter; the code in this
     * class reads this one.
     */
    private Context mContext;
    private LoginView mLoginView;
    private AccountModel accountModel;

    public LoginHelper(Context context, LoginView loginView) {
        this.mContext = context;
        this.mLoginView = loginView;
    }

    /**
     * The saved list is parsed only when this method runs, so accounts saved afterwards are not
     * seen until it is called again. If parsing yields null, the watcher does nothing.
     */
    public void getSecret(final DropEditText text) {
        accountModel = new Gson().fromJson(ConfigUtils.getString(mContext, "account"), AccountModel.class);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (accountModel != null) {
                    for (int i = 0; i < accountModel.getData().size(); i++) {
                        // Only an exact, case-sensitive match of the whole text counts; if several
                        // entries match, account() is called for each in list order.
                        if (s.toString().equals(accountModel.getData().get(i).getAccount())) {
                            mLoginView.account(accountModel.getData().get(i).getSecret());
                        }
                    }
                }

            }
        });
    }

    public void Login(String account, String password, String cid) {
        // The account is checked first, so when both fields are empty the toast asks for the
        // account.
        if (!StringUtils.isNotEmpty(account) || !StringUtils.isNotEmpty(password)) {
            DLog.i("Empty", "--->");
            String msg = "";
            if (!StringUtils.isNotEmpty(account)) {
                msg = "账号不能为空，请填写";
            } else {
                if (StringUtils.isNotEmpty(password))
                    return;
                msg = "密码不能为空，请填写";
            }

            ToastUtil.show(msg);
            return;
        }

        new LoginHttp(mContext, account, password, cid) {
            @Override
            public void onFail() {
                super.onFail();
                mLoginView.loginFail();
            }

            @Override
            public void onSuccess(LoginModel loginModel) {
                super.onSuccess(loginModel);
                mLoginView.loginSuccess(loginModel);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
