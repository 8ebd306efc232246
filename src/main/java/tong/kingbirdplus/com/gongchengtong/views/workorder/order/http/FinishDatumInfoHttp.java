/*
 * Fetches the finish-datum record for one datum id and passes the parsed FinishDatumInfoModel to
 * an overridable onSuccess. Callers subclass it, override the hooks and call execute(datumId),
 * which posts the user id, token and datumId. A reply "code" of 0 is parsed with Gson; 2 or 3
 * clear the saved credentials and start LoginActivity; any other code calls onFail and shows the
 * server's message. The inherited no-argument execute does nothing.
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
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.FinishDatumInfoModel;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class FinishDatumInfoHttp implements MyHttp{
    private Context mContext;

    private static final String TAG = FinishDatumInfoHttp.class.getSimpleName();

    public FinishDatumInfoHttp(Context context){
        mContext = context;
    }

    @Override
    public void execute() {

    }

    public void execute(String datumId) {
        PostFormBuilder builder = OkHttpUtils.post().url(UrlCollection.finshDatumInfo());
        // The "" prefix turns a null id or token into the text "null" instead of passing null.
        builder.addParams("userId", "" + MySelfInfo.getInstance().getUserId());
        builder.addParams("token", "" + MySelfInfo.getInstance().getToken());
        builder.addParams("datumId", datumId);

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // onFail runs before the error is logged; no toast is shown for transport errors.
                onFail();
                DLog.e(TAG, "onfail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG, "onResponse:" + response);

                // A body that is not JSON or has no "code" leaves this at 99, so it falls through
                // to onFail.
                int code = 99;
                String message = null;
                try {
                    code =  (int)new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    // Gson maps the entire response onto the model.
                    FinishDatumInfoModel model = new Gson().fromJson(response, FinishDatumInfoModel.class);
                    onSuccess(model);
                } else if (code == 2 | code == 3) {
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setUserId(null);
                    MySelfInfo.getInstance().setToken(null);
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

    /**
     * Empty default; override it to use the parsed record.
     */
    public void onSuccess(FinishDatumInfoModel model) {

    }
}
