/*
 * Posts the current user's id and token from MySelfInfo, plus a task id, to the task-change echo
 * endpoint and turns the JSON reply into a GetTaskChangeEchoModel. execute sends the request
 * without waiting for it. The callback reads the numeric "code" field and takes one of three
 * paths. Code 0 hands the parsed model to onSuccess. Code 2 or 3 clears the stored login and opens
 * LoginActivity. Any other code calls onFail and toasts the server message. onSuccess and onFail
 * are empty here, so a caller sees the outcome only by overriding them.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskChangeEchoHttp implements MyHttp {

    /**
     * Used only to start LoginActivity when the server answers with code 2 or 3.
     */
    private Context mContext;
    private String taskId;

    public GetTaskChangeEchoHttp(Context context,String taskId){
        this.mContext=context;
        this.taskId=taskId;
    }
    @Override
    public void execute() {
        // The log writes "***" in place of the token, so the credential is kept out of the debug
        // output.
        DLog.httpLog("debug", UrlCollection.getTaskChangeEcho() + "," +
                "userId=" + MySelfInfo.getInstance().getUserId() + "," +
                "token=***" + "," +
                "taskId="+taskId);
        OkHttpUtils.post()
                .url(UrlCollection.getTaskChangeEcho())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Connection and HTTP-level errors arrive here instead of onResponse, so
                        // the code check below never runs for them.
                        onFail();
                        DLog.i("onFail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // 99 is the fallback when the body is not a JSON object. A body such as
                        // "error" throws JSONException, code stays 99 and msg stays null, and the
                        // else branch then calls onFail.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (Integer) new JSONObject(response).get("code");
                            msg = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            GetTaskChangeEchoModel model = new Gson().fromJson(response, GetTaskChangeEchoModel.class);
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
    public void onSuccess(GetTaskChangeEchoModel getTaskChangeEchoModel){

    }
    @Override
    public void onFail() {

    }
}
