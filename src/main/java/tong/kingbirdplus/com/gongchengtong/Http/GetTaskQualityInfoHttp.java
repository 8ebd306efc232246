/*
 * Posts a single id, under the form key id rather than taskId, to the getTaskQualityInfo URL and
 * returns the reply as a GetTaskQualityInfoModel. The session userId and token are read from
 * MySelfInfo when execute runs. The callback parses the body and calls onSuccess on code 0. On
 * codes 2 or 3 it clears the session and opens the login screen. In every other case it calls
 * onFail, showing the server message when a reply arrived.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskQualityInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskQualityInfoHttp implements MyHttp {
    private static final String TAG = GetTaskQualityInfoHttp.class.getSimpleName();
    /**
     * Used only to start LoginActivity on a re-login reply.
     */
    private Context mContext;
    /**
     * Sent as the id form field. Inside the callbacks, the int id parameter shadows this field, so
     * code there that needs this value must write this.id.
     */
    private String id;

    public GetTaskQualityInfoHttp(Context mContext, String id) {
        this.mContext = mContext;
        this.id = id;
    }

    @Override
    public void execute() {
        // Credentials come from MySelfInfo at send time, not from the constructor.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskQualityInfo())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors call onFail and are logged; no toast is shown.
                        onFail();
                        DLog.i(TAG, "onFail" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "response" + response);
                        // 99 is a fallback outside the handled codes, so a body that cannot be
                        // parsed leads to onFail.
                        int code = 99;

                        String message = null;
                        try {
                            // code is assigned before message, so a failure in JsonUtils.message
                            // keeps the parsed code.
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson maps the entire response body onto the model.
                            GetTaskQualityInfoModel getTaskQualityInfoModel = new Gson().fromJson(response, GetTaskQualityInfoModel.class);
                            onSuccess(getTaskQualityInfoModel);
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 show a re-login prompt, clear the stored token and
                            // userId and start LoginActivity. Neither hook runs.
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    /**
     * Empty hook for transport errors and unhandled codes.
     */
    @Override
    public void onFail() {

    }

    /**
     * Empty hook that receives the parsed model on code 0.
     */
    public void onSuccess(GetTaskQualityInfoModel getTaskQualityInfoModel) {

    }
}
