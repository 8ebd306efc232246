/*
 * Asks the server for the flow buttons of a task. execute posts the userId, token, taskId and
 * status given to the constructor and reads the numeric code from the JSON reply. Code 0 is turned
 * into a GetButtonModel through Gson and handed to onSuccess. Codes 2 and 3 null the credentials
 * held in MySelfInfo and open LoginActivity. Other codes call onFail and toast the server message,
 * except for one exact refusal under code 1, which stays silent. The empty onSuccess and onFail
 * hooks are how a caller gets the result.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetButtonModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 获取流程信息
 */
public class GetButtonHttp implements MyHttp {
    /**
     * The tag is taken from the class name, so log lines keep matching the class after a rename.
     */
    private static final String TAG = GetButtonHttp.class.getSimpleName();
    private Context mContext;
    /**
     * These credentials are sent exactly as passed in. The session branch below clears MySelfInfo,
     * not these fields.
     */
    private String userId;
    private String token;
    private String taskId;
    private String status;

    public GetButtonHttp(Context context, String userId, String token, String taskId,String status) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
        this.status = status;
    }

    @Override
    public void execute() {
        // Logs the endpoint, user and task before sending; token and status are not logged.
        DLog.i(TAG,"Http request url="+ UrlCollection.getButton()+"--userId="+userId+"，taskId"+taskId);
        OkHttpUtils.post()
                .url(UrlCollection.getButton())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("taskId", taskId)
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    // Transport failure: onFail runs, and only the exception message is logged,
                    // with no toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG,"onFail:"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG,"onResponse:"+response);
                        // If the reply fails to parse, code stays 99 and message stays null, which
                        // routes it to the failure branch.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            GetButtonModel getButtonModel = new Gson().fromJson(response, GetButtonModel.class);
                            onSuccess(getButtonModel);
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 force a new login and skip onFail.
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // onFail runs for every code other than 0, 2 and 3, whether or not a
                            // toast follows.
                            onFail();
                            // Code 1 with this exact text still reports failure through onFail but
                            // shows no toast; any other code 1 message is shown. TextUtils.equals
                            // also tolerates a null message.
                            if (code == 1 && TextUtils.equals("工单正在完工审核，无法操作！",message)){
                                // this message is not shown to the user
                            } else {
                                ToastUtil.show(message);
                            }
                        }
                    }
                });

    }

    @Override
    public void onFail() {

    }

    public void onSuccess(GetButtonModel model) {

    }
}
