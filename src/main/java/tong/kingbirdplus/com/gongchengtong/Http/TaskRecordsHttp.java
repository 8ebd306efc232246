/*
 * Loads one page of records for a task, using a user id, token, task id, page number and page size
 * fixed at construction, with none of them read from MySelfInfo. A reply with code 0 is parsed
 * into a TaskApplyListModel, the same model the application-list request uses, and passed to
 * onSuccess. Codes 2 or 3 clear the session stored in MySelfInfo and start LoginActivity.
 * Everything else calls onFail. Both hooks are empty and fire from the library callback after
 * execute returns.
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
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class TaskRecordsHttp implements MyHttp {
    private static final String TAG = TaskRecordsHttp.class.getSimpleName();
    private Context mContext;
    private String userId;
    private String token;
    private String taskId;
    /**
     * Page number, sent under the name "current" rather than "cur".
     */
    private String cur;
    private String limit;

    public TaskRecordsHttp(Context context, String userId, String token, String taskId, String cur, String limit) {
        mContext = context;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
        this.cur = cur;
        this.limit = limit;
    }

    /**
     * Each call sends the same page, because the page values never change after construction.
     */
    @Override
    public void execute() {
        // Each null value is sent as the text "null".
        OkHttpUtils
                .post()
                .url(UrlCollection.taskRecords())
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
                        // If parsing fails, 99 stays, so the reply goes to onFail with a null
                        // message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            // This runs after code is assigned, so if it throws, the code still
                            // drives the branch.
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // The whole reply, including code and message, is mapped by Gson.
                            TaskApplyListModel model = new Gson().fromJson(response, TaskApplyListModel.class);
                            TaskRecordsHttp.this.onSuccess(model);
                        } else {
                            // For example, code 3 logs out and opens login without onFail, while
                            // code 6 calls onFail and shows the message.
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
     * Empty; a caller overrides it to receive the parsed page.
     */
    public void onSuccess(TaskApplyListModel mSubDeclareModel) {
    }

    @Override
    public void onFail() {
    }

}
