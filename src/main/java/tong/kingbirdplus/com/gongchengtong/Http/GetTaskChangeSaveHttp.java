/*
 * Saves a task-change entry: weather, safety notes, a log text and file data for one task. These
 * are posted with the logged-in user's id and token. The reply carries no model. Code 0 shows a
 * fixed success toast and then calls the no-argument onSuccess. Codes 2 and 3 clear the stored
 * login and open LoginActivity. Other codes call onFail and toast the server message. The request
 * URL is logged before sending. Callers override onSuccess and onFail to continue their own flow.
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

public class GetTaskChangeSaveHttp implements MyHttp {
    private Context mContext;
    private String taskId;
    private String weather;
    private String safe;
    private String log;
    /**
     * Like fileJson1 and fileJson2, passed through as an opaque string. Building its content is
     * left to the caller.
     */
    private String fileUrlDel;
    private String fileJson1;
    private String fileJson2;

    /**
     * Stores the values only. Nothing is sent until execute is called.
     */
    public GetTaskChangeSaveHttp(Context context, String taskId, String weather, String safe, String log, String fileUrlDel, String fileJson1, String fileJson2) {
        this.mContext = context;
        this.taskId = taskId;
        this.weather = weather;
        this.safe = safe;
        this.log = log;
        this.fileUrlDel = fileUrlDel;
        this.fileJson1 = fileJson1;
        this.fileJson2 = fileJson2;

    }

    @Override
    public void execute() {
        DLog.i("request", "--->" + UrlCollection.getTaskChangeSave());
        // userId and token come from MySelfInfo at send time, while the other values were fixed at
        // construction.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskChangeSave())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .addParams("weather", weather)
                .addParams("safe", safe)
                .addParams("log", log)
                .addParams("fileUrlDel", fileUrlDel)
                .addParams("fileJson1", fileJson1)
                .addParams("fileJson2", fileJson2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        // Network errors log the exception but show no toast, unlike the
                        // server-error branch below.
                        DLog.i("onFail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // If the body cannot be parsed, code stays 99 and msg stays null. That
                        // case is treated like any other server error.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (Integer) new JSONObject(response).get("code");
                            msg = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            // The toast comes before onSuccess, so it is shown even if an override
                            // of onSuccess throws.
                            ToastUtil.show("操作成功");
                            onSuccess();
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
     * Takes no arguments because a successful save returns no data that is parsed here.
     */
    public void onSuccess(){

    }

    @Override
    public void onFail() {

    }
}
