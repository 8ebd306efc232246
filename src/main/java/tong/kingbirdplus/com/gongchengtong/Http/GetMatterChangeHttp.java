/*
 * Submits a change to a matter for one task. The current userId and token from MySelfInfo, the
 * task id, a numeric status, free-text content and an optional processId are posted to the
 * matter-change endpoint. The integer code in the JSON reply picks the outcome. Code 0 shows a
 * confirmation toast and calls onSuccess. Codes 2 or 3 clear the stored session and open
 * LoginActivity. Any other code calls onFail and toasts the server message.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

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

public class GetMatterChangeHttp implements MyHttp {
    private Context mContext;
    private String taskId;
    private String content;
    /**
     * Sent as its decimal text; for example, status 1 is posted as "1".
     */
    private int status;
    private static final String TAG = "GetMatterChangeHttp";
    private String processId;

    public GetMatterChangeHttp(Context mContext, String taskId, String content, int status, String processId) {
        this.mContext = mContext;
        this.taskId = taskId;
        this.content = content;
        this.status = status;
        this.processId = processId;
    }

    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.getMatterChange())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .addParams("status", ""+status)
                .addParams("content", content)
                .addParams("processId", TextUtils.isEmpty(processId) ? "" : processId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                DLog.i("onFail","--->"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i("response","--->"+response);
                // If the reply is not JSON with an integer code, 99 remains and the final branch
                // runs.
                int code = 99;
                String message = null;
                try{
                    code=(Integer)new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if (code==0){
                    ToastUtil.show("操作成功");
                    onSuccess();
                }else if(code==2 | code==3){
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setToken(null);
                    MySelfInfo.getInstance().setUserId(null);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    onFail();
                    ToastUtil.show(message);
                }
            }
        });
    }

    public void onSuccess() {
    }
    @Override
    public void onFail() {

    }
}
