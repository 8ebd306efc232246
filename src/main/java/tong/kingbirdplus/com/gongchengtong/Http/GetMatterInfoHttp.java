/*
 * Loads the details of one matter by id: the session userId and token from MySelfInfo, plus the
 * id, go to the matter-info endpoint. A reply with code 0 is parsed with Gson into
 * GetMatterInfoModel for onSuccess. Codes 2 or 3 clear token and userId and open LoginActivity.
 * Any other code, including the 99 fallback for an unparsable reply, calls onFail and toasts the
 * server message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetMatterInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetMatterInfoHttp implements MyHttp {
    /**
     * Needed only to start LoginActivity on codes 2 and 3.
     */
    private Context mContext;
    private String id;

    public GetMatterInfoHttp(Context mContext, String id) {
        this.mContext = mContext;
        this.id = id;
    }

    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.getMatterInfo()).addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                DLog.i("onFail","--->"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i("response","--->"+response);
                int code = 99;
                String message = null;
                try{
                    code=(Integer)new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if (code==0){
                    GetMatterInfoModel getMatterInfoModel = new Gson().fromJson(response, GetMatterInfoModel.class);
                    onSuccess(getMatterInfoModel);
                }else if(code==2|code==3){
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setToken(null);
                    MySelfInfo.getInstance().setUserId(null);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    onFail();
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * Empty hook. Only a code 0 reply reaches it, with the whole reply mapped onto the model.
     */
    public void onSuccess(GetMatterInfoModel getMatterInfoModel) {
    }

    @Override
    public void onFail() {

    }
}
