/*
 * Loads one page of system messages for the logged-in user and passes the parsed
 * GetSysInfoPageModel to onSuccess. Only the page number comes from the caller. The user id and
 * token are read from MySelfInfo when execute runs, and the page size comes from UrlCollection.
 * Reply codes are handled the same way as the other requests: 0 for success, 2 or 3 for a forced
 * re-login, and anything else for onFail.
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
import tong.kingbirdplus.com.gongchengtong.model.GetSysInfoPageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 消息分页Http
 */

public class GetSysInfoPageHttp implements  MyHttp {

    private Context mContext;
    private  String current;

    /**
     * Only the page number and context are stored. Identity is looked up later, so a login that
     * changes before execute is picked up.
     */
    public GetSysInfoPageHttp(Context context, final String current) {
        this.mContext = context;
         this.current = current;
    }

    @Override
    public void execute() {

        // The page size comes from UrlCollection.getLimit, so every call uses that shared limit
        // whatever page is asked for.
        OkHttpUtils.post()//
                .url(UrlCollection.getSysInfoPage())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("current", current)
                .addParams("limit", UrlCollection.getLimit())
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
                        // Stays 99 when the reply is not JSON or lacks "code", which leads to
                        // onFail with a null msg.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (int)new JSONObject(response).get("code");
                            msg=JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson parses the whole response into the page model, only after code
                            // 0.
                            GetSysInfoPageModel model = new Gson().fromJson(response, GetSysInfoPageModel.class);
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
     * Empty hook that receives one page of messages.
     */
    public void onSuccess(GetSysInfoPageModel model) {

    }


    /**
     * Empty hook for network errors and unexpected codes.
     */
    @Override
    public void onFail() {

    }



}
