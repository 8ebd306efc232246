/*
 * Requests the task-turn echo data, optionally narrowed by a department id, and hands the parsed
 * GetTaskTurnEchoModel to the caller. execute() chooses between two requests based on depId: the
 * same userId and token are posted either alone or with depId. Both branches attach identical
 * callbacks, so a reply is handled the same way in either case. Code 0 is parsed with Gson and
 * passed to onSuccess. Codes 2 and 3 clear the saved login in MySelfInfo and open LoginActivity.
 * Any other code calls onFail with a toast of the server message.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskTurnEchoHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String depId;

    /**
     * Unlike the trajectory requests, userId and token come from the caller rather than from
     * MySelfInfo.
     */
    public GetTaskTurnEchoHttp(Context context, String userId, String token, String depId) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.depId = depId;
    }

    @Override
    public void execute() {
        RequestCall rb = null;

        // When StringUtils.isNotEmpty rejects depId, the parameter is left out entirely rather
        // than sent blank. A depId that passes the check, such as "5", makes the request also
        // carry depId=5.
        if (!StringUtils.isNotEmpty(depId)) {
            rb = OkHttpUtils.post().url(UrlCollection.getTaskTurnEcho())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .build();
            rb.execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    onFail();
                    DLog.i("onFail", "--->" + e);
                }

                @Override
                public void onResponse(String s, int i) {

                    DLog.i("response", "--->" + s);
                    // 99 stays as the code when parsing fails and matches no branch, so the reply
                    // falls through to onFail.
                    int code = 99;
                    String message = null;
                    try {
                        code = (int) new JSONObject(s).get("code");
                        message = JsonUtils.message(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (code == 0) {
                        Gson gson = new Gson();
                        GetTaskTurnEchoModel getTaskTurnModel = gson.fromJson(s, GetTaskTurnEchoModel.class);
                        onSuccess(getTaskTurnModel);
                    } else if (3 == code | 2 == code) {
                        // Codes 2 and 3 mean the session is over: token and userId are cleared
                        // before LoginActivity is started from mContext.
                        ToastUtil.show("请重新登录");
                        MySelfInfo.getInstance().setToken(null);
                        MySelfInfo.getInstance().setUserId(null);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }

                }
            });
        } else {
            // This callback is the same as in the branch above, so a change to reply handling has
            // to be made in both.
            rb = OkHttpUtils.post().url(UrlCollection.getTaskTurnEcho())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("depId", depId)
                    .build();
            rb.execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    onFail();
                    DLog.i("onFail", "--->" + e);
                }

                @Override
                public void onResponse(String s, int i) {

                    DLog.i("response", "--->" + s);
                    int code = 99;
                    String message = null;
                    try {
                        code = (int) new JSONObject(s).get("code");
                        message = JsonUtils.message(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (code == 0) {
                        Gson gson = new Gson();
                        GetTaskTurnEchoModel getTaskTurnModel = gson.fromJson(s, GetTaskTurnEchoModel.class);
                        onSuccess(getTaskTurnModel);
                    } else if (3 == code | 2 == code) {
                        ToastUtil.show("请重新登录");
                        MySelfInfo.getInstance().setToken(null);
                        MySelfInfo.getInstance().setUserId(null);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }

                }
            });
        }

    }

    /**
     * Empty hook that receives the model parsed from the whole reply body; a caller overrides it
     * to use the data.
     */
    public void onSuccess(GetTaskTurnEchoModel getTaskTurnModel) {

    }

    @Override
    public void onFail() {

    }
}
