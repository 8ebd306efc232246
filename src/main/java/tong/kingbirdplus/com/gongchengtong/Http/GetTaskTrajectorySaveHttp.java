/*
 * Uploads trajectory data for one task to the save endpoint. The constructor stores the task id, a
 * father value, a longitude and latitude, and two JSON strings. execute() adds the current userId
 * and token from the MySelfInfo singleton and posts everything. The reply code is read from the
 * JSON body: 0 calls onSuccess, and 2 or 3 clear the saved login and open LoginActivity. Every
 * other value, including the fallback 99 for a body that cannot be parsed, calls onFail and toasts
 * the server message.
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

//任务详情轨迹保存，将经纬度发给服务器
public class GetTaskTrajectorySaveHttp implements MyHttp {

    private static final String TAG = "GetTaskTrajectorySaveHttp";
    private Context mContext;
    private String taskId;
    private String father;
    private String lng;
    private String lat;
    private String ttiJson;
    private String ttJson;

    /**
     * The constructor takes lng before lat, and each value is posted under its own field's name.
     * Swapping these two arguments therefore swaps the coordinates sent.
     */
    public GetTaskTrajectorySaveHttp(Context context, String taskId, String father, String lng, String lat, String ttiJson, String ttJson) {
        this.mContext = context;
        this.taskId = taskId;
        this.father = father;
        this.lng = lng;
        this.lat = lat;
        this.ttiJson = ttiJson;
        this.ttJson = ttJson;
    }

    @Override
    public void execute() {
        // Unlike the trajectory echo request, userId and token are passed exactly as MySelfInfo
        // returns them, with no "" prefix. After a cleared login they are not turned into the text
        // "null".
        OkHttpUtils.post().url(UrlCollection.getTaskTrajectorySave())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId",taskId)
                .addParams("father",father)
                .addParams("lng",lng)
                .addParams("lat",lat)
                .addParams("ttiJson",ttiJson)
                .addParams("ttJson",ttJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onFail();
                        DLog.i(TAG, "onFail:" + e);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        DLog.i(TAG, "onResponse:" + s);
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(s).get("code");
                            message = JsonUtils.message(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Success carries no data; the reply body is used only for its code
                            // and message.
                            onSuccess();
                        } else if (3 == code | 2 == code) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }
}
