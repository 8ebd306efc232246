/*
 * Submits a task's data to the getBeforSave URL. The constructor captures a user id, token and
 * task id, the isMatter, isTools and isConstruct strings, a remark, a fileUrlDel value and a
 * fileJson string. execute posts all of them as parameters of the same names. onResponse reads the
 * JSON code. Code 0 calls onSuccess. Code 2 or 3 clears the saved credentials, opens LoginActivity
 * and returns. Other values call onFail. Unlike the sibling requests, the server message is
 * toasted after both success and failure.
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

public class GetBeforeSaveHttp implements MyHttp{
    private static final String TAG = GetBeforeSaveHttp.class.getSimpleName();
    private Context mContext;
    private String userId;
    private String token;
    private String taskId;
    private String isMatter;
    private String isTools;
    private String isConstruct;
    private String remark;
    private String fileUrlDel;
    private String fileJson;

    /**
     * Every argument is stored unchanged and sent under a matching parameter name, so the caller
     * must do any formatting of fileJson or fileUrlDel.
     */
    public GetBeforeSaveHttp(Context context,String userId,String token,String taskId,
                             String isMatter,String isTools,String isConstruct,String remark,String fileUrlDel,String fileJson){
        mContext = context;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
        this.isMatter = isMatter;
        this.isTools = isTools;
        this.isConstruct = isConstruct;
        this.remark = remark;
        this.fileUrlDel = fileUrlDel;
        this.fileJson = fileJson;
    }
    @Override
    public void execute() {
        // fileJson is logged before sending so its exact content can be checked.
        DLog.i("fileJson","--->"+fileJson);
        OkHttpUtils.post().url(UrlCollection.getBeforSave())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("taskId",taskId)
                .addParams("isMatter",isMatter)
                .addParams("isTools",isTools)
                .addParams("isConstruct",isConstruct)
                .addParams("remark",remark)
                .addParams("fileUrlDel",fileUrlDel)
                .addParams("fileJson",fileJson)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors call onFail but skip the toast, since they never reach
                // onResponse.
                onFail();
                DLog.i(TAG,"onFail : "+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG,"onResponse : "+response);
                // With the 99 default, a body that is not JSON or lacks code falls to onFail.
                // message is then null and is still passed to the final toast.
                int code = 99;
                String message = null;
                try {
                    code = (int) new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code == 0){
                    onSuccess();
                }else if(code == 2|code == 3){
                    ToastUtil.show("请重新登录");
                    MySelfInfo.getInstance().setToken(null);
                    MySelfInfo.getInstance().setUserId(null);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    // Returning here skips the shared toast below, so the re-login path shows only
                    // its own prompt.
                    return;
                }else {
                    onFail();
                }
                // Reached on code 0 and on the failure branch. For code 0, the server's message is
                // shown after onSuccess has run.
                ToastUtil.show(message);
            }
        });
    }

    @Override
    public void onFail() {

    }

    public void onSuccess() {

    }
}
