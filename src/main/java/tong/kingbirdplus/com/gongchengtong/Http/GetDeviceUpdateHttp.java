/*
 * Updates the content of an existing record by posting the session's user id and token, the record
 * id and new content, then reports the result. The credentials are read from MySelfInfo at send
 * time. Code 0 calls onSuccess and shows a fixed success message. Codes 2 and 3 clear the session,
 * open LoginActivity and return early. Other codes call onFail and toast the server's message.
 * Network errors call onFail and only log. Callers override the empty hooks to react.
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
 *修改信息
 */

public class GetDeviceUpdateHttp implements MyHttp{
    private Context mContext;
    /**
     * Identifier of the record to change, sent as the id field.
     */
    private String id;
    /**
     * New content text, sent as the content field.
     */
    private String content;
    public GetDeviceUpdateHttp(Context mContext, String id, String content) {
        this.mContext=mContext;
        this.id=id;
        this.content=content;
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getDeviceUpdate())
                .addParams("userId", ""+ MySelfInfo.getInstance().getUserId())
                .addParams("token", ""+MySelfInfo.getInstance().getToken())
                .addParams("id", id)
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
                            // A reply that is not JSON, or that lacks code, leaves code at 99 and
                            // message null, which leads to onFail.
                            code= (int) new JSONObject(response).get("code");
                            message= JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code==0){
                            onSuccess();
                            // Overrides the server's text so a successful update always shows the
                            // same message.
                            message="操作成功";
                        }else if((code==2)|(code==3)){
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent i =new Intent(mContext,LoginActivity.class);
                            mContext.startActivity(i);
                            // Returns so the relogin prompt is not followed by the shared toast.
                            return;
                        }else {
                            onFail();
                        }
                        // Reached on success and on ordinary failure, showing the fixed text or
                        // the server's text respectively.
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
