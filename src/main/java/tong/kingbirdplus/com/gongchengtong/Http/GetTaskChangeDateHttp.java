/*
 * Asks the server for the calendar dates of one task in a given year and month, and passes the
 * parsed GetTaskChangeDateModel to onSuccess. The user id and token are read from MySelfInfo when
 * execute runs, so the caller supplies only the task id, year and month. Codes 2 and 3 clear the
 * session and open LoginActivity. Any other non-zero code, an unparseable reply, or a network
 * error calls onFail.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeDateModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 功能： 获取任务日历日期GetTaskChangeDateModel
 */

public class GetTaskChangeDateHttp implements MyHttp {


    private static final String TAG = "GetTaskChangeDateHttp";
    private Context mContext;
    private  String taskId;
    private  String month;
    private  String year;


    /**
     * The arguments arrive as year then month but are only stored. Each is sent as its own string
     * parameter, so the caller chooses the format, e.g. "2" or "02" for the month.
     */
    public GetTaskChangeDateHttp(Context context,  String taskId, String year, String month) {
        this.mContext = context;
        this.taskId = taskId;
        this.month = month;
        this.year = year;
    }


    @Override
    public void execute() {
        // User id and token are looked up in MySelfInfo at request time. The task id, month and
        // year follow as form parameters.
        OkHttpUtils.post()//
                .url(UrlCollection.getTaskChangeDate())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .addParams("month", month)
                .addParams("year",year)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onFail:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "onResponse" + response);
                        // 99 stands in for an unreadable reply. It skips both the success and
                        // re-login branches and calls onFail with a null msg.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            msg = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson parses the entire response into the date model, only after code
                            // 0.
                            GetTaskChangeDateModel model = new Gson().fromJson(response, GetTaskChangeDateModel.class);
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
     * Empty hook that receives the parsed dates.
     */
    public void onSuccess(GetTaskChangeDateModel model) {

    }

    /**
     * Empty hook for network errors and any code other than 0, 2 or 3.
     */
    @Override
    public void onFail() {

    }

}
