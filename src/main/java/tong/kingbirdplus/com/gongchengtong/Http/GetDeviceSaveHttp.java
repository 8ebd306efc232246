/*
 * Saves a new device hazard entry for a task by posting the user id, token, task id and content
 * text, then reports the outcome. Code 0 calls onSuccess and shows a fixed success text instead of
 * the server message. Codes 2 and 3 clear the stored session, open LoginActivity and return before
 * any other toast. Other codes call onFail and show the server's message. Network errors call
 * onFail and only log. No reply data is parsed beyond code and message.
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

public class GetDeviceSaveHttp implements MyHttp {
    /**
     * Used only to start LoginActivity when the session is rejected.
     */
    private Context mContext;
    private String userId;
    private String token;
    private String taskId;
    /**
     * Entry text sent as the content field. It is passed through as given.
     */
    private String content;

    /**
     * All credentials come from the caller rather than from MySelfInfo.
     */
    public GetDeviceSaveHttp(Context mContext, String userId, String token, String taskId, String content) {
        this.mContext=mContext;
        this.userId=userId;
        this.token=token;
        this.taskId=taskId;
        this.content=content;
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getDeviceSave())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("taskId", taskId)
                .addParams("content",content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onFail","--->"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response","--->"+response);
                        int code=99;
                        String message=null;
                        try {
                            // If this throws, code stays 99, so the request is treated as failed
                            // and the toast receives a null message.
                            code= (int) new JSONObject(response).get("code");
                            message= JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code==0){
                            // onSuccess runs before the toast, so any work the caller does there
                            // happens before the message appears.
                            onSuccess();
                            // Replaces the server's text, so every successful save shows the same
                            // message.
                            message="操作成功";
                        }else if((code==2)|(code==3)){
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent i =new Intent(mContext,LoginActivity.class);
                            mContext.startActivity(i);
                            // Returns so the shared toast below is skipped and only the relogin
                            // prompt shows.
                            return;
                        }else {
                            onFail();
                        }
                        // Shows either the fixed success text or the server's failure text.
                        ToastUtil.show(message);
                    }
                });
    }

    @Override
    public void onFail() {

    }
    public void onSuccess(){

    }
}
