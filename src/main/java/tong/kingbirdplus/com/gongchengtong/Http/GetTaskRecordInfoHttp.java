/*
 * Fetches the record of one task for a given cDate from the getTaskRecordInfo URL and delivers it
 * as a GetTaskRecordInfoModel. The userId and token come from the constructor and are sent as
 * given. A re-login reply, however, clears the copies held in MySelfInfo. Code 0 leads to a Gson
 * parse and onSuccess. Codes 2 and 3 lead to the login screen. Anything else, including transport
 * errors, calls onFail.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskRecordInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskRecordInfoHttp implements MyHttp {
    private static final String TAG = GetTaskRecordInfoHttp.class.getSimpleName();
    /**
     * Used only to create and start the LoginActivity intent.
     */
    private Context mContext;
    /**
     * All four values are sent unchanged. cDate is passed through in whatever form the caller
     * gives, since no format is checked here.
     */
    private String userId, token, taskId, cDate;

    public GetTaskRecordInfoHttp(Context mContext, String userId, String token, String taskId, String cDate) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
        this.cDate = cDate;
    }

    @Override
    public void execute() {
        // Four form fields are posted: userId, token, taskId and cDate.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskRecordInfo())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("taskId", taskId)
                .addParams("cDate", cDate)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // onFail runs before the error is logged. Transport errors show no toast.
                        onFail();
                        DLog.i(TAG, "onFail:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "onResponse:" + response);
                        // 99 matches no handled code, so a body that cannot be parsed ends in
                        // onFail and a toast of a null message.
                        int code = 99;

                        String message = null;
                        try {
                            // code is read before message, so it is kept even if JsonUtils.message
                            // throws.
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson maps the whole body onto the model.
                            GetTaskRecordInfoModel getTaskRecordInfoModel = new Gson().fromJson(response, GetTaskRecordInfoModel.class);
                            onSuccess(getTaskRecordInfoModel);
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 show a re-login prompt, clear the stored token and
                            // userId and open LoginActivity, without calling either hook.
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
     * Empty hook for transport errors and codes other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }

    /**
     * Empty hook that receives the parsed model on code 0.
     */
    public void onSuccess(GetTaskRecordInfoModel getTaskRecordInfoModel) {

    }

}
