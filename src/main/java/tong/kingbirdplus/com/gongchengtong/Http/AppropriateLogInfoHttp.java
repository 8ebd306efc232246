/*
 * Requests log details for a record from the appropriateLogInfo URL, sending the stored user id
 * and token with the given id, and reports the result through overridable callbacks. Control runs
 * from execute(String) to the library callback and then to onResponse, which branches on the JSON
 * code. Code 0 parses the body into AppropriateInfoModel for onSuccess. Code 2 or 3 clears the
 * saved credentials and opens LoginActivity. Any other value calls onFail and toasts the server's
 * message. The no-argument execute and both callbacks have empty bodies.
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
import tong.kingbirdplus.com.gongchengtong.model.AppropriateInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

//合适度查看日志
public class AppropriateLogInfoHttp implements MyHttp{
    private static final String TAG = AppropriateLogInfoHttp.class.getSimpleName();
    private Context mContext;
    public AppropriateLogInfoHttp(Context context){
        mContext = context;
    }
    /**
     * Sends nothing; only the String overload issues the request.
     */
    @Override
    public void execute() {

    }
    public void execute(String id){
        OkHttpUtils.post().url(UrlCollection.appropriateLogInfo())
                .addParams("userId",""+ MySelfInfo.getInstance().getUserId())
                .addParams("token",""+MySelfInfo.getInstance().getToken())
                .addParams("id",""+id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures go to onFail with only a log line; only server replies produce
                // a toast.
                onFail();
                DLog.i(TAG,"onfail:"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                // Response logging here goes through httpLog rather than i.
                DLog.httpLog(TAG,"onResponse:"+response);
                // With the 99 default, a body that can't be parsed or has no code ends in the else
                // branch. For example, a plain-text error page calls onFail and toasts whatever
                // message holds, which is null in that case.
                int code = 99;
                String message = null;
                try {
                    code  = (int) new JSONObject(response).get("code");
                    message  = JsonUtils.message(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code == 0){
                    //成功
                    AppropriateInfoModel model = new Gson().fromJson(response,AppropriateInfoModel.class);
                    onSuccess(model);
                }else if(code == 2|code == 3){
                    ToastUtil.show("请重新登录");
                    // Once both credentials are cleared, later calls in this class send "null" for
                    // them, because they are concatenated into strings.
                    MySelfInfo.getInstance().setUserId(null);
                    MySelfInfo.getInstance().setToken(null);
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));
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
    public void onSuccess(AppropriateInfoModel model) {

    }
}
