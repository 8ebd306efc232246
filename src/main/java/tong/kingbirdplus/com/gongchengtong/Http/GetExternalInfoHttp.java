/*
 * Fetches the details of one external device by posting the session's user id and token with a
 * caller-given id, then dispatches on the reply code. Only execute(String) sends a request; the
 * interface's no-argument execute does nothing. Code 0 is parsed with Gson into
 * GetExternalInfoModel and passed to onSuccess. Codes 2 and 3 clear the session and open
 * LoginActivity without calling onFail. Other codes call onFail and show the server's message.
 * Network errors call onFail and only log.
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
import tong.kingbirdplus.com.gongchengtong.model.GetExternalInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 外设信息
 */

public class GetExternalInfoHttp implements MyHttp {
    /**
     * Log tag for both the response and error logs.
     */
    private static final String TAG = "GetExternalInfoHttp";
    /**
     * Used only to start LoginActivity on a rejected session.
     */
    private Context mContext;

    public GetExternalInfoHttp(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Required by MyHttp but empty, so calling it sends nothing. Requests go through
     * execute(String).
     */
    @Override
    public void execute() {

    }

    /**
     * The id is taken per call rather than stored, so one instance can fetch several devices in
     * turn.
     */
    public void execute(String id) {
        OkHttpUtils
                .post()
                .url(UrlCollection.getExternalInfo())
                .addParams("userId", "" + MySelfInfo.getInstance().getUserId())
                .addParams("token", "" + MySelfInfo.getInstance().getToken())
                .addParams("id", "" + id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onfail:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "onResponse:" + response);
                        // 99 matches none of the branches below, so a parse failure ends in onFail
                        // with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetExternalInfoModel model = new Gson().fromJson(response, GetExternalInfoModel.class);
                            onSuccess(model);
                        } else if ((code == 2) | (code == 3)) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setUserId(null);
                            MySelfInfo.getInstance().setToken(null);
                            Intent i =new Intent(mContext,LoginActivity.class);
                            mContext.startActivity(i);
                        } else {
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
     * Empty hook that receives the parsed model on code 0.
     */
    public void onSuccess(GetExternalInfoModel model) {
    }
}
