/*
 * Drives the forgotten-password flow: getSMSPassword asks GetSMSPasswordHttp to send a
 * verification code for a login name, and getPassword sends that code with the new password to
 * GetPasswordHttp. Both first check their string inputs with StringUtils.isNotEmpty. When a check
 * fails they pass a message to ToastUtil.show and create no request. Results reach the
 * ForgetSecretView through separate send-code and reset callbacks, each after the superclass
 * handler.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetPasswordHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetSMSPasswordHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ForgetSecretView;

public class ForgetSecretHelper extends Presenter {

    private Context mContext;
    private ForgetSecretView forgetSecretView;

    public ForgetSecretHelper(Context context, ForgetSecretView forgetSecretView){
        this.mContext = context;
        this.forgetSecretView = forgetSecretView;
    }

    /**
     * 成功后获取密码
     * @param context
     * @param sms
     * @param loginName
     * @param password
     * @param pswConfirm
     */
    public void getPassword(Context context, String sms, String loginName, String password, String pswConfirm){
        // Only the first failing field is reported, checked in the order code, phone number, new
        // password, confirmation; for example an empty code together with an empty phone number
        // yields just the code message.
        if (!StringUtils.isNotEmpty(sms) || !StringUtils.isNotEmpty(loginName) || !StringUtils.isNotEmpty(password) || !StringUtils.isNotEmpty(pswConfirm)) {
            String msg = "";
            if (!StringUtils.isNotEmpty(sms)) {
                msg = "验证码不能为空，请填写";
            } else if (!StringUtils.isNotEmpty(loginName)) {
                msg = "手机号码不能为空，请填写";
            } else if (!StringUtils.isNotEmpty(password)) {
                msg = "新密码不能为空，请填写";
            } else if (!StringUtils.isNotEmpty(pswConfirm)) {
                msg = "再次确认不能为空，请填写";
            } else {
                return;
            }
            ToastUtil.show( msg);
            return;
        }

        // Equality of password and pswConfirm is not compared here; both go to the request exactly
        // as given.
        new GetPasswordHttp(context,sms,loginName,password,pswConfirm){
            @Override
            public void onFail() {
                super.onFail();
                forgetSecretView.onForgetOnFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                forgetSecretView.onForgetSuccess();
            }
        }.execute();
    }

    /**
     * 获取短信验证码
     * @param context
     * @param loginName
     */
    public void getSMSPassword(Context context, String loginName){
        if (StringUtils.isNotEmpty(loginName)) {
            new GetSMSPasswordHttp(context,loginName){
                @Override
                public void onFail() {
                    super.onFail();
                    forgetSecretView.onSendSMSOnFail();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    forgetSecretView.onSendSMSSuccess();
                }
            }.execute();
        } else {
            // Missing phone number message; no request object is created on this path.
            ToastUtil.show("手机号码不能为空,请填写");
        }
    }

    @Override
    public void onDestroy() {

    }
}
