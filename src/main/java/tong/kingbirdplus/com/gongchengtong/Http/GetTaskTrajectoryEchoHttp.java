/*
 * Asks the trajectory-echo endpoint for the data of one task and hands it to the caller as a
 * parsed model. execute() posts the task id together with the userId and token, which are read
 * from the MySelfInfo singleton at call time, not at construction. A reply code of 0 is parsed a
 * second time with Gson into GetTaskTrajectoryEchoModel and passed to onSuccess. Codes 2 and 3
 * clear the saved login and open LoginActivity. Any other code, or a body that cannot be parsed,
 * calls onFail and toasts the server message.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTrajectoryEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

//任务详情轨迹，获得所有的经纬度信息
public class GetTaskTrajectoryEchoHttp implements MyHttp {

    private static final String TAG = "GetTaskTrajectoryEchoHttp";
    private Context mContext;
    private String taskId;

    public GetTaskTrajectoryEchoHttp(Context context, String taskId) {
        this.mContext = context;
        this.taskId = taskId;
    }


    @Override
    public void execute() {
        // Prefixing with "" turns a null userId or token into the text "null" rather than handing
        // null to addParams.
        OkHttpUtils.post().url(UrlCollection.getTaskTrajectoryEcho())
                .addParams("userId", "" + MySelfInfo.getInstance().getUserId())
                .addParams("token", "" + MySelfInfo.getInstance().getToken())
                .addParams("taskId",taskId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onFail();
                        DLog.i(TAG, "onFail:" + e);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        DLog.httpLog(TAG, "onResponse:" + s);
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(s).get("code");
                            message = JsonUtils.message(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // The whole reply body, not a nested field, is mapped onto the model,
                            // so the model's fields line up with the top level of the reply.
                            Gson gson = new Gson();
                            GetTaskTrajectoryEchoModel getTaskTurnModel = gson.fromJson(s, GetTaskTrajectoryEchoModel.class);
                            onSuccess(getTaskTurnModel);
                        } else if (3 == code | 2 == code) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }  else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    /**
     * Empty hook; the parsed model reaches a caller only through an override.
     */
    public void onSuccess(GetTaskTrajectoryEchoModel getTaskTurnModel) {

    }

    @Override
    public void onFail() {

    }
}
