/*
 * Updates an existing task-change entry, identified by taskId and id. It resends weather, safety
 * notes, the log text, two file-id lists, files to delete and new file JSON, together with the
 * logged-in user's id and token. The reply is branched on its "code" field. Code 0 shows a fixed
 * success toast and calls onSuccess. Codes 2 and 3 clear the stored session and open
 * LoginActivity. Other codes call onFail with a toast of the server message. The empty hooks are
 * meant to be overridden by whoever runs the request.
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

public class GetTaskChangeUpdateHttp implements MyHttp {

    private Context mContext;
    private String taskId;
    /**
     * The entry's own id, sent as the "id" form parameter, separate from taskId.
     */
    private String id;
    private String weather;
    private String safe;
    private String log;
    /**
     * fileIds1 and fileIds2 are sent as plain strings alongside fileUrlDel and the file JSON.
     * Their layout is set by the caller.
     */
    private String fileIds1;
    private String fileIds2;
    private String fileUrlDel;
    private String fileJson1;
    private String fileJson2;

    /**
     * Eleven arguments, stored in the same order they are sent. Swapping two string arguments
     * would go unnoticed at compile time.
     */
    public GetTaskChangeUpdateHttp(Context context,String taskId,String id,String weather,String safe,String log,String fileIds1,String fileIds2,String fileUrlDel,String fileJson1,String fileJson2){
        this.mContext=context;
        this.taskId=taskId;
        this.id=id;
        this.weather=weather;
        this.safe=safe;
        this.log=log;
        this.fileIds1=fileIds1;
        this.fileIds2=fileIds2;
        this.fileUrlDel=fileUrlDel;
        this.fileJson1=fileJson1;
        this.fileJson2=fileJson2;
    }
    @Override
    public void execute() {
        // Thirteen form parameters in all: the two session values read from MySelfInfo, then the
        // eleven constructor values.
        OkHttpUtils.post()
                .url(UrlCollection.getTaskChangeUpdate())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("taskId", taskId)
                .addParams("id", id)
                .addParams("weather", weather)
                .addParams("safe", safe)
                .addParams("log", log)
                .addParams("fileIds1", fileIds1)
                .addParams("fileIds2", fileIds2)
                .addParams("fileUrlDel", fileUrlDel)
                .addParams("fileJson1", fileJson1)
                .addParams("fileJson2", fileJson2)
                .build()
                .execute(new StringCallback() {
                    // Inside both callback methods the name id refers to the int request id passed
                    // in by the library. It hides the id field of the outer class.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("onFail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The request URL is logged here, after the response has arrived, so a
                        // request that never returns leaves no URL in the log.
                        DLog.i("request", "--->" + UrlCollection.getTaskChangeUpdate());
                        DLog.i("response", "--->" + response);
                        // Falls back to 99 when parsing fails. A non-JSON body therefore ends in
                        // onFail with a null message.
                        int code = 99;
                        String msg = null;
                        try {
                            code = (Integer) new JSONObject(response).get("code");
                            msg = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            ToastUtil.show("操作成功");
                            onSuccess();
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
     * Runs after the success toast. No reply data is passed on.
     */
    public void onSuccess(){

    }
    @Override
    public void onFail() {

    }
}
