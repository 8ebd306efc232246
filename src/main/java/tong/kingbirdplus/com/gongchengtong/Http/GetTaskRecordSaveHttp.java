/*
 * Saves a task record: weather, safe, log text, two file JSON strings, matterDailyJson,
 * taskHideJson and a latitude and longitude pair, sent with the caller-supplied userId and token.
 * execute first logs every field except the token, then posts them all as form fields. The
 * callback normally ends in one shared toast. On code 0 it shows a fixed success text after
 * onSuccess; on other codes it shows the server message after onFail. Codes 2 and 3 instead clear
 * the session, open LoginActivity and return before that toast.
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

public class GetTaskRecordSaveHttp implements MyHttp {
    /**
     * Used only to start LoginActivity on a re-login reply.
     */
    private Context mContext;
    /**
     * Every value, coordinates included, is held as a string and sent unchanged.
     */
    private String userId, token, taskId, weather, safe, log, fileJson1, fileJson2, matterDailyJson, taskHideJson,
            taskLng, taskLat;

    /**
     * The last two arguments are taskLat then taskLng, the reverse of the field declaration order.
     * Swapping them at a call site sends each coordinate under the other key.
     */
    public GetTaskRecordSaveHttp(Context mContext, String userId, String token, String taskId, String weather, String safe, String log, String fileJson1, String fileJson2, String matterDailyJson, String taskHideJson, String taskLat, String taskLng) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
        this.weather = weather;
        this.safe = safe;
        this.log = log;
        this.fileJson1 = fileJson1;
        this.fileJson2 = fileJson2;
        this.matterDailyJson = matterDailyJson;
        this.taskHideJson = taskHideJson;
        this.taskLat = taskLat;
        this.taskLng = taskLng;
    }

    @Override
    public void execute() {
        // This debug line includes every field except the token.
        DLog.httpLog("debug", UrlCollection.getTaskRecordSave()
                +"userId="+userId+",taskId="+taskId+",taskLat="+taskLat+",taskLng="+taskLng+",weather="+weather+",safe="+safe+
                ",log="+log+",fileJson1="+fileJson1+",fileJson2="+fileJson2+",matterDailyJson="+matterDailyJson+",taskHideJson="+taskHideJson);
        // All twelve fields are posted under the same names as the fields.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskRecordSave())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("taskId", taskId)
                .addParams("taskLat", taskLat)
                .addParams("taskLng", taskLng)
                .addParams("weather", weather)
                .addParams("safe", safe)
                .addParams("log", log)
                .addParams("fileJson1", fileJson1)
                .addParams("fileJson2", fileJson2)
                .addParams("taskHideJson", taskHideJson)
                .addParams("matterDailyJson", matterDailyJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors call onFail and are logged, but skip the toast, because
                        // the shared toast lives only in onResponse.
                        onFail();
                        DLog.i("onFail", "--->" + e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Starts null. It is filled from the server reply, or replaced by a fixed
                        // success text on code 0.
                        String message = null;
                        DLog.i("response", "--->" + response);
                        // 99 matches no handled code, so a body that cannot be parsed takes the
                        // failure branch.
                        int code = 99;
                        try {
                            // code is read before message, so a failure in JsonUtils.message keeps
                            // the parsed code and leaves message null.
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // onSuccess runs first. Then the server's message is dropped in favour
                            // of a fixed success text for the shared toast.
                            onSuccess();
                            message = "操作成功";
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 show a re-login prompt, clear the stored token and
                            // userId and start LoginActivity.
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            // Returning here skips the shared toast below, so only the re-login
                            // prompt appears.
                            return;
                        } else {
                            // For other codes, onFail runs and the server message is shown by the
                            // shared toast below. If parsing failed, that message is still null.
                            onFail();
                        }
                        // One toast serves both the success path and the general failure path.
                        ToastUtil.show(message);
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
     * Empty hook run on code 0, before the success toast. It receives no data.
     */
    public void onSuccess() {
    }

}
