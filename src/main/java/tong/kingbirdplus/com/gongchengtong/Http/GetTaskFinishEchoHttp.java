/*
 * Posts one task id to the getTaskFinishEcho URL and hands the reply to onSuccess as a
 * GetTaskFinishEchoModel. execute sends the session userId and token from MySelfInfo along with
 * the task id. The response callback reads the numeric code and takes one of three paths: it
 * parses the body on success, forces a re-login, or calls onFail with the server's message.
 * Callers only get results by overriding onSuccess and onFail, which do nothing here.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskFinishEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskFinishEchoHttp implements MyHttp {
    /**
     * Used only to build and start the LoginActivity intent when the reply asks for re-login.
     */
    private Context mContext;
    private String taskId;

    public GetTaskFinishEchoHttp(Context mContext, String taskId) {
        this.mContext = mContext;
        this.taskId = taskId;
    }

    @Override
    public void execute() {
        // userId and token are read from MySelfInfo when execute runs, not when the object is
        // built.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskFinishEcho())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures end here: onFail is called and the error is logged,
                        // but no toast is shown.
                        onFail();
                        DLog.i("onFail", "--->" + e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // 99 is a fallback that matches neither 0 nor 2 or 3. A body that cannot
                        // be parsed therefore falls to the else branch and calls onFail.
                        int code = 99;

                        String message = null;
                        try {
                            // code is assigned before message is read, so if JsonUtils.message
                            // throws, the parsed code is kept and message stays null.
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson maps the whole response body onto the model.
                            GetTaskFinishEchoModel getTaskFinishEchoModel = new Gson().fromJson(response, GetTaskFinishEchoModel.class);
                            onSuccess(getTaskFinishEchoModel);
                        } else if (code == 2 | code == 3) {
                            // For codes 2 and 3, a re-login prompt is shown, the stored token and
                            // userId are cleared and LoginActivity is started. Neither onSuccess
                            // nor onFail is called.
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
     * Empty hook, called on transport errors and on any code other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }

    /**
     * Empty hook that receives the parsed model when code is 0.
     */
    public void onSuccess(GetTaskFinishEchoModel getTaskFinishEchoModel) {

    }

}
