/*
 * Requests NoPassRemarkModel data for a form and audit item, with the request and reply handled in
 * the same way as the other classes of this package. Codes 2 and 3 clear the MySelfInfo session,
 * toast a re-login prompt and start LoginActivity. Any other non-zero code, or a body that fails
 * to parse, calls onFail and toasts the server message. Network errors call onFail and log the
 * exception.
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
import tong.kingbirdplus.com.gongchengtong.model.NoPassRemarkModel;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * Posts userId, token, formId and auditItem, and on code 0 hands the parsed NoPassRemarkModel to onSuccess.
 */
public class NoPassRemarkHttp implements MyHttp {
    private Context mContext;
    private String userId, formId, auditItem, token;

    /**
     * Arguments are taken in the order userId, token, formId, auditItem; swapping the last two
     * strings compiles but sends each value under the other's key.
     */
    public NoPassRemarkHttp(Context ctx, String userId, String token, String formId, String auditItem) {

        mContext = ctx;
        this.userId = userId;
        this.token = token;
        this.formId = formId;
        this.auditItem = auditItem;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.noPassRemark())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("formId", formId)
                .addParams("auditItem", auditItem)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onfail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // Starts at 99, so a failed parse lands in the else branch.
                        int loadcode = 99;
                        String message = null;
                        try {
                            //从此得到一个网络通信的代码。这代码向一是0，二是2，三是3 ，其他是失败消息
                            loadcode = (int) (new JSONObject(response).get("code"));
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (loadcode == 0) {
                            NoPassRemarkModel model = new Gson().fromJson(response, NoPassRemarkModel.class);
                            onSuccess(model);
                        } else if (loadcode == 2 | loadcode == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setUserId(null);
                            MySelfInfo.getInstance().setToken(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // onFail runs before the toast; message is null when the JSON could
                            // not be parsed.
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    @Override
    public void onFail() {

    }

    public void onSuccess(NoPassRemarkModel model) {

    }
}
