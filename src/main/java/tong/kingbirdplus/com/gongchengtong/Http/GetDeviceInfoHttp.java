/*
 * Loads the details of one device record by posting caller-supplied user id, token and record id,
 * then dispatches on the reply code. Code 0 is deserialized with Gson into GetDeviceInfoModel and
 * given to onSuccess. Codes 2 and 3 clear the MySelfInfo session and open LoginActivity without
 * calling onFail. Other codes call onFail and show the server message, while network errors call
 * onFail and only log. The two hooks are empty, so a caller overrides them to receive the outcome.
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
import tong.kingbirdplus.com.gongchengtong.model.GetDeviceInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetDeviceInfoHttp implements MyHttp{
    /**
     * Used only to start LoginActivity when the session is rejected.
     */
    private Context mContext;
    private String token;
    private String userId;
    private String id;
    /**
     * The user id and token passed here are sent unchanged, even if MySelfInfo changes before
     * execute runs.
     */
    public GetDeviceInfoHttp(Context mContext,String userId, String token, String id) {
        this.mContext=mContext;
        this.userId=userId;
        this.token=token;
        this.id=id;
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getDeviceInfo())
                .addParams("userId", userId)
                .addParams("token", token)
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
                        // 99 is a value no branch tests, so an unparseable reply or one without
                        // code ends in onFail with a null message.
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
                            // Gson maps the whole reply onto the model. JSON fields the model does
                            // not declare are ignored.
                            GetDeviceInfoModel model=new Gson().fromJson(response,GetDeviceInfoModel.class);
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
    public void onSuccess(GetDeviceInfoModel model){

    }
}
