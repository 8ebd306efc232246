/*
 * Asks the server whether an item has been audited. It posts the cached userId and token from
 * UserCacheConfig together with the auditItem and id given to the constructor. A reply with code 0
 * is parsed into an IsAuditModel and handed to onSuccess. Codes 2 and 3 clear the MySelfInfo
 * session and open LoginActivity, and other codes call onFail and toast the server message.
 * Network errors call onFail and are logged under TAG.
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
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.model.IsAuditModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class IsAuditHttp implements MyHttp {

    private Context mContext;
    private String auditItem, id;

    public IsAuditHttp(Context context, String auditItem, String id) {
        this.mContext = context;
        this.auditItem = auditItem;
        this.id = id;
    }

    private static final String TAG = "IsAuditHttp";

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.isAudit())
                .addParams("userId", UserCacheConfig.getUserId() + "")
                .addParams("token", UserCacheConfig.getToken())
                .addParams("auditItem", auditItem)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    // Inside this callback, id is the callback's int request id and shadows the id
                    // field; the field's value was already captured by addParams above.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onfail:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "onResponse:" + response);
                        // Defaults to 99, so an unparsable body or a missing "code" ends in the
                        // failure branch.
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
                            IsAuditModel user = new Gson().fromJson(response, IsAuditModel.class);
                            onSuccess(user);
                        } else if (loadCode == 2 | loadCode == 3) {
                            // Only userId and token are cleared; onFail is not called on this
                            // path.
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
     * 该节点是否已审核
     */

    public void onSuccess(IsAuditModel model) {

    }
}
