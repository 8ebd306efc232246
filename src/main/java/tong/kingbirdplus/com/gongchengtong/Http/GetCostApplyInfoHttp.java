/*
 * Fetches the details of one cost application by id. execute posts the logged-in user id and token
 * from MySelfInfo plus the id, then checks the code field of the JSON reply. Code 0 is
 * deserialized with Gson into GetCostApplyInfoModel and sent to onSuccess. Codes 2 and 3 clear the
 * credentials and show LoginActivity. Remaining codes call onFail and toast the server text.
 * Callers obtain results by overriding the empty onSuccess and onFail.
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
import tong.kingbirdplus.com.gongchengtong.model.GetCostApplyInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 费用详情
 */

public class GetCostApplyInfoHttp implements MyHttp {
    /**
     * Used only for starting LoginActivity on a session error.
     */
    private Context mContext;
    private String id;

    public GetCostApplyInfoHttp(Context mContext, String id) {
        this.mContext = mContext;
        this.id = id;
    }

    @Override
    public void execute() {

        OkHttpUtils.post()
                .url(UrlCollection.getCostApplyInfo())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    // Transport error: onFail is called without a toast. Here and in onResponse,
                    // id refers to the callback's int parameter, not the id field.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onFail", "--->" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        DLog.i("response", "--->" + response);
                        // With a reply that is not valid JSON, code stays 99 and message null, so
                        // the final branch handles it.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            // Gson reads the complete reply, so the model must match the top-level
                            // JSON layout.
                            GetCostApplyInfoModel getCostApplyInfoModel = new Gson().fromJson(response, GetCostApplyInfoModel.class);
                            onSuccess(getCostApplyInfoModel);
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 wipe the token and user id and open the login screen;
                            // onFail is not called on this path.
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

    @Override
    public void onFail() {

    }

    public void onSuccess(GetCostApplyInfoModel model) {

    }
}
