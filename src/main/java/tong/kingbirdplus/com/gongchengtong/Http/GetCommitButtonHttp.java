/*
 * Fetches the submit buttons available for a task. execute posts the current user id and token
 * from MySelfInfo together with the task id, then reads the numeric code in the JSON reply. A
 * reply with code 0 becomes a GetCommitButtonModel for onSuccess. Codes 2 and 3 drop the stored
 * credentials and open LoginActivity. Any other code triggers onFail and a toast of the server
 * message. The two hooks are empty, so the caller overrides them to receive results.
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
import tong.kingbirdplus.com.gongchengtong.model.GetCommitButtonModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 获取提交按钮
 */

public class GetCommitButtonHttp implements MyHttp{

    /**
     * Log tag derived from the class name.
     */
    private static final String TAG = GetCommitButtonHttp.class.getSimpleName();
    private Context mContext;
    private String taskId;

    public GetCommitButtonHttp(Context context,String taskId) {
        this.mContext = context;
        this.taskId = taskId;
    }

    /**
     * Returns as soon as the request is queued; results arrive later through the callback.
     */
    @Override
    public void execute() {

        OkHttpUtils.post()
                .url(UrlCollection.getCommitButton())
                .addParams("userId", ""+MySelfInfo.getInstance().getUserId())
                .addParams("token", ""+MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .build()
                .execute(new StringCallback() {
                    // Transport error: onFail is called and the exception is logged; no toast is
                    // shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG,"onFail:"+e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        DLog.i(TAG,"onResponse:"+response);
                        // A parse failure leaves code at 99 and message at null, so such a reply
                        // is handled by the last else branch.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            GetCommitButtonModel getCommitButtonModel = new Gson().fromJson(response, GetCommitButtonModel.class);
                            onSuccess(getCommitButtonModel);
                        }else if (code==2|code==3) {
                            // Codes 2 and 3 mean the session is no longer accepted: stored
                            // credentials are nulled, the login screen opens, and onFail is
                            // skipped.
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

    public void onSuccess(GetCommitButtonModel model) {

    }
}
