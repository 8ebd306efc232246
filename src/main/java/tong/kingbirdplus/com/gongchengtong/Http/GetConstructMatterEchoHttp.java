/*
 * Retrieves the saved construction-order items of a task so that a form can show them again.
 * execute logs the request, posts the session's user id and token from MySelfInfo along with the
 * task id, and branches on the code in the JSON reply. Code 0 is mapped by Gson to
 * GetConstruMatterEchoModel and delivered to onSuccess. Codes 2 and 3 reset the stored credentials
 * and start LoginActivity. Other codes go to onFail with a toast of the server message. Both hooks
 * are empty by default.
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
import tong.kingbirdplus.com.gongchengtong.model.GetConstruMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 获取施工单事项回显
 */

public class GetConstructMatterEchoHttp implements MyHttp{
    /**
     * Tag used for the response and error logs; the request log below uses a fixed tag instead.
     */
    private static final String TAG = GetConstructMatterEchoHttp.class.getSimpleName();
    private Context mContext;
    private String taskId;

    /**
     * No request is made until execute is called.
     */
    public GetConstructMatterEchoHttp(Context context,String taskId) {
        this.mContext = context;
        this.taskId = taskId;
    }
    @Override
    public void execute() {
        // Logs the endpoint, user id and task id under the "debug" tag through DLog.httpLog; the
        // token is not logged.
        DLog.httpLog("debug", UrlCollection.getConstruMatterEcho()+",userId="+MySelfInfo.getInstance().getUserId()+",taskId="+taskId);
        OkHttpUtils.post()
                .url(UrlCollection.getConstruMatterEcho())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .build()
                .execute(new StringCallback() {
                    // Network failure: onFail is called and the exception is logged, with no
                    // toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG,"onFail:"+e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        DLog.i(TAG,"onResponse:"+response);
                        // 99 is a sentinel. If the JSONObject constructor or the code lookup
                        // throws, it survives unchanged, and message remains null.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            GetConstruMatterEchoModel model = new Gson().fromJson(response, GetConstruMatterEchoModel.class);
                            onSuccess(model);
                        }else if (code==2|code==3) {
                            // Codes 2 and 3 log the user out locally by nulling the token and user
                            // id, then open the login screen; onFail is not called.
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

    public void onSuccess(GetConstruMatterEchoModel model) {

    }
}
