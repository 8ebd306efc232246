/*
 * Fetches task details from the getBeforInfo URL using the user id, token and task id fixed at
 * construction, and delivers them through onSuccess as a GetBeforInfoModel. execute posts the
 * three values, and the library calls back onError or onResponse. onResponse reads the JSON code.
 * Code 0 parses the body with Gson. Code 2 or 3 clears the saved token and user id and opens
 * LoginActivity. Other values call onFail and toast the server message. Network errors call onFail
 * with a log line only.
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
import tong.kingbirdplus.com.gongchengtong.model.GetBeforInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetBeforeInfoHttp implements MyHttp{
    private Context mContext;
    private String userId;
    private String token;
    private String taskId;

    /**
     * The stored credentials are sent as given, so clearing MySelfInfo later doesn't change what a
     * reused instance posts.
     */
    public GetBeforeInfoHttp(Context mContext,String userId,String token,String taskId){
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
    }
    @Override
    public void execute() {
            // userId, token and taskId go to addParams as passed in, with no string conversion.
            OkHttpUtils.post().url(UrlCollection.getBeforInfo())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("taskId",taskId)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                    // Logging uses the fixed tags "onFail" and "responseSSS", since this class
                    // defines no TAG.
                    DLog.i("onFail","--->"+e);
                }

                @Override
                public void onResponse(String response, int id) {
                    DLog.i("responseSSS","--->"+response);
                    // A reply with no code field throws JSONException inside the try, leaves code
                    // at 99 and ends in onFail.
                    int code = 99;
                    String message = null;
                    try {
                        code = (int) new JSONObject(response).get("code");
                        message = JsonUtils.message(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(code == 0){
                        GetBeforInfoModel model = new Gson().fromJson(response,GetBeforInfoModel.class);
                        onSuccess(model);
                    }else if(code == 2|code == 3){
                        // On code 2 or 3 neither callback fires; the user only sees the toast and
                        // the login screen.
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

    @Override
    public void onFail() {

    }
    /**
     * Empty hook; override to receive the parsed model.
     */
    public void onSuccess(GetBeforInfoModel model) {

    }
}
