/*
 * Changes the signed-in user's password by posting the old password, the new one and its
 * confirmation with the caller's userId and token. The three passwords are sent as given, with no
 * local comparison of the new password and its confirmation. Code 0 calls onSuccess and then
 * toasts the server's own message. Codes 2 and 3 clear the saved login and open LoginActivity with
 * no further toast. Any other code, or a body without a readable code, calls onFail and toasts the
 * server message.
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

/**
 * 修改密码
 */
public class GetUpdatePasswordHttp implements MyHttp {
    private Context mContext;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String userId;
    private String token;

    /**
     * Argument order is userId, token, then the old, new and confirm passwords.
     */
    public GetUpdatePasswordHttp(Context context, String userId, String token, String oldPassword, String newPassword, String confirmPassword) {
        this.mContext = context;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.token = token;
        this.userId = userId;
    }

    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.getUpdatePassword())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("oldPassword", oldPassword)
                .addParams("newPassword", newPassword)
                .addParams("confirmPassword", confirmPassword)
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
                        // The fallback 99 never equals 0, 2 or 3, so an unreadable reply is
                        // treated as a failure.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(s).get("code");
                            message = JsonUtils.message(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Unlike the task-turn request, success keeps the server message for
                            // the toast at the end.
                            onSuccess();
                        } else if (3 == code | 2 == code) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            // Skips the shared toast so that only the re-login prompt is shown.
                            return;
                        } else {
                            onFail();
                        }
                        ToastUtil.show(message);
                    }
                });
    }

    /**
     * Empty hook called before the success toast; override it to react to a changed password.
     */
    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }
}
