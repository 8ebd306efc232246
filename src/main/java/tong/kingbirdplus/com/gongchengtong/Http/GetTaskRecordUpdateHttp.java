/*
 * Sends an edit of one task record to the server as a single form POST and turns the JSON reply
 * into user feedback. The constructor only stores its seventeen string arguments. execute() logs
 * them, posts all of them under fixed parameter names, and handles the reply on the library
 * callback. A reply code of 0 calls onSuccess. Codes 2 and 3 clear the saved login in the
 * MySelfInfo singleton and open LoginActivity. Anything else, including a body that cannot be
 * parsed, calls onFail. Both hooks are empty here, so results reach a caller only through a
 * subclass that overrides them.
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

public class GetTaskRecordUpdateHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String id;
    private String taskId;
    private String weather;
    private String safe;
    private String log;
    private String fileIds1;
    private String fileIds2;
    private String fileUrlDel;
    private String fileJson1;
    private String fileJson2;
    private String taskHideIds;

    /**
     * Argument order differs from the field order: taskId comes before id, and taskHideIds comes
     * before fileJson1 and fileJson2. Callers must follow this signature, not the field list.
     */
    public GetTaskRecordUpdateHttp(Context context, String userId, String token, String taskId, String id,
                                   String weather, String safe, String log, String fileIds1, String fileIds2,
                                   String fileUrlDel, String taskHideIds, String fileJson1, String fileJson2,
                                   String matterDailyJson, String taskHideJson, String taskLat, String taskLng) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
        this.id = id;
        this.weather = weather;
        this.safe = safe;
        this.log = log;
        this.fileIds1 = fileIds1;
        this.fileIds2 = fileIds2;
        this.fileUrlDel = fileUrlDel;
        this.fileJson1 = fileJson1;
        this.fileJson2 = fileJson2;
        this.taskHideIds = taskHideIds;
        this.matterDailyJson = matterDailyJson;
        this.taskHideJson = taskHideJson;

        this.taskLat = taskLat;
        this.taskLng = taskLng;
    }

    private String matterDailyJson;
    private String taskHideJson;

    private String taskLat;
    private String taskLng;

    @Override
    public void execute() {
        // The debug line lists every posted value except the token.
        DLog.httpLog("debug", UrlCollection.getTaskRecordUpdate() +"userId="+userId+",taskId="+taskId+",taskLat="+taskLat
        +",taskLng="+taskLng+",id="+id+",weather="+weather+",safe="+safe+",log="+log+",fileIds1="+fileIds1
        +",fileIds2="+fileIds2+",fileUrlDel="+fileUrlDel+",fileJson1="+fileJson1+",fileJson2="+fileJson2+",taskHideIds="+taskHideIds
                 +",matterDailyJson="+matterDailyJson+",taskHideJson="+taskHideJson);
        OkHttpUtils.post().url(UrlCollection.getTaskRecordUpdate())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("taskId",taskId)
                .addParams("taskLat",taskLat)
                .addParams("taskLng",taskLng)

                .addParams("id",id)
                .addParams("weather",weather)
                .addParams("safe",safe)
                .addParams("log",log)
                .addParams("fileIds1",fileIds1)

                .addParams("fileIds2",fileIds2)
                .addParams("fileUrlDel",fileUrlDel)
                .addParams("fileJson1",fileJson1)
                .addParams("fileJson2",fileJson2)
                .addParams("taskHideIds",taskHideIds)

                .addParams("matterDailyJson",matterDailyJson)
                .addParams("taskHideJson",taskHideJson)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Transport failures go to the same onFail hook as rejected replies, but
                        // they show no toast.
                        onFail();
                        DLog.i("onFail", "--->"+e);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        DLog.httpLog("debug", "response--->" + s);
                        // 99 is the fallback when the body is not JSON or has no code key. It
                        // matches no branch below, so such a reply ends in onFail and a toast
                        // while message is still null.
                        int code = 99;
                        String message = null;
                        try {
                            code =(int) new JSONObject(s).get("code");
                            message = JsonUtils.message(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On success the server's message is replaced by a fixed "operation
                        // successful" text before the shared toast at the end.
                        if (code == 0) {
                            onSuccess();
                            message = "操作成功";
                        }else if (3 == code | 2 == code) {
                            // Codes 2 and 3 end the session: the saved token and userId are
                            // cleared and the login screen is started from mContext. The return
                            // then skips the final toast.
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            Intent intent = new Intent(mContext,LoginActivity.class);
                            mContext.startActivity(intent);
                            return;
                        } else {
                            onFail();
                        }
                        ToastUtil.show(message);
                    }
                });

    }

    /**
     * Empty success hook, called on the callback after code 0 and before the toast.
     */
    public void onSuccess(){

    }

    @Override
    public void onFail() {

    }
}
