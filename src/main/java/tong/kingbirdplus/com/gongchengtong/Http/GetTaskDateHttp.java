/*
 * Fetches date data for a task in a given year and month and parses a successful reply into a
 * GetTaskDateModel. Unlike the sibling requests, the user id and token are passed into the
 * constructor instead of being read from MySelfInfo. The session-expiry branch still clears
 * MySelfInfo and opens LoginActivity. The request is logged with the token masked. The reply's
 * "code" field then picks onSuccess with the model, the re-login path, or onFail with a toast of
 * the server message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskDateModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskDateHttp implements MyHttp {
    /**
     * Log tag shared by the request, error and response log lines of this class.
     */
    private static final String TAG="GetTaskDateHttp";
    private Context mContext;
    private String taskId;
    private String month;
    private String userId;
    private String token;
    private String year;
    /**
     * userId and token are fixed here, so they do not follow later changes to the stored login.
     */
    public GetTaskDateHttp(Context context,String userId, String token,String taskId,String year,String month){
        this.mContext=context;
        this.userId=userId;
        this.token=token;
        this.taskId=taskId;
        this.year=year;
        this.month=month;
    }
    @Override
    public void execute() {
        // The token is masked as "***" in this log line. userId and taskId are written in full.
        DLog.i(TAG,"Http request url="+UrlCollection.getTaskDate()+"--userId="+userId+"，token=***"+"，taskId"+taskId);

        // year and month are sent as the strings given, with no range or format check.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskDate())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("taskId", taskId)
                .addParams("year", year)
                .addParams("month", month)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        // Called for connection and HTTP failures. onFail runs before the
                        // exception is logged.
                        DLog.i(TAG,"onFail:"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG,"onResponse"+response);
                        // Default for unparseable replies. For example, an empty body throws
                        // JSONException and leaves code at 99, so onFail runs and a null message
                        // is toasted.
                        int code=99;
                        String msg=null;
                        try {
                            code=(Integer) new JSONObject(response).get("code");
                            msg=JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(code==0){
                            GetTaskDateModel model=new Gson().fromJson(response,GetTaskDateModel.class);
                            onSuccess(model);
                        }else if(code==2|code==3){
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else{
                            onFail();
                            ToastUtil.show(msg);
                        }
                    }
                });
    }
    /**
     * Called only on code 0, with the body parsed by Gson into GetTaskDateModel.
     */
    public void onSuccess(GetTaskDateModel model){

    }
    @Override
    public void onFail() {

    }
}
