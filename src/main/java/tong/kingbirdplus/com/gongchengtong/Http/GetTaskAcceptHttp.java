/*
 * Marks one or more tasks as accepted by posting their ids, with the caller's user id and token.
 * It ends with a single toast that depends on the outcome: a fixed success text for code 0, or the
 * server message for other codes. The one exception is codes 2 and 3, which clear the session,
 * open LoginActivity and return before that toast. Subclasses override onSuccess and onFail.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 任务接单Http
 */

public class GetTaskAcceptHttp implements  MyHttp {

    private Context mContext;
    private String userId;
    private String token;
    private String ids;

    /**
     * ids is stored and sent as one string. Its format, for example how several ids are joined, is
     * decided by the caller.
     */
    public GetTaskAcceptHttp(Context context, String userId, String token, String ids) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.ids = ids;


    }

    @Override
    public void execute() {

        // Sends user id, token and ids as form parameters of one POST.
        OkHttpUtils.post()//
                .url(UrlCollection.getTaskAccept())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("ids",ids)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onFail","--->"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response","--->"+response);
                        // 99 marks an unparseable reply. It reaches the else branch, so onFail
                        // runs and the final toast gets a null msg.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (int)new JSONObject(response).get("code");
                            msg=JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                           // onSuccess runs first. msg is then replaced so the shared toast below
                           // shows the fixed success text instead of the server's message.
                           onSuccess();
                           msg = "操作成功";
                        } else if (code == 2 | code == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            // Returning here skips the shared toast, so only the re-login prompt
                            // is shown.
                            return;
                        } else {
                            // No toast here. Control falls through to the shared toast, which
                            // shows the server message.
                            onFail();
                        }
                        ToastUtil.show(msg);

                    }

                });
    }

    /**
     * Empty hook, called on code 0 before the success toast.
     */
    public void onSuccess() {

    }


    /**
     * Empty hook, called on network errors and codes other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }



}
