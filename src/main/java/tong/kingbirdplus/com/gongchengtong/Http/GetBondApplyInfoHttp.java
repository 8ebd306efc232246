/*
 * Fetches the details of one bond application by id. execute posts the logged-in user's id and
 * token from MySelfInfo together with the id, then reads the numeric code from the JSON reply.
 * Code 0 is parsed with Gson into GetBondApplyInfoModel and passed to onSuccess. Codes 2 and 3
 * clear the stored credentials and open LoginActivity. Any other code calls onFail and toasts the
 * server message. Both hooks are empty, so a caller receives the outcome only by overriding them.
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
import tong.kingbirdplus.com.gongchengtong.model.GetBondApplyInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 保证金详情
 */

public class GetBondApplyInfoHttp implements MyHttp{
    /**
     * Only used to start LoginActivity when the server answers with code 2 or 3.
     */
    private Context mContext;
    private String id;

    /**
     * Nothing is sent here; the request starts only when execute is called.
     */
    public GetBondApplyInfoHttp(Context mContext,String id) {
        this.mContext = mContext;
        this.id = id;
    }

    @Override
    public void execute() {

        OkHttpUtils.post()
                .url(UrlCollection.getBondApplyInfo())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    // Transport failure such as no network or a timeout: onFail runs with no
                    // toast. Inside both callbacks, id names the callback's int parameter, which
                    // shadows the id field.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onFail","--->"+e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        DLog.i("response","--->"+response);
                        // 99 is the fallback. If the reply is not JSON or has no code, the catch
                        // leaves code at 99 and message at null, so the reply falls through to the
                        // last failure branch.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            GetBondApplyInfoModel getEarnestApplyInfoModel = new Gson().fromJson(response, GetBondApplyInfoModel.class);
                            onSuccess(getEarnestApplyInfoModel);
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 end the session: the token and user id are nulled and
                            // the login screen opens, and onFail is not called on this path.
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

    public void onSuccess(GetBondApplyInfoModel model) {

    }
}
