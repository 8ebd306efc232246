/*
 * Submits an audit decision. The constructor stores a record id, a status and a remark, and
 * execute posts them with the stored user id and token to the audit URL. The reply's JSON code
 * decides the outcome. Code 0 shows a success toast and calls onSuccess. Code 2 or 3 clears the
 * saved user id and token and opens LoginActivity. Other values call onFail and toast the server
 * message. Network errors call onFail with only a log line, and onFail and onSuccess are empty
 * hooks for a subclass to override.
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

public class AuditHttp implements MyHttp {
    private static final String TAG = AuditHttp.class.getSimpleName();
    private Context mContext;
    private String id;
    private String status;
    private String auditRemark;

    /**
     * All three values are fixed at construction, so each instance submits one decision; a
     * different status or remark needs a new instance.
     */
    public AuditHttp(Context context, String id, String status, String auditRemark){
        mContext = context;
        this.id = id;
        this.status = status;
        this.auditRemark = auditRemark;
    }
    @Override
    public void execute() {
        // Unlike some sibling requests, the user id and token go to addParams as the raw values
        // from MySelfInfo, with no "" + conversion.
        OkHttpUtils.post().url(UrlCollection.audit())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token",MySelfInfo.getInstance().getToken())
                .addParams("id",id)
                .addParams("status",status)
                .addParams("auditRemark",auditRemark)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                // Logs only the exception's message, not its type.
                DLog.i(TAG,"onfail:"+e.getMessage());

            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG, "onResponse:" + response);
                // The 99 default sends unparsable replies to onFail along with a null message.
                int code = 99;
                String message = null;
                try {
                    code = (int) new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    // The toast is issued here, so an override of onSuccess does not need to show
                    // one.
                    ToastUtil.show("操作成功");
                    onSuccess();
                }else if(code == 2|code == 3){
                    ToastUtil.show(  "请重新登录");
                    MySelfInfo.getInstance().setUserId(null);
                    MySelfInfo.getInstance().setToken(null);
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));
                } else {
                    onFail();
                    ToastUtil.show(   message);
                }
            }
        });
    }

    @Override
    public void onFail() {

    }

    public void onSuccess() {

    }
}
