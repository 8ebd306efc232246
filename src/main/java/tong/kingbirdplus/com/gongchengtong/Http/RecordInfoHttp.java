/*
 * Fetches one record's details for an id fixed at construction. The user id and token are read
 * from MySelfInfo each time execute runs. A reply with code 0 is parsed into a RecordInfoModel for
 * onSuccess. Codes 2 or 3 clear the session and open the login screen, and every other outcome,
 * network errors included, calls onFail. Both hooks are empty and run inside the library callback.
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
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.RecordInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class RecordInfoHttp implements MyHttp {
    private static final String TAG = RecordInfoHttp.class.getSimpleName();
    private Context mContext;
    /**
     * Set once in the constructor, so every execute call on the same instance requests the same
     * record.
     */
    private String id;

    public RecordInfoHttp(Context context, String id) {
        this.mContext = context;
        this.id = id;
    }

    @Override
    public void execute() {
        // Unlike the other parameters, id is handed over without joining to an empty string, so a
        // null id reaches the library as null rather than the text "null".
        OkHttpUtils
                .post()
                .url(UrlCollection.recordInfo())
                .addParams("userId", "" + MySelfInfo.getInstance().getUserId())
                .addParams("token", "" + MySelfInfo.getInstance().getToken())
                .addParams("id", id)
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
                        // If the reply is not JSON or has no code, 99 remains and the failure
                        // branch runs with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson maps the whole reply body, code and message included.
                            RecordInfoModel model = new Gson().fromJson(response, RecordInfoModel.class);
                            RecordInfoHttp.this.onSuccess(model);
                        } else {
                            // For example, code 2 clears the stored user id and token and starts
                            // LoginActivity, while code 7 calls onFail and shows the message.
                            boolean payError = (code == 2) | (code == 3);
                            if (payError) {
                                ToastUtil.show("请重新登录");
                                MySelfInfo.getInstance().setUserId(null);
                                MySelfInfo.getInstance().setToken(null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    }
                });
    }

    /**
     * Empty; a caller overrides it to receive the parsed model.
     */
    public void onSuccess(RecordInfoModel model) {

    }

    @Override
    public void onFail() {
    }

}
