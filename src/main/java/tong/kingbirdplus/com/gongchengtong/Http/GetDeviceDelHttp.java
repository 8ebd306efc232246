/*
 * Deletes a device hazard record by posting a caller-supplied user id, token and record id, then
 * branches on the reply code. On code 0, onSuccess receives the flag given at construction. That
 * flag is never sent to the server and comes back unchanged. Codes 2 and 3 wipe the stored session
 * and open LoginActivity. Other codes, and network errors, call onFail. Apart from the login path
 * and network errors, the server's message is shown after either success or failure.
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
 * 删除设备隐患
 */

public class GetDeviceDelHttp implements MyHttp {
        /**
         * Used only to start LoginActivity on a rejected session.
         */
        private Context mContext;
        private String userId;
        private String token;
        private String id;
        private int flag;//区别是删除谁的

    /**
     * The credentials are taken from the caller, not from MySelfInfo, so the values passed here
     * are the ones sent.
     */
    public GetDeviceDelHttp(Context mContext, String userId, String token, String id,int flag) {
        this.mContext=mContext;
        this.userId=userId;
        this.token=token;
        this.id=id;
        this.flag=flag;
    }

    @Override
        public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getDeviceDel())
                .addParams("userId", userId)
                .addParams("token",token)
                .addParams("id", id)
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
                        // If parsing throws, code stays 99 and message stays null, so the else
                        // branch runs onFail and the shared toast receives null.
                        int code=99;
                        String message=null;
                        try {
                            code= (int) new JSONObject(response).get("code");
                            message= JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code==0){
                                // The flag is passed back exactly as given to the constructor, for
                                // example 1 in gives 1 out.
                                onSuccess(flag);
                        }else if((code==2)|(code==3)){
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent i =new Intent(mContext,LoginActivity.class);
                            mContext.startActivity(i);
                            return;
                        } else{
                            onFail();
                        }
                        // Reached after both success and ordinary failure, so the server's text is
                        // shown in either case.
                        ToastUtil.show(message);
                    }
                });
    }

    @Override
    public void onFail() {

    }
    /**
     * Empty hook. It runs only for code 0.
     */
    public void onSuccess(int flag){

    }
}
