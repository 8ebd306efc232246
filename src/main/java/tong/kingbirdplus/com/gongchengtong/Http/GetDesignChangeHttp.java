/*
 * Submits a design change for a task, with the before and after text, a remark, file data, a
 * status and a process id. execute adds the session's user id and token from MySelfInfo to those
 * values and posts them, then reads the code in the JSON reply. Code 0 shows a success toast and
 * calls onSuccess, which takes no argument because no data from the reply is used. Codes 2 and 3
 * clear the credentials and open LoginActivity. Other codes call onFail and show the server
 * message.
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

/**
 * 创建设计变更
 */

public class GetDesignChangeHttp implements MyHttp {
    private static final String TAG = GetDesignChangeHttp.class.getSimpleName();
    private Context mContext;
    private String taskId ;
    private String before;
    private String after;
    private String remark;
    /**
     * Sent as-is under fileUrlDel, next to fileJson. This class neither builds nor checks either
     * string.
     */
    private String fileUrlDel;
    private String fileJson;
    /**
     * An int in the object, converted to text by string concatenation when it is posted.
     */
    private int status;
    private String processId;

    /**
     * The constructor only stores the values; nothing is sent until execute runs.
     */
    public GetDesignChangeHttp(Context context, String taskId, String before, String after, String remark, String fileUrlDel, String fileJson, int status, String processId) {
        this.mContext = context;
        this.taskId = taskId;
        this.before = before;
        this.after = after;
        this.remark = remark;
        this.fileUrlDel = fileUrlDel;
        this.fileJson = fileJson;
        this.status = status;
        this.processId = processId;
    }
    
    @Override
    public void execute() {

        OkHttpUtils.post()
                .url(UrlCollection.getDesignChange())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .addParams("befor", before)
                .addParams("after", after)
                .addParams("remark",remark)
                .addParams("fileUrlDel",fileUrlDel)
                .addParams("fileJson",fileJson)
                .addParams("status",""+status)
                .addParams("processId",processId)
                .build()
                .execute(new StringCallback() {
                    // Transport failure: onFail is called with no toast, so a caller that wants
                    // user feedback has to give it in its override.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG,"onFail:"+e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        DLog.i(TAG,"onResponse:"+response);
                        // If parsing fails, code remains 99 and message null, which sends the
                        // reply to the failure branch.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            // The success toast appears before onSuccess runs, so it shows
                            // whatever the override does next.
                            ToastUtil.show("操作成功");
                            onSuccess();
                        } else if (code == 2 | code == 3) {
                            // Codes 2 and 3 null the stored token and user id and open the login
                            // screen; neither onSuccess nor onFail is called.
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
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

    public void onSuccess() {

    }
}
