/*
 * Fetches one page of work tasks filtered by status and task name, using the user id and token
 * from the constructor, and passes the parsed GetTaskAppPageModel to onSuccess. The caller sets
 * limit and current for paging, calls execute, and overrides the hooks. Codes 2 and 3 clear the
 * stored session and open LoginActivity without calling either hook. Other non-zero codes and
 * network errors call onFail.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 功能：获取工作任务分页项目列表 GetTaskAppPageHttp
 */

public class GetTaskAppPageHttp implements MyHttp {
    private static final String TAG = "GetTaskAppPageHttp";
    private Context mContext;
    private String userId;
    private String token;
    private String limit;
    private String current;
    private String status;
    private String taskName;

    /**
     * All values are stored as strings and sent unchanged. No defaults are applied for a null
     * status or task name.
     */
    public GetTaskAppPageHttp(Context context, String userId, String token, String limit, String current, String status, String taskName) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.current = current;
        this.status = status;
        this.taskName = taskName;
    }

    @Override
    public void execute() {
        // Logs every query value except the token before sending. The pieces are concatenated with
        // no separators between them.
        DLog.i(TAG, "params= userId=" + userId + "limit=" + limit + "current=" + current + "status=" + status + "taskName="+taskName);
        // Each stored field becomes a form parameter of the same name.
        OkHttpUtils.post()//
                .url(UrlCollection.getTaskAppPage())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("limit", limit)
                .addParams("current", current)
                .addParams("status", status)
                .addParams("taskName", taskName)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onFail:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "onResponse:" + response);
                        // If parsing fails, code stays 99 and the else branch runs onFail with a
                        // null msg.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            msg = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // The full response is parsed into the page model only when code is 0.
                            GetTaskAppPageModel model = new Gson().fromJson(response, GetTaskAppPageModel.class);
                            onSuccess(model);
                        } else if(code == 2 | code == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else {
                            onFail();
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    /**
     * Empty hook that receives the parsed task page.
     */
    public void onSuccess(GetTaskAppPageModel model) {

    }

    /**
     * Empty hook, called on network errors and codes other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }

}
