/*
 * Posts a project-detail request with the user id and token stored in MySelfInfo plus an id, icon
 * and identification, then routes the JSON reply by its code field. Code 0 is parsed into a
 * ProjectInfoModel and passed to onSuccess. Codes 2 and 3 clear the stored session and open the
 * login screen. Any other code, an unparseable reply or a network error goes to onFail. Both hooks
 * are empty here, so a caller overrides them to get results, which arrive in the library callback
 * after execute returns.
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
import tong.kingbirdplus.com.gongchengtong.model.ProjectInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class ProjectInfoHttp implements MyHttp {
    private static final String TAG = ProjectInfoHttp.class.getSimpleName();
    private Context mContext;

    public ProjectInfoHttp(Context context) {
        mContext = context;
    }

    /**
     * The no-argument form from MyHttp does nothing, so requests go out only through the
     * three-argument execute.
     */
    @Override
    public void execute() {
    }

    public void execute(String id, String identification, String icon) {
        // Joining with an empty string sends a null id or icon as the text "null", while
        // identification is passed exactly as given.
        OkHttpUtils
                .post()
                .url(UrlCollection.projectInfo())
                .addParams("userId", "" + MySelfInfo.getInstance().getUserId())
                .addParams("token", "" + MySelfInfo.getInstance().getToken())
                .addParams("id", "" + id)
                .addParams("icon", "" + icon)
                .addParams("identification", identification)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onfail:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.httpLog(TAG, response);
                        // If the reply cannot be parsed, the code stays 99, which sends it to the
                        // failure branch with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            try {
                                // optString gives an empty string when data is absent, and parsing
                                // that throws; the exception is caught and printed, and the model
                                // below is built either way.
                                String dataStr = new JSONObject(response).optString("data");
                                new JSONObject(dataStr).getString("project");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Gson maps the whole reply, not just data.
                            ProjectInfoModel model = new Gson().fromJson(response, ProjectInfoModel.class);
                            ProjectInfoHttp.this.onSuccess(model);
                        } else {
                            // For example, code 3 clears the session and opens login without
                            // calling onFail, while code 5 calls onFail and shows the server
                            // message.
                            boolean payError = (code == 2) | (code == 3);
                            if (payError) {
                                ToastUtil.show("请重新登录");
                                MySelfInfo.getInstance().setUserId(null);
                                MySelfInfo.getInstance().setToken(null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    }
                });
    }

    public void onSuccess(ProjectInfoModel mSubPurcharsesModel) {
    }

    @Override
    public void onFail() {
    }

}
