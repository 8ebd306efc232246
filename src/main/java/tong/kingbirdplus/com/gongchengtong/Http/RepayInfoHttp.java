/*
 * Posts a repayment-detail request with the user id and token stored in MySelfInfo and the given
 * id, then routes the JSON reply by its code. Code 0 is parsed into a RepayInfoModel and given to
 * onSuccess. Codes 2 or 3 clear the session and open the login screen. Any other code, a parse
 * failure or a network error calls onFail. The hooks are empty, so results reach a caller only by
 * overriding them, and they run after execute has returned.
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
import tong.kingbirdplus.com.gongchengtong.model.RepayInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class RepayInfoHttp implements MyHttp {
    private static final String TAG = RepayInfoHttp.class.getSimpleName();
    private Context mContext;

    public RepayInfoHttp(Context context) {
        mContext = context;
    }

    /**
     * The no-argument form does nothing; requests are sent only through execute(String).
     */
    @Override
    public void execute() {
    }

    public void execute(String id) {
        OkHttpUtils
                .post()
                .url(UrlCollection.repayInfo())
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
                        // 99 survives a failed parse, so a malformed reply lands in onFail with a
                        // null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            // This runs after code is set, so if it throws, the code still decides
                            // the branch below.
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            RepayInfoModel model = new Gson().fromJson(response, RepayInfoModel.class);
                            RepayInfoHttp.this.onSuccess(model);
                        } else {
                            // Code 2 or 3 never reaches onFail; for example, code 3 clears the
                            // user id and token and opens LoginActivity.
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
    public void onSuccess(RepayInfoModel mRepayInfoModel) {
    }

    @Override
    public void onFail() {
    }

}
