/*
 * Logs a user in by posting userName, password and clientId to UrlCollection.getLogin(); unlike
 * the other requests in this package, it sends no userId or token. On code 0 the reply is parsed
 * into a LoginModel, the typed userName is written into its data as the account, and the model
 * goes to onSuccess. Codes 2 and 3 clear the MySelfInfo session and open LoginActivity. Other
 * codes call onFail and toast the server message. Callers override onSuccess and onFail to receive
 * the outcome.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.LoginModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class LoginHttp implements MyHttp {


    private static final String TAG = "LoginHttp";
    /**
     * The context is used only to start LoginActivity on codes 2 and 3.
     */
    private Context mContext;
    private String userName, password, clientId;

    /**
     * @param context  上下文
     * @param userName 用户名
     * @param password 密码
     * @param clientId 客户端标识
     */
    public LoginHttp(Context context, String userName, String password, String clientId) {
        mContext = context;
        this.userName = userName;
        this.password = password;
        this.clientId = clientId;
    }

    @Override
    public void execute() {
        DLog.i("userId", "--->" + userName + clientId);
        OkHttpUtils.post()
                .url(UrlCollection.getLogin())
                .addParams("userName", userName)
                .addParams("password", password)
                .addParams("clientId", clientId)
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Transport failures, such as no network, go straight to onFail
                                // without a toast.
                                onFail();
                                DLog.i(TAG, "onfail:" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                DLog.httpLog(TAG, "onResponse:" + response);
                                // The sentinel 99 means a body that is not JSON, or that lacks
                                // "code", falls through to onFail with message possibly null.
                                int loadcode = 99;
                                String message = null;
                                try {
                                    //从此得到一个网络通信的代码。这代码向一是0，二是2，三是3 ，其他是失败消息
                                    loadcode = (int) (new JSONObject(response).get("code"));
                                    message = JsonUtils.message(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (loadcode == 0) {
                                    LoginModel model = new Gson().fromJson(response, LoginModel.class);
                                    // The account is set from the name the user typed, so the
                                    // caller sees it in the model even though it comes from the
                                    // request rather than the reply.
                                    model.getData().setAccount(userName);
                                    onSuccess(model);
                                } else if (loadcode == 2 | loadcode == 3) {
                                    ToastUtil.show("请重新登录");
                                    MySelfInfo.getInstance().setUserId(null);
                                    MySelfInfo.getInstance().setToken(null);
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    onFail();
                                    ToastUtil.show(message);
                                }

                            }
                        });
    }

    @Override
    public void onFail() {

    }

    /**
     * 登录成功
     *
     * @param login 登录返回数据
     */
    public void onSuccess(LoginModel login) {

    }
}
