/*
 * Fetches the signed-in user's profile by posting the given userId and token to
 * UrlCollection.getUser(), then routes the reply on its integer "code" field. Code 0 is parsed
 * with Gson into a UserModel and passed to onSuccess. Codes 2 and 3 clear userId and token in
 * MySelfInfo, show a re-login toast and start LoginActivity. Every other code calls onFail and
 * toasts the server message. onSuccess and onFail are empty here, so a caller gets results only by
 * overriding them before calling execute.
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
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.UserModel;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetUserHttp implements MyHttp {
    private Context mContext;
    private String userId,token;

    /**
     * @param context 上下文
     * @param userId  用户userId
     * @param token   用户token
     */
    public GetUserHttp(Context context, String userId, String token) {
        // The context is kept only to launch LoginActivity when the server answers with code 2 or
        // 3.
        mContext = context;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getUser())
                .addParams("userId", userId)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // 99 is a sentinel: if the body is not JSON or has no "code", the
                        // exception is swallowed, loadcode stays 99 and the reply takes the
                        // failure branch, with message possibly still null.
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
                            UserModel user = new Gson().fromJson(response, UserModel.class);
                            onSuccess(user);
                        } else if (loadcode == 2 | loadcode == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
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
     * 获取用户信息
     *
     * @param user 用户信息
     */
    public void onSuccess(UserModel user) {

    }
}
