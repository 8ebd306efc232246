/*
 * Posts a task-turn request made of a content text, an ids value and a target user, together with
 * the caller's userId and token. The reply's code decides the outcome. 0 calls onSuccess and shows
 * a fixed success toast. 2 or 3 clear the saved login in MySelfInfo and open LoginActivity without
 * a toast. Anything else calls onFail and toasts the server message. Network errors only call
 * onFail.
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

//任务转办接口
public class GetTaskTurnHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    /**
     * Holds the constructor's content argument; it is logged and then posted under the name
     * content.
     */
    private String conten;
    private String ids;
    private String user;

    public GetTaskTurnHttp(Context context, String userId, String token, String content, String ids, String user) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.conten = content;
        this.ids = ids;
        this.user = user;
    }

    @Override
    public void execute() {
        DLog.i("content", "--->" + conten);
        OkHttpUtils.post().url(UrlCollection.getTaskTurn())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("content", conten)
                .addParams("ids", ids)
                .addParams("user", user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onFail();
                        DLog.i("onFail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        DLog.i("response", "--->" + s);
                        // Without a parsable code the value stays 99, which reaches the else
                        // branch and onFail.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(s).get("code");
                            message = JsonUtils.message(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            onSuccess();
                            // Overwrites the server message so that success always shows the same
                            // fixed text in the toast below.
                            message = "操作成功";
                        } else if (3 == code | 2 == code) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            // Returning here keeps the final toast from showing after the re-login
                            // prompt.
                            return;
                        } else {
                            onFail();
                        }
                        ToastUtil.show(message);
                    }
                });
    }

    /**
     * Empty hook for both rejected replies and transport errors; override it to react.
     */
    @Override
    public void onFail() {

    }

    public void onSuccess() {

    }
}
