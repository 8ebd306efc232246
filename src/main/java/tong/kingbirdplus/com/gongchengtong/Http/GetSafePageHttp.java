/*
 * Requests one page of start-of-work assessments. The filters are time range, task name, project
 * name, status and person name, and the parsed GetSafePageModel is handed to onSuccess. Unlike the
 * insert request, the user id and token are sent from the constructor arguments, not from
 * MySelfInfo. The caller builds the object, calls execute, and overrides onSuccess and onFail.
 * Codes 2 and 3 clear the stored session and open LoginActivity instead of calling either hook.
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
import tong.kingbirdplus.com.gongchengtong.model.GetSafePageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 功能：服安全评估分页列表http
 */

public class GetSafePageHttp implements MyHttp {
    private static final String TAG = "GetSafePageHttp";
    private Context mContext;
    private String userId;
    private String token;
    private String limit;
    private String current;
    private String startTime;
    private String endTime ;
    private String taskName;
    private String projectName ;
    private String status;
    private String trueName;

    /**
     * Every filter is stored as a string and sent unchanged. limit and current are not checked or
     * computed here, so page size and page number are up to the caller.
     */
    public GetSafePageHttp(Context context, String userId, String token, String limit, String current,
                           String startTime, String endTime, String taskName,
                           String projectName, String status, String trueName) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.current = current;
        this.startTime = startTime;
        this.endTime = endTime;
        this.taskName = taskName;
        this.projectName = projectName;
        this.status = status;
        this.trueName = trueName;
    }

    @Override
    public void execute() {
        // Logs the user id and task name before the request is sent, for tracing which query went
        // out.
        DLog.i(TAG, userId + ", taskName:" + taskName);
        // Each stored field becomes one form parameter whose name matches the field.
        OkHttpUtils.post()//
                .url(UrlCollection.getSafePage())
                .addParams("userId", userId )
                .addParams("token", token)
                .addParams("limit", limit)
                .addParams("current", current)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("taskName", taskName)
                .addParams("projectName",projectName)
                .addParams("status", status)
                .addParams("trueName",trueName)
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
                        // Stays 99 if the reply cannot be parsed as JSON with a "code" key. That
                        // sends control to the onFail branch, with msg still null.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            msg = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson parses the whole response string into the page model only after
                            // code 0, so onSuccess never receives a model built from an error
                            // reply.
                            GetSafePageModel model = new Gson().fromJson(response, GetSafePageModel.class);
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
     * Empty hook that receives the parsed page. Subclasses override it to fill their list.
     */
    public void onSuccess(GetSafePageModel model) {

    }

    /**
     * Empty hook for network errors and any code other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }

}
