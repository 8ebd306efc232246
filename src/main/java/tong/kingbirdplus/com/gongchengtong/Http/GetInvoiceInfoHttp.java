/*
 * Fetches invoice details for one record id: execute(String) posts the session userId, token and
 * the id, and the code field of the reply decides the outcome. Code 0 becomes a
 * GetInvoiceInfoModel passed to onSuccess. Codes 2 and 3 clear the session and open LoginActivity.
 * Other codes call onFail and toast the server message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetInvoiceInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetInvoiceInfoHttp implements MyHttp {
    private Context mContext;
    private static final String TAG = "GetInvoiceInfoHttp";

    public GetInvoiceInfoHttp(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Does nothing. The request only goes out through execute(String), so calling the no-argument
     * form from MyHttp sends nothing.
     */
    @Override
    public void execute() {

    }

    public void execute(String id){
        // Each value is joined to an empty string, so a null userId, token or id is sent as the
        // text "null" instead of being passed on as null.
        OkHttpUtils.post().url(UrlCollection.getInvoiceInfo())
                .addParams("userId", ""+ MySelfInfo.getInstance().getUserId())
                .addParams("token", ""+ MySelfInfo.getInstance().getToken())
                .addParams("id", ""+id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                DLog.i(TAG,"onfail:"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG,"onResponse:"+response);
                // If parsing throws, code keeps 99 and the reply is handled by the final failure
                // branch.
                int code = 99;
                String message = null;
                try{
                    code=(Integer)new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if (code==0){
                    GetInvoiceInfoModel getInvoiceInfoModel = new Gson().fromJson(response, GetInvoiceInfoModel.class);
                    onSuccess(getInvoiceInfoModel);
                }else if(code==2|code==3){
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setUserId(null);
                    MySelfInfo.getInstance().setToken(null);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    onFail();
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * Empty hook. An overriding subclass receives the parsed model only when code is 0.
     */
    public void onSuccess(GetInvoiceInfoModel getInvoiceInfoModel) {
    }
    @Override
    public void onFail() {

    }
}
