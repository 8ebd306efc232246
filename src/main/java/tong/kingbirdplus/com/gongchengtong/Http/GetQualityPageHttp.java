/*
 * Fetches one page of quality-check records matching the given filters and passes the parsed
 * GetQualityPageModel to onSuccess. execute() posts the filters with userId and token from
 * MySelfInfo and the page size from UrlCollection.getLimit(). It then branches on the reply's
 * code: 0 parses the body, 2 or 3 clears the stored login and opens LoginActivity, and anything
 * else calls onFail and toasts the server message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetQualityPageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetQualityPageHttp implements MyHttp{
    private Context mContext;
    /**
     * Posted as current next to the fixed limit. This value and the filter strings after it are
     * sent unchanged, with no local check for null or empty values.
     */
    private String current;
    private String startTime;
    private String endTime;
    private String taskName;
    private String projectName;
    private String status;
    private String trueName;

    public GetQualityPageHttp(Context mContext, String current, String startTime, String endTime, String taskName,
                              String projectName,
                              String status,
                              String trueName) {
        this.mContext = mContext;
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
        // Appending "" to the id and token sends a cleared login, where both are null, as the text
        // "null" rather than as a null parameter.
        OkHttpUtils
                .post()
                .url(UrlCollection.getQualityPage())
                .addParams("userId", MySelfInfo.getInstance().getUserId() + "")
                .addParams("token", MySelfInfo.getInstance().getToken() + "")
                .addParams("limit", UrlCollection.getLimit())
                .addParams("current", current)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("taskName", taskName)
                .addParams("projectName", projectName)
                .addParams("status", status)
                .addParams("trueName", trueName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onFail","--->"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response","--->"+response);
                        String mes = null;
                        int code = 99;
                        try {
                            // A reply that is not JSON or has no code leaves code at 99, so it
                            // lands in the final else branch with a null message.
                            code = (Integer) new JSONObject(response).get("code");
                            mes = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            // Only a code-0 reply is parsed, and Gson maps the whole response body
                            // onto the model, not a nested part of it.
                            GetQualityPageModel mPageModel = new Gson().fromJson(response, GetQualityPageModel.class);
                            onSuccess(mPageModel);
                        } else if (code == 2 | code == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            onFail();
                            ToastUtil.show(mes);
                        }
                    }
                });
    }

    /**
     * Empty hook for transport errors and failure codes; a subclass overrides it to react.
     */
    @Override
    public void onFail() {

    }

    /**
     * Empty hook that receives the parsed page only when the code is 0.
     */
    public void onSuccess(GetQualityPageModel model){

    }
}
