/*
 * Logs the user out on the server, using a userId and token given to the constructor rather than
 * read from MySelfInfo. If either is empty, no request is made: the stored session is cleared and
 * onFail runs at once. Otherwise the code field of the reply decides the outcome. Code 0 toasts a
 * success message and calls onSuccess. Every other code, including 2 and 3, calls onFail, and only
 * codes other than 2 and 3 also toast the server message.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetLogoutHttp implements MyHttp {
    private String userId;
    private String token;
    private Context mContext;

    public GetLogoutHttp(String userId, String token, Context mContext) {
        this.userId = userId;
        this.token = token;
        this.mContext = mContext;
    }

    private static final String TAG = "GetLogoutHttp";
    @Override
    public void execute() {
        // TextUtils.isEmpty treats null and "" alike, so a session that was never set up ends here
        // without a network call.
        if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(token)){
            MySelfInfo.getInstance().setToken(null);
            MySelfInfo.getInstance().setUserId(null);
            onFail();
            return;
        }else {
            PostFormBuilder form = OkHttpUtils.post().url(UrlCollection.getLogOut());
            if (!TextUtils.isEmpty(userId)){
                form.addParams("userId",userId);
            }
            if (!TextUtils.isEmpty(token)){
                form.addParams("token",token);
            }
            form.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                    DLog.i(TAG,"onError:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    DLog.i(TAG,"onResponse:"+response);
                    // Falls back to 99 when the reply cannot be parsed, which routes it to the
                    // last branch.
                    int code = 99;
                    String message = null;
                    try{
                        code=(Integer)new JSONObject(response).get("code");
                        message = JsonUtils.message(response);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    if (code==0){
                        ToastUtil.show("退出成功");
                        onSuccess();
                    }else if(code==2|code==3){
                        onFail();
                    }else {
                        onFail();
                        ToastUtil.show(message);
                    }
                }
            });
        }
    }

    /**
     * Empty hook, called only after a code 0 reply.
     */
    public void onSuccess() {
    }
    @Override
    public void onFail() {

    }
}
