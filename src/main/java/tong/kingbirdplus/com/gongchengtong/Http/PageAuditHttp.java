/*
 * Loads one page of audit records filtered by status, by name or by both. It posts the MySelfInfo
 * userId and token with the filters, the page size from UrlCollection.getLimit() and the page
 * number current. The no-argument execute required by MyHttp does nothing, so requests go through
 * execute(status, name, current), which picks a parameter set from whichever filters are non-empty
 * and sends nothing when both are empty. All three branches share the same callback logic: code 0
 * becomes a PageAuditModel for onSuccess, codes 2 and 3 reset the session and open LoginActivity,
 * and other codes call onFail with a toast.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.LogUtils;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.PageAuditModel;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class PageAuditHttp implements MyHttp {

    private Context mContext;

    public PageAuditHttp(Context mContext) {

        this.mContext = mContext;
    }

    private static final String TAG = "PageAuditHttp";

    /**
     * Left empty; calling it sends no request.
     */
    @Override
    public void execute() {

    }

    /**
     * status and name are filters and current is the page number; TextUtils.isEmpty treats both
     * null and "" as empty. For example, status "" with name "pump" sends only name, status "1"
     * with name null sends only status, and both set sends both.
     */
    public void execute(String status, String name, String current) {
        RequestCall build;
        StringCallback callback;
        // Only a name filter: the status parameter is left out of the request entirely rather than
        // sent empty.
        if (TextUtils.isEmpty(status) && !TextUtils.isEmpty(name)) {
            build = OkHttpUtils.post()
                    .url(UrlCollection.pageAudit())
                    .addParams("userId", MySelfInfo.getInstance().getUserId())
                    .addParams("token", MySelfInfo.getInstance().getToken())
                    .addParams("name", name)
                    .addParams("limit", UrlCollection.getLimit())
                    .addParams("current", current)
                    .build();
            // The callback is built here and sent only after the branch ends, by the single
            // execute call at the bottom.
            callback = new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                    LogUtils.httpLog(TAG, "onfail" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.httpLog(TAG, "onResponse:" + response);
                    // 99 marks a body whose code could not be read, routing it to onFail.
                    int loadCode = 99;
                    String message = null;
                    try {
                        //从此得到一个网络通信的代码。这代码向一是0，二是2，三是3 ，其他是失败消息
                        loadCode = (int) (new JSONObject(response).get("code"));
                        message = JsonUtils.message(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (loadCode == 0) {
                        PageAuditModel task = new Gson().fromJson(response, PageAuditModel.class);
                        onSuccess(task);
                    } else if (loadCode == 2 | loadCode == 3) {
                        ToastUtil.show("请重新登录");
                        MySelfInfo.getInstance().setUserId(null);
                        MySelfInfo.getInstance().setToken(null);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }
                }
            };
        } else if (!TextUtils.isEmpty(status) && TextUtils.isEmpty(name)) {
            build = OkHttpUtils.post()
                    .url(UrlCollection.pageAudit())
                    .addParams("userId", MySelfInfo.getInstance().getUserId())
                    .addParams("token", MySelfInfo.getInstance().getToken())
                    .addParams("status", status)
                    .addParams("limit", UrlCollection.getLimit())
                    .addParams("current", current)
                    .build();
            callback = new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                    LogUtils.httpLog(TAG, "onfail" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.httpLog(TAG, "onResponse:" + response);
                    int loadCode = 99;
                    String message = null;
                    try {
                        //从此得到一个网络通信的代码。这代码向一是0，二是2，三是3 ，其他是失败消息
                        loadCode = (int) (new JSONObject(response).get("code"));
                        message = JsonUtils.message(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (loadCode == 0) {
                        PageAuditModel task = new Gson().fromJson(response, PageAuditModel.class);
                        onSuccess(task);
                    } else if (loadCode == 2 | loadCode == 3) {
                        ToastUtil.show("请重新登录");
                        MySelfInfo.getInstance().setUserId(null);
                        MySelfInfo.getInstance().setToken(null);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }
                }
            };
        } else if (TextUtils.isEmpty(status) || TextUtils.isEmpty(name)) {
            return;
        } else {
            // Both filters present: status and name are sent together with the paging values.
            build = OkHttpUtils.post()
                    .url(UrlCollection.pageAudit())
                    .addParams("userId", MySelfInfo.getInstance().getUserId())
                    .addParams("token", MySelfInfo.getInstance().getToken())
                    .addParams("status", status)
                    .addParams("name", name)
                    .addParams("limit", UrlCollection.getLimit())
                    .addParams("current", current)
                    .build();
            callback = new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                    LogUtils.httpLog(TAG, "onfail" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.httpLog(TAG, "onResponse:" + response);
                    int loadCode = 99;
                    String message = null;
                    try {
                        //从此得到一个网络通信的代码。这代码向一是0，二是2，三是3 ，其他是失败消息
                        loadCode = (int) (new JSONObject(response).get("code"));
                        message = JsonUtils.message(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (loadCode == 0) {
                        PageAuditModel task = new Gson().fromJson(response, PageAuditModel.class);
                        onSuccess(task);
                    } else if (loadCode == 2 | loadCode == 3) {
                        ToastUtil.show("请重新登录");
                        MySelfInfo.getInstance().setUserId(null);
                        MySelfInfo.getInstance().setToken(null);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }
                }
            };
        }
        // Every branch that reaches here has assigned both build and callback, which Java's
        // definite-assignment check requires for this line to compile.
        build.execute(callback);
    }

    /**
     * Empty hook, called on network errors and on any code other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }

    /**
     * Empty hook; callers override it to receive the parsed page.
     */
    public void onSuccess(PageAuditModel model) {

    }
}
