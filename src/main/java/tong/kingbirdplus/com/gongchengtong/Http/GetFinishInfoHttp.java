/*
 * Posts the current session's userId and token, with a task id and a form id, to the finish-info
 * endpoint and sorts the JSON reply by its integer code field. Code 0 is parsed with Gson into
 * GetFinishInfoModel and handed to onSuccess. Codes 2 and 3 wipe the stored session and open
 * LoginActivity. Any other code calls onFail and usually shows the server message. onSuccess and
 * onFail are empty here, so results only reach a subclass that overrides them.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetFinishInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetFinishInfoHttp implements MyHttp {
    private String taskId;
    private String formId;
    /**
     * Used only to start LoginActivity when the server reports code 2 or 3.
     */
    private Context mContext;
    private static final String TAG = "GetFinishInfoHttp";

    public GetFinishInfoHttp(Context mContext, String taskId, String formId) {
        this.mContext =  mContext;
        this.taskId = taskId;
        this.formId = formId;
    }
    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.getFinishInfo()).addParams("userId", MySelfInfo.getInstance().getUserId()).addParams("token", MySelfInfo.getInstance().getToken()).addParams("taskId", taskId).addParams("formId", formId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                DLog.i(TAG, "onFail:"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG, "onResponse:"+response);
                // 99 is the fallback when the reply is not JSON or lacks code. It matches neither
                // 0, 2 nor 3, so such a reply ends in the failure branch, with message possibly
                // still null.
                int code = 99;
                String message = null;
                try{
                    code=(Integer)new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if (code==0){
                    GetFinishInfoModel getFinishInfoModel = new Gson().fromJson(response, GetFinishInfoModel.class);
                    onSuccess(getFinishInfoModel);
                }else if(code==2|code==3){
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setToken(null);
                    MySelfInfo.getInstance().setUserId(null);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    onFail();
                    // For this one exact server message, onFail still runs but no toast is shown.
                    if (TextUtils.equals("工单ID错误",message)){
                        return;
                    }
                    ToastUtil.show(message);
                }
            }
        });
    }

    public void onSuccess(GetFinishInfoModel getFinishInfoModel) {
    }
    @Override
    public void onFail() {

    }
}
