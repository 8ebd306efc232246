/*
 * Fetches the details of one task from the getTaskInfo URL and delivers them as a
 * GetTaskInfoModel. It sends the userId and token given to its constructor, not the ones in
 * MySelfInfo. A re-login reply still clears the values stored in MySelfInfo. Network errors call
 * onFail and show a fixed failure toast. Code 0 parses the body for onSuccess, codes 2 and 3 clear
 * the session and open the login screen, and other codes call onFail with the server message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskInfoHttp implements MyHttp {
    private static final String TAG = GetTaskInfoHttp.class.getSimpleName();
    /**
     * Only used to build and start the LoginActivity intent.
     */
    private Context mContext;
    /**
     * Credentials supplied by the caller. They are sent exactly as given and are never refreshed
     * from MySelfInfo.
     */
    private String userId, token, taskId;

    public GetTaskInfoHttp(Context mContext, String userId, String token, String taskId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
    }

    /*开始执行*/
    @Override
    public void execute() {
        // Logs the URL, userId and taskId before sending. The token is left out of this log line.
        DLog.i(TAG, "Http request url=" + UrlCollection.getTaskInfo() + "--" +
                "userId=" + userId + "，taskId" + taskId);
        OkHttpUtils.post()
                .url(UrlCollection.getTaskInfo())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("taskId", taskId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error is logged first and onFail runs next. Then a fixed toast
                        // reports that the details could not be loaded, which the other request
                        // classes here do not show on transport errors.
                        DLog.i(TAG, "onFail:" + e);
                        onFail();
                        ToastUtil.show("获取详情失败！");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DLog.httpLog(TAG, "onResponse" + response);
                        // 99 is a fallback that no branch handles, so a body that cannot be parsed
                        // ends in onFail.
                        int code = 99;
                        String message = null;
                        try {
                            // code is read before message, so a failure in JsonUtils.message
                            // leaves the parsed code in place.
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson maps the whole response object onto the model.
                            GetTaskInfoModel getTaskInfoModel = new Gson().fromJson(response, GetTaskInfoModel.class);
                            onSuccess(getTaskInfoModel);
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 show a re-login prompt, clear the stored token and
                            // userId and start LoginActivity. Neither hook is called.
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

    /**
     * Empty hook. Override it to react to transport errors and to codes other than 0, 2 or 3.
     */
    @Override
    public void onFail() {
    }

    /**
     * Empty hook that receives the parsed model on code 0.
     */
    public void onSuccess(GetTaskInfoModel getTaskInfoModel) {
    }
}
