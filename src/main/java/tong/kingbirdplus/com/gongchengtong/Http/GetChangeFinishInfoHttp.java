/*
 * Loads the details of one change record by id. execute builds a POST from the session's user id
 * and token in MySelfInfo plus the record id, and the callback branches on the reply's code field.
 * Code 0 is deserialized with Gson into GetChangeFinishInfoModel for onSuccess. Codes 2 and 3 wipe
 * the stored token and user id and launch LoginActivity. Other codes call onFail and show the
 * server's message. onSuccess and onFail do nothing here, so callers override them to react.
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
import tong.kingbirdplus.com.gongchengtong.model.GetChangeFinishInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 变更详情
 */

public class GetChangeFinishInfoHttp implements MyHttp{
    /**
     * Needed only to launch the login screen when the session is rejected.
     */
    private Context mContext;
    private String id;

    public GetChangeFinishInfoHttp(Context mContext,String id) {
        this.mContext = mContext;
        this.id = id;
    }

    @Override
    public void execute() {

        OkHttpUtils.post()
                .url(UrlCollection.getChangeFinishInfo())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    // Network-level error: onFail is called and the exception is logged, with no
                    // toast. Within these callbacks, id is the int parameter and hides the id
                    // field.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onFail","--->"+e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        DLog.i("response","--->"+response);
                        // Starts at 99 so that an unparseable reply, or one without code, lands in
                        // the final else with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            // The whole reply, not just a data node, is handed to Gson, so the
                            // model's fields must mirror the top-level JSON.
                            GetChangeFinishInfoModel getChangeFinishInfoModel = new Gson().fromJson(response, GetChangeFinishInfoModel.class);
                            onSuccess(getChangeFinishInfoModel);
                        } else if (code == 2 | code == 3) {
                            // Session expired or invalid (codes 2 and 3): credentials are cleared
                            // before LoginActivity starts, and onFail is not invoked.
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

    public void onSuccess(GetChangeFinishInfoModel model) {

    }
}
