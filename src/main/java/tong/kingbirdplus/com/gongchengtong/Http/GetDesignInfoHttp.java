/*
 * Fetches the details of one design order by posting the signed-in user's id and token plus the
 * order id, then routes the JSON reply by its numeric code. A code of 0 is parsed with Gson into
 * GetDesginInfoModel and passed to onSuccess. Codes 2 and 3 clear the stored session and open
 * LoginActivity. Any other code, and any network error, calls onFail, and a non-zero code also
 * shows the server's message. Both hooks are empty, so nothing happens with the result unless a
 * caller overrides them.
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
import tong.kingbirdplus.com.gongchengtong.model.GetDesginInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 *设计单详情页
 */

public class GetDesignInfoHttp implements MyHttp{
    /**
     * Used only to start LoginActivity when the server rejects the session.
     */
    private Context mContext;
    /**
     * Identifier of the design order, sent as the id form field.
     */
    private String id;
    public GetDesignInfoHttp(Context mContext,String id) {
        this.mContext=mContext;
        this.id=id;
    }

    @Override
    public void execute() {
        // The user id and token are read from the MySelfInfo singleton when the request is sent,
        // not when it is built, so a login between construction and execute is picked up.
        OkHttpUtils
                .post()
                .url(UrlCollection.getDesginInfo())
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
                        // 99 matches no branch below. A reply that is not JSON or lacks code
                        // therefore falls through to the last else: onFail runs and ToastUtil
                        // receives a null message.
                        int code=99;
                        String message=null;
                        try {
                            // The code value must be a JSON integer: get returns it boxed and the
                            // cast unboxes it.
                            code= (int) new JSONObject(response).get("code");
                            message= JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code==0){
                            GetDesginInfoModel model=new Gson().fromJson(response,GetDesginInfoModel.class);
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
    /**
     * Receives the parsed model only for code 0.
     */
    public void onSuccess(GetDesginInfoModel model){

    }
}
