/*
 * Submits the finish form for one task: a status, an explanation, dValue, fileUrlDel, two file
 * JSON strings and a processId. execute posts these together with the session userId and token
 * read from MySelfInfo. On code 0 it shows a success toast and then calls onSuccess. On codes 2 or
 * 3 it clears the stored session and opens the login screen. Any other code calls onFail and shows
 * the server message. The body is never parsed into a model; only code and message are read from
 * it.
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

public class GetTaskFinishHttp implements MyHttp {
    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = GetTaskFinishHttp.class.getSimpleName();
    /**
     * Used only to launch LoginActivity when the reply asks for re-login.
     */
    private Context mContext;
    private String taskId, explain, dValue, fileUrlDel, processId, fileJson1, fileJson2;
    private int status;

    /**
     * The argument order differs from the field order: status is the second argument and processId
     * the last. Call sites must follow this signature, not the field list.
     */
    public GetTaskFinishHttp(Context mContext, String taskId, int status, String explain, String dValue,
                             String fileUrlDel, String fileJson1, String fileJson2, String processId) {
        this.mContext = mContext;
        this.taskId = taskId;
        this.explain = explain;
        this.dValue = dValue;
        this.fileUrlDel = fileUrlDel;
        this.fileJson1 = fileJson1;
        this.fileJson2 = fileJson2;
        this.status = status;
        this.processId = processId;
    }

    @Override
    public void execute() {
        // Every field is sent as a form parameter under its own name. status becomes text by
        // string concatenation, so 1 is sent as "1".
        OkHttpUtils.post()
                .url(UrlCollection.getTaskFinish())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .addParams("status", status + "")
                .addParams("explain", explain)
                .addParams("dValue", dValue)
                .addParams("fileUrlDel", fileUrlDel)
                .addParams("fileJson1", fileJson1)
                .addParams("fileJson2", fileJson2)
                .addParams("processId", processId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onFail:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "onResponse:" + response);
                        // Stays 99 when the body cannot be parsed. That value matches no handled
                        // code, so the reply ends in onFail and a toast of message, which is then
                        // still null.
                        int code = 99;
                        String message = null;
                        try {
                            // code is read before message, so a failure inside JsonUtils.message
                            // still keeps the real code.
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // The success toast is shown here, before onSuccess runs, rather than
                            // being left to the caller.
                            ToastUtil.show("操作成功");
                            onSuccess();
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 prompt re-login, wipe the token and userId in
                            // MySelfInfo and start LoginActivity, without calling either hook.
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
     * Empty hook for transport errors and for codes other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }

    /**
     * Empty hook run after a code 0 reply. It takes no argument because the reply is not parsed
     * into a model.
     */
    public void onSuccess() {

    }
}
