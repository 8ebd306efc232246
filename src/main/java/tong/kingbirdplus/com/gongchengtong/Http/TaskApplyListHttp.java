/*
 * Loads one page of applications for a task. Unlike the detail requests, the user id and token
 * come from the constructor rather than MySelfInfo, yet codes 2 and 3 still clear the session held
 * in MySelfInfo and open the login screen. Code 0 is parsed into a TaskApplyListModel and passed
 * to onSuccess. Other codes, parse failures and network errors call onFail. All values are fixed
 * at construction, so a new instance is needed for each page.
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
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;

public class TaskApplyListHttp implements MyHttp {
    private static final String TAG = TaskApplyListHttp.class.getSimpleName();
    private Context mContext;
    private String userId;
    private String token;
    private String taskId;
    /**
     * Sent as the "current" parameter; it and limit are passed through as text.
     */
    private String cur;
    private String limit;

    public TaskApplyListHttp(Context context, String userId, String token, String taskId, String
            cur, String limit) {
        mContext = context;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
        this.cur = cur;
        this.limit = limit;
    }

    @Override
    public void execute() {
        // A null field becomes the text "null" because of the empty-string join.
        OkHttpUtils
                .post()
                .url(UrlCollection.taskApplyList())
                .addParams("userId", "" + userId)
                .addParams("token", "" + token)
                .addParams("taskId", "" + taskId)
                .addParams("current", "" + cur)
                .addParams("limit", "" + limit)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onfail:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.httpLog(TAG, "onResponse:" + response);
                        // 99 stays when the reply cannot be parsed, which sends it to onFail.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            // Code is already set by this point, so a missing message key only
                            // leaves message null.
                            Object rawMessage = new JSONObject(response).get("message");
                            // A JSON null becomes a Java null; any other value is cast to String.
                            message = JSONObject.NULL.equals(rawMessage) ? null : (String) rawMessage;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson maps the whole reply into the page model.
                            TaskApplyListModel model = new Gson().fromJson(response, TaskApplyListModel.class);
                            TaskApplyListHttp.this.onSuccess(model);
                        } else {
                            // For example, code 2 clears MySelfInfo and opens login even though
                            // the request used the constructor's token.
                            boolean payError = (code == 2) | (code == 3);
                            if (payError) {
                                ToastUtil.show("请重新登录");
                                MySelfInfo.getInstance().setUserId(null);
                                MySelfInfo.getInstance().setToken(null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    }
                });
    }

    /**
     * Empty; a caller overrides it to receive the page.
     */
    public void onSuccess(TaskApplyListModel mSubPurcharsesModel) {
    }

    @Override
    public void onFail() {
    }

}
