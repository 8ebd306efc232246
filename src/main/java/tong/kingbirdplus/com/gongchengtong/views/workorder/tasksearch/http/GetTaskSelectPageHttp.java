/*
 * Sends a paged search for tasks by task name and routes the server's JSON reply to one of three
 * outcomes. The request carries the stored user id and token, the shared page size and the
 * requested page number. A reply with code 0 is parsed into a GetTaskSelectModel and passed to
 * onSuccess. Codes 2 and 3 clear the stored session and open the login screen. Any other code, or
 * a transport error, calls onFail. Both hooks are empty here, so results reach a caller only if it
 * overrides them.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.MyHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model.GetTaskSelectModel;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 *  任务分页条件查询（按任务名称）
 */

public class GetTaskSelectPageHttp implements MyHttp {
    private static final String TAG = "GetTaskSelectPageHttp";
    /**
     * Used to start the login screen when the session has expired, so it must be able to start
     * activities.
     */
    private Context mContext;

    public GetTaskSelectPageHttp(Context context) {
        this.mContext = context;
    }

    @Override
    public void execute() {

    }

    /**
     * The no-argument execute does nothing, so this overload is the one that sends the request;
     * current is the page number, sent as text beside the configured limit.
     */
    public void execute(int current,String tasName) {
        OkHttpUtils
                .post()
                .url(UrlCollection.getTaskSelectPage())
                .addParams("userId", MySelfInfo.getInstance().getUserId()+"")
                .addParams("token",MySelfInfo.getInstance().getToken()+"")
                .addParams("limit", UrlCollection.getLimit())
                .addParams("current",current+"")
                .addParams("taskName", tasName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network or HTTP failures go to the same onFail hook as server-side error
                        // codes, but show no toast.
                        onFail();
                        DLog.e(TAG,"onfail:"+ e.getMessage());
                    }

                    @Override
                    public void onResponse(String jsonStr, int i) {
                        DLog.i(TAG,"onResponse:"+ jsonStr);
                        String message = null;
                        // Starts at 99 so that a reply that cannot be parsed as JSON falls through
                        // to the failure branch instead of counting as success.
                        int code = 99;
                        try {
                            code = (int) new JSONObject(jsonStr).get("code");
                            message = JsonUtils.message(jsonStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code == 0) {
                            // Gson maps the whole reply, not just its data part, onto the model.
                            GetTaskSelectModel taskSelectModel = new Gson().fromJson(jsonStr, GetTaskSelectModel.class);
                            onSuccess(taskSelectModel);
                        }else if (code==2|code==3){
                            // 登录失效，清除用户信息并重新登录
                            ToastUtil.show("请重新登录");
                            // Clearing the id and token means later requests send the text "null"
                            // until the user logs in again.
                            MySelfInfo.getInstance().setUserId(null);
                            MySelfInfo.getInstance().setToken(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    @Override
    public void onFail() {

    }

    public void onSuccess( GetTaskSelectModel taskSelectModel){

    }
}
