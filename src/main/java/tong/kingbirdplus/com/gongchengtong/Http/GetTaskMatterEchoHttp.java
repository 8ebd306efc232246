/*
 * Posts one task id to the getTaskMatterEcho URL and hands the reply over as a
 * GetTaskMatterEchoModel. execute sends the caller-supplied userId, token and taskId. In the
 * callback, code 0 becomes a parsed model for onSuccess. Codes 2 and 3 clear the MySelfInfo
 * session and jump to LoginActivity. Any other code, or a transport error, becomes a call to
 * onFail. Results reach callers only through overrides of the two empty hooks.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskMatterEchoHttp implements MyHttp {
    private static final String TAG = GetTaskMatterEchoHttp.class.getSimpleName();
    /**
     * Only used to build and start the LoginActivity intent.
     */
    private Context mContext;
    /**
     * Passed in by the caller and sent unchanged; MySelfInfo is not consulted for these values.
     */
    private String userId,token,taskId;

    public GetTaskMatterEchoHttp(Context mContext, String userId,String token,String taskId) {
        this.mContext = mContext;
        this.userId= userId;
        this.token=token;
        this.taskId=taskId;
    }

    @Override
    public void execute() {
        // Sends three form fields: the two credentials and the task id.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskMatterEcho())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("taskId", taskId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // onFail runs before the error is logged, and no toast is shown for
                        // transport errors.
                        onFail();
                        DLog.i(TAG, "onFail:" + e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "onResponse:" + response);
                        // Left at 99 when the body cannot be parsed, which sends control to the
                        // else branch and onFail.
                        int code = 99;
                        String message = null;
                        try {
                            // code is read first, so it survives a failure inside
                            // JsonUtils.message; message then stays null.
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson parses the whole body into the model.
                            GetTaskMatterEchoModel getTaskMatterEchoModel = new Gson().fromJson(response, GetTaskMatterEchoModel.class);
                            onSuccess(getTaskMatterEchoModel);
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 show a re-login prompt, clear the stored token and
                            // userId and open LoginActivity. Neither hook is called.
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // Any other code calls onFail and then shows the server message.
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    /**
     * Empty hook for transport errors and for codes other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }

    /**
     * Empty hook that receives the parsed model on code 0.
     */
    public void onSuccess(GetTaskMatterEchoModel getTaskMatterEchoModel) {

    }

}
