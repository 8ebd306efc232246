/*
 * Posts the stored user id and token, plus a record id, to the appropriateInfo URL and turns the
 * reply into callbacks. Control runs from execute(String) to the library's onError or onResponse.
 * onResponse reads the JSON "code" field and picks one of three paths. Code 0 parses the body into
 * AppropriateInfoModel and passes it to onSuccess. Code 2 or 3 clears the saved user id and token
 * and opens LoginActivity. Any other value calls onFail and toasts the server message. onFail and
 * onSuccess have empty bodies, so a caller overrides them to receive outcomes.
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
import tong.kingbirdplus.com.gongchengtong.model.AppropriateInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

//合适度查看接口
public class AppropriateInfoHttp implements MyHttp {
    private static final String TAG = AppropriateInfoHttp.class.getSimpleName();
    /**
     * Kept so the re-login branch can start LoginActivity from it.
     */
    private Context mContext;

    public AppropriateInfoHttp(Context mContext){
        this.mContext = mContext;
    }
    /**
     * Sends nothing; the request is only issued by execute(String).
     */
    @Override
    public void execute() {

    }

    public void execute(String id){
        // The "" + turns each value into a string, so a null user id, token or id is sent as the
        // text "null".
        OkHttpUtils.post().url(UrlCollection.appropriateInfo())
                .addParams("userId",""+MySelfInfo.getInstance().getUserId())
                .addParams("token",""+MySelfInfo.getInstance().getToken())
                .addParams("id",""+id)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors reach onFail without any toast, unlike server-side
                        // errors.
                        onFail();
                        DLog.i(TAG,"onfail:"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG,"onResponse:"+response);
                        // 99 stays in place when the body is not JSON or has no code, so such
                        // replies fall to the final else and call onFail.
                        int code = 99;
                        String message = null;
                        try {
                            code  = (int) new JSONObject(response).get("code");
                            message  = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code == 0){
                            AppropriateInfoModel model = new Gson().fromJson(response,AppropriateInfoModel.class);
                            onSuccess(model);
                        }else if(code == 2|code == 3){
                            ToastUtil.show("请重新登录");
                            // Both credentials are cleared before the login screen opens, and
                            // neither onSuccess nor onFail is called on this path.
                            MySelfInfo.getInstance().setUserId(null);
                            MySelfInfo.getInstance().setToken(null);
                            mContext.startActivity(new Intent(mContext,LoginActivity.class));
                        }else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });

    }

    @Override
    public void onFail() {

    }
    public void onSuccess(AppropriateInfoModel model) {

    }
}
