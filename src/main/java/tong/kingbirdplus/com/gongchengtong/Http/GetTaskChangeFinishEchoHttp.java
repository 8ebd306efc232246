/*
 * Posts the user id, token and a task id to the task-change finish echo endpoint and parses a
 * successful reply into a GetTaskChangeFinishEchoModel. The flow is the same three-way branch on
 * the reply's "code" field. Code 0 goes to onSuccess with the model. Codes 2 and 3 drop the stored
 * login and open LoginActivity. Anything else goes to onFail with a toast of the server message.
 * No request line is logged before sending.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeFinishEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskChangeFinishEchoHttp implements MyHttp {
    /**
     * Only needed to launch LoginActivity when the session is rejected.
     */
    private Context mContext;
    private String taskId;

    public GetTaskChangeFinishEchoHttp(Context context,String taskId){
        this.mContext=context;
        this.taskId=taskId;
    }
    @Override
    public void execute() {
        // userId and token are read from MySelfInfo when execute runs, not when the object is
        // built, so a login that changes in between is picked up.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskChangeFinishEcho())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onFail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // Stays 99 if parsing fails, for example on a non-JSON body. That routes
                        // the reply to onFail with a null message.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (Integer) new JSONObject(response).get("code");
                            msg = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            GetTaskChangeFinishEchoModel model = new Gson().fromJson(response, GetTaskChangeFinishEchoModel.class);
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
     * Called only for code 0, with the whole response body mapped by Gson onto the model class.
     */
    public void onSuccess(GetTaskChangeFinishEchoModel getTaskChangeFinishEchoModel){

    }
    @Override
    public void onFail() {

    }
}
