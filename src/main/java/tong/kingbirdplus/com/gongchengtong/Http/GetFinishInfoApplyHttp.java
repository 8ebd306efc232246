/*
 * Fetches one application form by posting the signed-in user's id and token, read from MySelfInfo
 * at send time, plus the form id, then branches on the reply code. Code 0 is parsed with Gson into
 * GetFinishInfo1Model and handed to onSuccess. Codes 2 and 3 clear the stored session and open
 * LoginActivity without calling onFail. Other codes call onFail and toast the server's message.
 * Network errors call onFail and only log. The hooks are empty until a caller overrides them.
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
import tong.kingbirdplus.com.gongchengtong.model.GetFinishInfo1Model;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 申请单
 */

public class GetFinishInfoApplyHttp implements MyHttp{
    /**
     * Used only to start LoginActivity when the session is rejected.
     */
    private Context mContext;
    /**
     * Identifier of the application form, sent as the id field.
     */
    private String id;
    public GetFinishInfoApplyHttp(Context mContext, String id) {
        this.mContext=mContext;
        this.id=id;
    }

    @Override
    public void execute() {
        // The credentials are passed without the "" prefix, so a cleared session hands null values
        // to addParams.
        OkHttpUtils
                .post()
                .url(UrlCollection.getFinishInfoApply())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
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
                        // 99 is a value no branch tests, so a reply that is not JSON or lacks code
                        // falls into the last else.
                        int code=99;
                        String message=null;
                        try {
                            // The code value must be a JSON integer for the cast to succeed.
                            code= (int) new JSONObject(response).get("code");
                            message= JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code==0){
                            // The model is built only for code 0, from the complete reply string.
                            GetFinishInfo1Model model=new Gson().fromJson(response,GetFinishInfo1Model.class);
                            onSuccess(model);
                        }else if((code==2)|(code==3)){
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent i =new Intent(mContext,LoginActivity.class);
                            mContext.startActivity(i);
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
    public void onSuccess(GetFinishInfo1Model model){

    }
}
