/*
 * Loads one page of the hazard-check list for a task and hands the parsed page, or a failure
 * signal, to overridable hooks.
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
import tong.kingbirdplus.com.gongchengtong.model.GetDevicePageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 *隐患排查列表
 */

public class GetDevicePageHttp implements MyHttp{
    /**
     * Loads one page of the hazard-check list for a task by posting the user id, token, task id,
     * page number and page size, then branches on the reply code. Code 0 is parsed with Gson into
     * GetDevicePageModel and passed to onSuccess. Codes 2 and 3 clear the session, open
     * LoginActivity and also call onFail. Other codes and network errors call onFail, and a
     * non-zero code also shows the server message. The caller supplies all paging values as
     * strings and overrides the empty hooks.
     */
    private Context mContext;
    private String userId;
    private String token;
    private String taskId;
    /**
     * Page number sent as the current field, kept as a string because addParams takes string
     * values.
     */
    private String current;
    /**
     * Page size sent as the limit field, also as a string.
     */
    private String limit;
    /**
     * Log tag shared by the response and error logs below.
     */
    private static final String TAG="GetDevicePageHttp";
    /**
     * The argument order is current, limit, then taskId, which differs from the order the fields
     * are sent in. Swapping arguments would send each value under the wrong key.
     */
    public GetDevicePageHttp(Context mContext, String userId, String token,String current,String limit,String taskId) {
        this.mContext=mContext;
        this.userId=userId;
        this.token=token;
        this.current=current;
        this.limit=limit;
        this.taskId=taskId;
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getDevicePage())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("taskId",taskId)
                .addParams("current",current)
                .addParams("limit",limit)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG,"onFail"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG,"onResponse"+response);
                        int code=99;
                        String message=null;
                        try {
                            // If the reply is not JSON or has no code, code stays 99 and message
                            // stays null, so the final else runs.
                            code= (int) new JSONObject(response).get("code");
                            message= JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code==0){
                            // Parsing happens only for code 0, so onSuccess never receives a model
                            // built from an error reply.
                            GetDevicePageModel model=new Gson().fromJson(response,GetDevicePageModel.class);
                            onSuccess(model);
                        }else if((code==2)|(code==3)){
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent i =new Intent(mContext,LoginActivity.class);
                            mContext.startActivity(i);
                            // Unlike the detail requests, this path also calls onFail after the
                            // redirect, so a caller's failure handling runs for a rejected session
                            // too.
                            onFail();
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
     * Empty hook that receives the parsed page on code 0.
     */
    public void onSuccess(GetDevicePageModel model){

    }
}
