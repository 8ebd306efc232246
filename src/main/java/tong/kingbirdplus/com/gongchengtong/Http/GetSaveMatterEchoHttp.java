/*
 * Posts a task id, with the user id and token passed by the caller, to the save-matter-echo
 * endpoint. On code 0 the whole reply is parsed with Gson into GetSaveMatterEchoModel and handed
 * to onSuccess. Codes 2 and 3 clear the stored session and open LoginActivity. Any other code or a
 * network error calls onFail.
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
import tong.kingbirdplus.com.gongchengtong.model.GetSaveMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 保存回显Http
 */

public class GetSaveMatterEchoHttp implements  MyHttp {

    private Context mContext;
    private String userId;
    private String token;
    private String taskId;



    /**
     * Stores the arguments unchanged. Nothing is sent until execute is called.
     */
    public GetSaveMatterEchoHttp(Context context, String userId, String token, String taskId) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;


    }

    @Override
    public void execute() {

        // Sends three form parameters, and the task id goes under the name taskId.
        OkHttpUtils.post()//
                .url(UrlCollection.getSaveMatterEcho())
                .addParams("userId", userId )
                .addParams("token", token)
                .addParams("taskId",taskId)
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
                        // The fallback 99 means an unparseable reply, or one without "code", falls
                        // into the onFail branch with a null msg.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (int)new JSONObject(response).get("code");
                            msg=JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // The model is built only for code 0, from the full response text.
                            GetSaveMatterEchoModel model = new Gson().fromJson(response, GetSaveMatterEchoModel.class);
                            onSuccess(model);
                        } else if(code == 2 | code == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else {
                            onFail();
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    /**
     * Empty hook. Subclasses override it to use the parsed model.
     */
    public void onSuccess(GetSaveMatterEchoModel model) {

    }


    /**
     * Empty hook, called on network errors and on codes other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }



}
