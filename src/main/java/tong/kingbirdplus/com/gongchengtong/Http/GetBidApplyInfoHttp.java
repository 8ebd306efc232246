/*
 * Loads details for one id from the getBidApplyInfo URL and passes them to onSuccess as a
 * GetBidApplyInfoModel. The id is fixed at construction. The user id and token are read from
 * MySelfInfo when execute runs, so a login between construction and execute is picked up.
 * onResponse branches on the JSON code. Code 0 parses the body with Gson. Code 2 or 3 clears the
 * saved token and user id and opens LoginActivity. Other values call onFail and toast the server
 * message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetBidApplyInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetBidApplyInfoHttp implements MyHttp{
    private static final String TAG = GetBidApplyInfoHttp.class.getSimpleName();
    private Context mContext;
    private String id;
    public GetBidApplyInfoHttp(Context context,String id){
        mContext = context;
        this.id = id;
    }
    @Override
    public void execute() {
        // The "" + makes a null user id or token go out as the text "null", while id is passed as
        // given.
        OkHttpUtils.post().url(UrlCollection.getBidApplyInfo())
                .addParams("userId",""+ MySelfInfo.getInstance().getUserId())
                .addParams("token",""+MySelfInfo.getInstance().getToken())
                .addParams("id",id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                // Transport failures reach onFail without a toast.
                DLog.i(TAG,"onFail"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG,"onResponse"+response);
                // A body that isn't JSON or lacks code keeps 99 and so lands in the else branch.
                int code = 99;
                String message = null;
                try {
                    code = (int) new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code == 0){
                    GetBidApplyInfoModel model = new Gson().fromJson(response,GetBidApplyInfoModel.class);
                    onSuccess(model);
                } else if (code == 2 | code == 3) {
                    // This branch skips both callbacks, so a caller waiting on onSuccess or onFail
                    // gets neither.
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

    @Override
    public void onFail() {

    }

    /**
     * Empty hook; override to receive the parsed model.
     */
    public void onSuccess(GetBidApplyInfoModel model) {

    }
}
