/*
 * Posts a paged order query for the logged-in user and hands the reply back as an OrderInfoModel.
 * execute(int, String) fills the form from the MySelfInfo session singleton. The callback then
 * reads the JSON code and takes one of three paths: it parses the body and calls onSuccess, it
 * clears the session and opens LoginActivity, or it calls onFail and toasts the server message.
 * onSuccess and onFail are empty, so a caller sees results only by overriding them.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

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
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * @content: 根据userId查询企业对应的订单登录
 */
public class GetOrderPageHttp implements MyHttp {
    private static final String TAG = "GetOrderPageHttp";

    /**
     * Used only to start LoginActivity when the reply has code 2 or 3.
     */
    private Context mContext;

    public GetOrderPageHttp(Context context) {
        this.mContext = context;
    }

    /**
     * Empty; requests go through the two-argument overload instead.
     */
    @Override
    public void execute() {

    }

    public void execute(final int current, String orderName) {
        PostFormBuilder builder = OkHttpUtils.post().url(UrlCollection.getOrderPage());
        builder.addParams("userId", MySelfInfo.getInstance().getUserId() + "");
        builder.addParams("token", MySelfInfo.getInstance().getToken() + "");
        builder.addParams("limit", UrlCollection.getLimit());
        // current is the page number and limit is the page size from UrlCollection. For example,
        // execute(2, null) posts userId, token, limit and current=2 with no orderName.
        builder.addParams("current", current + "");
        // TextUtils.isEmpty is true for both null and "", so the filter is sent only with real
        // text.
        if (!TextUtils.isEmpty(orderName)) {
            builder.addParams("orderName", orderName);//查询方式
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                onFail();
                DLog.e(TAG, "onfail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                DLog.i(TAG, "onResponse:" + response);
                // Fallback value: if the body is not JSON or has no code key, parsing throws, code
                // stays 99 and the reply takes the onFail branch.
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
                    OrderInfoModel orderInfoModel = gson.fromJson(response, OrderInfoModel.class);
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

    public void onSuccess(OrderInfoModel orderInfoModel) {
    }

    @Override
    public void onFail() {
    }
}
