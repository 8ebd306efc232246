/*
 * Loads the details for one id from UrlCollection.getSafeInfo() and passes the parsed
 * GetSafeInfoModel to onSuccess. The id is posted with userId and token from MySelfInfo. The reply
 * code then selects one of three paths: Gson parsing on 0, a forced new login on 2 or 3, or onFail
 * with the server message for anything else.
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
import tong.kingbirdplus.com.gongchengtong.model.GetSafeInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetSafeInfoHttp implements MyHttp {
    private Context mContext;
    /**
     * Posted as id. Inside onError and onResponse, the callback parameter also named id hides this
     * field.
     */
    private String id;
    private String userId;
    private String token;

    public GetSafeInfoHttp(Context mContext, String id) {
        this.mContext = mContext;
        this.id = id;
    }

    @Override
    public void execute() {
        // Appending "" sends a null user id or token as the text "null".
        OkHttpUtils
                .post()
                .url(UrlCollection.getSafeInfo())
                .addParams("userId", MySelfInfo.getInstance().getUserId()+"")
                .addParams("token", MySelfInfo.getInstance().getToken()+"")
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
                        String mes=null;
                        // 99 is kept when the body cannot be parsed, which routes the reply to
                        // onFail with a null message.
                        int code=99;
                        try {
                            code = (Integer) new JSONObject(response).get("code");
                            mes= JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            // Gson maps the whole body onto the model, and only for code 0.
                            GetSafeInfoModel mInfoModel=new Gson().fromJson(response,GetSafeInfoModel.class);
                            onSuccess(mInfoModel);
                        } else if (code == 2 | code == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext,LoginActivity.class));
                        } else {
                            onFail();
                            ToastUtil.show(mes);
                        }
                    }
                });
    }

    /**
     * Empty hook for transport errors and failure codes other than 2 and 3.
     */
    @Override
    public void onFail() {

    }
    /**
     * Empty hook that receives the parsed model only when the code is 0.
     */
    public void  onSuccess(GetSafeInfoModel model){

    }
}
