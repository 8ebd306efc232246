/*
 * Requests one page of invoices belonging to an order and delivers them as an
 * InvoiceByOrderIdPageModel. execute(String, int) posts the session user id and token with the
 * order id and page number. The callback branches on the reply's code field: 0 parses and calls
 * onSuccess, 2 or 3 clears the session and opens LoginActivity, and anything else calls onFail and
 * toasts the message. Both hooks are empty, so a caller sees results only by overriding them.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.MyHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.InvoiceByOrderIdPageModel;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * @function 查询订单对应的发票
 */
public class InvoiceByOrderIdPageHttp implements MyHttp {

    /**
     * Needed only to launch LoginActivity on codes 2 and 3.
     */
    private Context mContext;
    private static final String TAG = "InvoiceByOrderIdPageHttp";

    public InvoiceByOrderIdPageHttp(Context context) {
        this.mContext = context;
    }


    /**
     * Empty; callers use the two-argument overload.
     */
    @Override
    public void execute() {

    }

    public void execute(String orderId, int current) {
        PostFormBuilder builder = OkHttpUtils.post().url(UrlCollection.invoiceByOrderIdPage());
        builder.addParams("userId", MySelfInfo.getInstance().getUserId() + "");
        builder.addParams("token", MySelfInfo.getInstance().getToken() + "");
        // Only current selects the page here; unlike GetOrderPageHttp, no limit parameter is sent.
        builder.addParams("orderId", orderId);
        builder.addParams("current", current + "");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                onFail();
                DLog.e(TAG, "onfail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                DLog.i(TAG, "onResponse:" + response);
                // Stays 99 when the body is not JSON or has no code key, which routes the reply to
                // onFail with msg possibly still null.
                int code = 99;
                String msg = null;
                try {
                    code = (int) (new JSONObject(response).get("code"));
                    msg = JsonUtils.message(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code == 0) {
                    Gson gson = new Gson();
                    // Gson maps the whole envelope onto the model, code and message included, and
                    // the model's Bean list holds the invoices.
                    InvoiceByOrderIdPageModel invoiceInfoModel = gson.fromJson(response, InvoiceByOrderIdPageModel.class);
                    onSuccess(invoiceInfoModel);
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

    /**
     * Called from the callback with the parsed page when code is 0.
     */
    public void onSuccess(InvoiceByOrderIdPageModel invoiceByOrderIdPageModel) {
    }

    @Override
    public void onFail() {
    }
}
