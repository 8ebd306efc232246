/*
 * Requests data from the quality-insert-echo endpoint, sending only the session userId and token
 * from MySelfInfo. A reply whose code is 0 is parsed with Gson into GetQualityInsertEchoModel and
 * passed to onSuccess. Codes 2 and 3 clear the stored token and userId and open LoginActivity.
 * Every other code calls onFail and toasts the server message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetQualityInsertEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetQualityInsertEchoHttp implements MyHttp {
    private Context mContext;

    public GetQualityInsertEchoHttp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.getQualityInsertEcho())
                .addParams("userId", ""+ MySelfInfo.getInstance().getUserId())
                .addParams("token", ""+ MySelfInfo.getInstance().getToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                DLog.i("onFail","--->"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i("response","--->"+response);
                // Unparsable replies leave code at 99, which neither of the first two branches
                // matches.
                int code = 99;
                String message = null;
                try{
                    code=(Integer)new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if (code==0){
                    GetQualityInsertEchoModel getQualityInsertEchoModel = new Gson().fromJson(response, GetQualityInsertEchoModel.class);
                    onSuccess(getQualityInsertEchoModel);
                }else if(code==2|code==3){
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setToken(null);
                    MySelfInfo.getInstance().setUserId(null);
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));
                }else {
                    onFail();
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * Empty hook. An overriding subclass gets the parsed model only for code 0.
     */
    public void onSuccess(GetQualityInsertEchoModel getQualityInsertEchoModel) {
    }
    @Override
    public void onFail() {

    }
}
