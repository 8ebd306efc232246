/*
 * Sends a verification code, phone number, new password and its confirmation to the password
 * endpoint, with no userId or token. The integer code of the reply decides the outcome. Code 0
 * shows the server's own message and calls onSuccess. Codes 2 or 3 clear any stored session and
 * open LoginActivity. Other codes call onFail and show the server message.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetPasswordHttp implements MyHttp {
    private Context mContext;
    private String iCode;
    private String tel;
    private String password;
    private String passwordConfirm;

    public GetPasswordHttp(Context mContext, String iCode, String tel, String password, String passwordConfirm) {
        this.mContext = mContext;
        this.iCode = iCode;
        this.tel = tel;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
    }

    @Override
    public void execute() {
        DLog.i("password","--->");
        // Both password fields go to the server as given; no local comparison of password and
        // passwordConfirm is made here.
        OkHttpUtils.post().url(UrlCollection.getPassword()).addParams("iCode", iCode).addParams("tel", tel).addParams("password", password).addParams("passwordConfirm", passwordConfirm).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                DLog.i("onFail","--->"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i("SSS","--->"+response);
                // 99 stays when the reply is not JSON with an integer code, which sends it to the
                // failure branch.
                int code = 99;
                String message = null;
                try{
                    code=(Integer)new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if (code==0){
                    // On success, the toast text comes from the server reply rather than a fixed
                    // string.
                    ToastUtil.show(message);
                    onSuccess();
                }else if(code==2|code==3){
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setToken(null);
                    MySelfInfo.getInstance().setUserId(null);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    onFail();
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * Empty hook, reached only on code 0; the reply body is not passed on.
     */
    public void onSuccess() {
    }
    @Override
    public void onFail() {


    }

}
