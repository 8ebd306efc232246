package tong.kingbirdplus.com.gongchengtong.Http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.eventbus.AuditUnreadNumBean;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class WorkNumHttp implements MyHttp {

    private static final String TAG = "WorkNumHttp";

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection
                        .workNum())
                .addParams(
                        "userId",
                        MySelfInfo.getInstance()
                                .getUserId())
                .addParams(
                        "token",
                        MySelfInfo.getInstance()
                                .getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call,
                                        Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onfail:" + e
                                .getMessage());
                    }

                    @Override
                    public void onResponse(String response,
                                           int id) {
                        DLog.i(TAG, "onResponse:" + response);
                        int code = 99;
                        String message = "";
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            AuditUnreadNumBean ret = new Gson().fromJson(response, AuditUnreadNumBean.class);

                            EventBus.getDefault().post(ret);
                            onSuccess(ret);
                        } else if (code == 2 | code == 3) {
                            // code 为 2 或 3 时不回调失败
                        } else {

                            onFail();
                        }
                    }
                });
    }

    public void onSuccess(AuditUnreadNumBean auditUnreadNumBean) {
    }

    @Override
    public void onFail() {
    }

}
