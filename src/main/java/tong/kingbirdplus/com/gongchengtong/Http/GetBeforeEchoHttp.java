/*
 * Fetches data for a task from the getBeforEcho URL and hands it back through onSuccess. The
 * caller passes the user id and token explicitly, along with the task id, at construction, and
 * execute posts all three. onResponse reads the JSON code. Code 0 parses the body with Gson into
 * GetBeforEchoModel. Code 2 or 3 clears the token and user id in MySelfInfo and opens
 * LoginActivity. Any other value calls onFail and toasts the server message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetBeforEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetBeforeEchoHttp implements MyHttp{
    private static final String TAG = GetBeforeEchoHttp.class.getSimpleName();
    private Context mContext;
    private String userId;
    private String token;
    private String taskId;

    /**
     * The credentials given here are the ones sent. Clearing MySelfInfo on code 2 or 3 doesn't
     * change these fields, so a reused instance resends the same values.
     */
    public GetBeforeEchoHttp(Context context,String userId,String token,String taskId){
        mContext = context;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
    }
    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.getBeforEcho())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("taskId",taskId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed call reaches onFail with no toast.
                onFail();
                DLog.i(TAG,"onFail:"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG,"onResponse:"+response);
                // If parsing fails, code keeps 99 and message stays null, so the else branch runs
                // onFail and passes null to the toast.
                int code = 99;
                String message = null;
                try {
                    code = (int) new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code == 0){
                    // Gson maps the whole reply, not one nested field, so GetBeforEchoModel has to
                    // mirror the top-level JSON.
                    GetBeforEchoModel model = new Gson().fromJson(response,GetBeforEchoModel.class);
                    onSuccess(model);
                }else if(code == 2|code == 3){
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

    /**
     * Empty here; override onFail and onSuccess to react to results.
     */
    @Override
    public void onFail() {

    }

    public void onSuccess(GetBeforEchoModel model) {

    }
}
