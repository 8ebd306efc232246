/*
 * Submits the finish step of a task change: the task id, an int status, an explanation, dValue,
 * file data and a process id, sent together with the logged-in user's id and token. The reply is
 * checked by its "code" field. Code 0 is parsed with Gson into a GetTaskChangeFinishEchoModel, the
 * same model class the finish echo call uses, and passed to onSuccess. Codes 2 and 3 clear the
 * stored session and open LoginActivity. Other codes call onFail and toast the message. Callers
 * override the empty hooks to react.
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeFinishEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetTaskChangeFinishHttp implements MyHttp {

    private Context mContext;
    private String taskId;
    /**
     * This field and the other string fields below are sent as form parameters exactly as given,
     * with no checks or encoding done here.
     */
    private String explain;
    private String dValue;
    private String fileUrlDel;
    private String fileJson1;
    private int status;
    private String processId;

    /**
     * The parameter order differs from the field order. Status is the third argument, right after
     * taskId, so callers must pass it there.
     */
    public GetTaskChangeFinishHttp(Context context, String taskId,int status,String explain, String dValue, String fileUrlDel, String fileJson1,String processId){
        this.mContext=context;
        this.taskId=taskId;
        this.explain=explain;
        this.dValue=dValue;
        this.fileUrlDel=fileUrlDel;
        this.fileJson1=fileJson1;
        this.status=status;
        this.processId=processId;
    }
    @Override
    public void execute() {
        // Each field becomes one form parameter. The int status is turned into text by
        // concatenating it with an empty string, so status 1 is sent as "1".
        OkHttpUtils.post()
                .url(UrlCollection.getTaskChangeFinish())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .addParams("status", status+"")
                .addParams("explain", explain)
                .addParams("dValue", dValue)
                .addParams("fileUrlDel", fileUrlDel)
                .addParams("fileJson1", fileJson1)
                .addParams("processId", processId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onFail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // Default used when the body cannot be parsed. A reply such as "<html>"
                        // leaves code at 99 and msg at null, which falls through to onFail.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (Integer) new JSONObject(response).get("code");
                            msg = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            // Only code 0 gets here. The whole body is mapped onto the model, not
                            // just a data sub-object.
                            GetTaskChangeFinishEchoModel model = new Gson().fromJson(response, GetTaskChangeFinishEchoModel.class);
                            onSuccess(model);
                        } else if (code == 2 | code == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            onFail();
                            ToastUtil.show(msg);
                        }
                    }

                });

    }
    /**
     * Empty, so nothing happens on success unless a subclass overrides it.
     */
    public void onSuccess(GetTaskChangeFinishEchoModel getTaskChangeFinishEchoModel){

    }
    @Override
    public void onFail() {

    }
}
