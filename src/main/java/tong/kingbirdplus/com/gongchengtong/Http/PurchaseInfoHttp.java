/*
 * Posts a purchase-detail request with the user id and token stored in MySelfInfo and the given
 * id, then routes the JSON reply by its code. Code 0 becomes a PurchaseInfoModel for onSuccess.
 * Codes 2 or 3 clear the stored session and open the login screen. Anything else, including a
 * network error, reaches onFail. Both hooks are empty here, so a caller overrides them, and they
 * run in the library callback after execute returns.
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
import tong.kingbirdplus.com.gongchengtong.model.PurchaseInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;

public class PurchaseInfoHttp implements MyHttp {
    private static final String TAG = PurchaseInfoHttp.class.getSimpleName();
    private Context mContext;

    public PurchaseInfoHttp(Context context) {
        mContext = context;
    }

    /**
     * The no-argument form does nothing; use execute(String) to send.
     */
    @Override
    public void execute() {
    }

    public void execute(String id) {
        OkHttpUtils
                .post()
                .url(UrlCollection.purchaseInfo())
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
                        // 99 stays as the code if parsing fails, which leads to onFail with a null
                        // message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            // Code is already set before this read, so a missing message key
                            // leaves message null but keeps the real code for the branch below.
                            Object msg = new JSONObject(response).get("message");
                            // A JSON null or a non-string message becomes null, which is what the
                            // toast receives.
                            message = msg instanceof String ? (String) msg : null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            PurchaseInfoModel model = new Gson().fromJson(response, PurchaseInfoModel.class);
                            PurchaseInfoHttp.this.onSuccess(model);
                        } else {
                            // Code 2 or 3 skips onFail entirely; for example, code 4 calls onFail
                            // and shows the message.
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

    public void onSuccess(PurchaseInfoModel mPurchaseInfoModel) {
    }

    @Override
    public void onFail() {
    }

}
