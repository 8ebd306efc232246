/*
 * Loads application-document details for one id from the getBidDocApplyInfo URL and hands them to
 * onSuccess as a GetBidDocApplyInfoModel. The id is fixed at construction. execute reads the user
 * id and token from MySelfInfo and posts all three. onResponse reads the JSON code. Code 0 parses
 * the body with Gson. Code 2 or 3 clears the saved credentials and opens LoginActivity. Other
 * values call onFail and toast the server message. A transport error calls onFail with a log line
 * only.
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
import tong.kingbirdplus.com.gongchengtong.model.GetBidDocApplyInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

//获取申请书查看信息
public class GetBidDocApplyInfoHttp implements  MyHttp {

    /**
     * Used only to launch LoginActivity when the reply asks for a new login.
     */
    private Context mContext;
    private String id;

    public GetBidDocApplyInfoHttp(Context context,String id){
        mContext = context;
        this.id = id;
    }
    @Override
    public void execute() {
        // User id and token are read at send time and passed as is, with no "" + conversion.
        OkHttpUtils.post().url(UrlCollection.getBidDocApplyInfo())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token",MySelfInfo.getInstance().getToken())
                .addParams("id",id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                // Logging uses the fixed tags "onFail" and "response", since this class has no
                // TAG.
                DLog.i("onFail","--->"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i("response","--->"+response);

                // If parsing throws, code stays 99 and message stays null, so the else branch runs
                // onFail and toasts null.
                int code = 99;
                String message = null;
                try {
                    code = (int) new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code == 0){
                    // Gson maps the entire reply, so the model class has to match the top-level
                    // JSON layout.
                    GetBidDocApplyInfoModel model = new Gson().fromJson(response,GetBidDocApplyInfoModel.class);
                    onSuccess(model);
                } else if (code == 2 | code == 3) {
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setToken(null);
                    MySelfInfo.getInstance().setUserId(null);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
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
     * Empty hook; override, with onFail, to react to the result.
     */
    public void onSuccess(GetBidDocApplyInfoModel model) {

    }
}
