/*
 * Requests the task-change record for one task and date. It posts the user id and token from
 * MySelfInfo with taskId and cDate, and reads the reply's "code" field. Code 0 maps the body onto
 * a GetTaskRecordInfoModel for onSuccess. Codes 2 and 3 clear the session and open LoginActivity.
 * Other codes trigger onFail and a toast of the server message. Results reach the caller only
 * through overrides of the empty onSuccess and onFail.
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

public class GetTaskChangeInfoHttp implements MyHttp {

    private Context mContext;
    private String taskId;
    /**
     * Sent unchanged as the "cDate" parameter. The expected format is up to the server; nothing
     * here formats or checks it.
     */
    private String cDate;

    public GetTaskChangeInfoHttp(Context context ,String taskId ,String cDate){
        this.mContext=context;
        this.taskId=taskId;
        this.cDate=cDate;
    }
    @Override
    public void execute() {
        // The call is asynchronous, so execute returns before any of the callback methods run.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskChangeInfo())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .addParams("cDate", cDate)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures call onFail first and then log the exception. No
                        // toast is shown on this path.
                        onFail();
                        DLog.i("onFail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // A reply that is not valid JSON leaves code at 99. The else branch then
                        // calls onFail and passes the still-null msg to the toast.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (Integer) new JSONObject(response).get("code");
                            msg = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            // The success reply is read with GetTaskRecordInfoModel, not a model
                            // named after this request.
                            GetTaskRecordInfoModel model = new Gson().fromJson(response, GetTaskRecordInfoModel.class);
                            onSuccess(model);
                        } else if (code == 2 | code == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            onFail();
                            ToastUtil.show(msg);
                        }
                    }

                });
    }
    /**
     * Receives the parsed record only when code is 0.
     */
    public void onSuccess(GetTaskRecordInfoModel getTaskRecordInfoModel){

    }
    @Override
    public void onFail() {

    }
}
