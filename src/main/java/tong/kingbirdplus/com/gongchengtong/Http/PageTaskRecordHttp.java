/*
 * Loads one page of task records for the item identified by id, posting the userId and token held
 * in MySelfInfo together with id and the page number current. A code 0 reply is parsed into a
 * PageTaskRecordModel for onSuccess. Codes 2 and 3 clear the session and open LoginActivity. Other
 * codes call onFail and toast the server message. Unlike PageAuditHttp, it sends no limit
 * parameter.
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
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.PageTaskRecordModel;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class PageTaskRecordHttp implements MyHttp {

    private Context mContext;

    public PageTaskRecordHttp(Context mContext, String id, String current) {
        this.mContext = mContext;
        this.id = id;
        this.current = current;
    }

    private static final String TAG = "PageTaskRecordHttp";
    /**
     * id and current are fixed at construction, so each new page needs a new instance.
     */
    private String id;
    private String current;

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.pageTaskRecord())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("id", id)
                .addParams("current", current)
                .build()
                .execute(new StringCallback() {
                    // In this callback, id is the callback's int request id and shadows the id
                    // field.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onfail" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "onResponse" + response);
                        // Stays 99 if the body cannot be parsed, so the reply goes to onFail.
                        int loadCode = 99;
                        String message = null;
                        try {
                            //从此得到一个网络通信的代码。这代码向一是0，二是2，三是3 ，其他是失败消息
                            loadCode = (int) (new JSONObject(response).get("code"));
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (loadCode == 0) {
                            PageTaskRecordModel task = new Gson().fromJson(response, PageTaskRecordModel.class);
                            onSuccess(task);
                        } else if (loadCode == 2 | loadCode == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setUserId(null);
                            MySelfInfo.getInstance().setToken(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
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
     * Empty hook; override it to receive the parsed records.
     */
    public void onSuccess(PageTaskRecordModel model) {

    }
}
