/*
 * Requests data from UrlCollection.getSafeInsertEcho(), sending nothing but userId and token from
 * MySelfInfo, and passes the result as a GetSafeInsertEchoModel to onSuccess. Replies follow the
 * same rule as the other requests: code 0 parses the whole body with Gson, and 2 or 3 clears the
 * stored login and opens LoginActivity. Any other code, including the 99 kept when parsing fails,
 * calls onFail and toasts the server message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetSafeInsertEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetSafeInsertEchoHttp implements MyHttp {
    private Context mContext;
    /**
     * Tags both the transport-error log and the raw response log.
     */
    private static final String TAG="GetSafeInsertEchoHttp";

    public GetSafeInsertEchoHttp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        // Appending "" sends a null user id or token as the text "null" instead of a null
        // parameter.
        OkHttpUtils
                .post()
                .url(UrlCollection.getSafeInsertEcho())
                .addParams("userId",MySelfInfo.getInstance().getUserId()+"")
                .addParams("token",MySelfInfo.getInstance().getToken()+"")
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
                        // Stays 99 if the reply cannot be parsed, which sends it to the final else
                        // branch.
                        int code=99;
                        String mes=null;
                        try {
                            code= (Integer) new JSONObject(response).get("code");
                            mes= JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code==0){
                            // Only a code-0 reply is turned into the model.
                            GetSafeInsertEchoModel safeInsertEchoModel=new Gson().fromJson(response,GetSafeInsertEchoModel.class);
                            onSuccess(safeInsertEchoModel);
                        }else if (code==2|code==3){
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext,LoginActivity.class));
                        }else {
                            onFail();
                            ToastUtil.show(mes);
                        }

                    }
                });
    }

    /**
     * Empty hook for transport errors and failure codes; a subclass overrides it to react.
     */
    @Override
    public void onFail() {

    }
    /**
     * Empty hook that receives the parsed model only when the code is 0.
     */
    public void onSuccess(GetSafeInsertEchoModel model){

    }
}
