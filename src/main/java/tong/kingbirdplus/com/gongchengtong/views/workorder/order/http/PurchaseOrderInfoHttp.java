/*
 * Fetches one purchase order by id and hands it back as a NewOrderInfoModel. execute(String) logs
 * the URL and posts the session user id and token with the order id. The callback branches on the
 * reply's code: 0 parses with a customised Gson and calls onSuccess, 2 or 3 clears the session and
 * opens LoginActivity, and any other value calls onFail and toasts the server message. onSuccess
 * and onFail are empty until overridden.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.GsonTypeAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.MyHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class PurchaseOrderInfoHttp implements MyHttp {

    /**
     * Held only so the reply handler can start LoginActivity.
     */
    private Context mContext;
    private static final String TAG = "PurchaseOrderInfoHttp";

    public PurchaseOrderInfoHttp(Context context) {
        this.mContext = context;
    }


    /**
     * Empty; the one-argument overload does the work.
     */
    @Override
    public void execute() {

    }

    public void execute(String orderId) {
        // Logs the endpoint URL through DLog.httpLog before the request is built.
        DLog.httpLog("purchaseOrderInfo", UrlCollection.purchaseOrderInfo());
        PostFormBuilder builder = OkHttpUtils.post().url(UrlCollection.purchaseOrderInfo());
        builder.addParams("userId", MySelfInfo.getInstance().getUserId() + "");
        builder.addParams("token", MySelfInfo.getInstance().getToken() + "");
        // No page or limit parameters are sent; the order id alone selects the data.
        builder.addParams("orderId", orderId);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                onFail();
                DLog.e(TAG, "onfail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                DLog.httpLog(TAG, "onResponse:" + response);
                // Sentinel value: a body that is not JSON or lacks code leaves it at 99, so the
                // reply is treated as a failure.
                int code = 99;
                String msg = null;
                try {
                    code = (int) (new JSONObject(response).get("code"));
                    msg = JsonUtils.message(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code == 0) {

                    // Unlike the other requests, this Gson registers GsonTypeAdapter for
                    // Map<String, Object>. Every field of exactly that type inside
                    // NewOrderInfoModel is read by that adapter instead of by Gson's default map
                    // handling. The anonymous TypeToken subclass captures the generic type.
                    Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new GsonTypeAdapter()).create();
                    NewOrderInfoModel orderInfoModel = gson.fromJson(response, NewOrderInfoModel.class);
                    onSuccess(orderInfoModel);
                } else if (code == 2 | code == 3) {
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setUserId(null);//用户Id
                    MySelfInfo.getInstance().setToken(null);//token
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    onFail();
                    ToastUtil.show(msg);
                }
            }
        });
    }

    public void onSuccess(NewOrderInfoModel orderInfoModel) {
    }

    @Override
    public void onFail() {
    }
}
