/*
 * Posts one start-of-work assessment to the server: eleven per-item scores, a conclusion,
 * attachment JSON and attachment URLs to delete, all tied to a task id. The caller either passes
 * every score string directly or passes a list of QualityCheckBean whose first eleven check
 * indexes fill the score fields in order, then calls execute. The JSON reply is routed by its
 * "code" value. Code 0 shows a success toast and calls onSuccess. Codes 2 and 3 clear the session
 * in MySelfInfo and open LoginActivity without calling either hook. Any other code, or a network
 * error, calls onFail.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.QualityCheckBean;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

/**
 * 开工评估录入http
 */
public class GetSafeInsertHttp implements MyHttp {

    private static final String TAG = "GetSafeInsertHttp";
    private Context mContext;
    private String userId;
    private String token;
    private String papers;
    private String tips;
    private String tools;
    private String fire;
    private String electricity;
    private String hoisting;
    private String well;
    private String buried;
    private String cold;
    private String instrument;
    private String line;
    private String conclusion;
    private String fileJson;
    private String taskId;
    private String fileUrlDel;

    /**
     * Stores every argument unchanged. execute reads the user id and token from MySelfInfo rather
     * than from these fields, so the userId and token passed here are kept but never sent.
     */
    public GetSafeInsertHttp(Context context, String userId, String token, String taskId, String papers, String tips, String tools, String fire,
                             String electricity, String hoisting, String well, String buried, String cold, String instrument, String line,
                             String conclusion, String fileJson,  String fileUrlDel) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.taskId = taskId;
        this.papers = papers;
        this.tips = tips;
        this.tools = tools;
        this.fire = fire;
        this.electricity = electricity;
        this.hoisting = hoisting;
        this.well = well;
        this.buried = buried;
        this.cold = cold;
        this.instrument = instrument;
        this.line = line;
        this.conclusion = conclusion;
        this.fileJson = fileJson;
        this.fileUrlDel = fileUrlDel;
    }

    /**
     * 各检查项的评分按顺序取自 qualityList 的前 11 项
     */
    public GetSafeInsertHttp(Context context, String taskId, ArrayList<QualityCheckBean> qualityList, String conclusion, String fileJson,  String fileUrlDel) {
        // userId and token stay null in this constructor; execute does not read them.
        this.mContext = context;
        this.taskId = taskId;
        // The mapping is by position: index 0 fills papers and index 10 fills line. The list must
        // hold at least eleven entries in this order, or get throws IndexOutOfBoundsException;
        // extra entries are ignored. The "" prefix turns each check index into a string, e.g. an
        // index of 3 becomes "3".
        papers = "" + qualityList.get(0).getCheckIndex();
        tips = "" + qualityList.get(1).getCheckIndex();
        tools = "" + qualityList.get(2).getCheckIndex();
        fire = "" + qualityList.get(3).getCheckIndex();
        electricity = "" + qualityList.get(4).getCheckIndex();
        hoisting = "" + qualityList.get(5).getCheckIndex();
        well = "" + qualityList.get(6).getCheckIndex();
        buried = "" + qualityList.get(7).getCheckIndex();
        cold = "" + qualityList.get(8).getCheckIndex();
        instrument = "" + qualityList.get(9).getCheckIndex();
        line = "" + qualityList.get(10).getCheckIndex();
        this.conclusion = conclusion;
        this.fileJson = fileJson;
        this.fileUrlDel = fileUrlDel;
    }

    @Override
    public void execute() {
        // Every value goes out as a form parameter of a single POST. The task id is sent under the
        // name projectTaskId. User id and token are read from MySelfInfo when the request is
        // built, and the "" prefix turns a null into the text "null".
        OkHttpUtils.post()//
                .url(UrlCollection.getSafeInsert())
                .addParams("userId", "" + MySelfInfo.getInstance().getUserId())
                .addParams("token", "" + MySelfInfo.getInstance().getToken())
                .addParams("projectTaskId", taskId)
                .addParams("papers", papers)
                .addParams("tips", tips)
                .addParams("tools", tools)
                .addParams("fire", fire)
                .addParams("electricity", electricity)
                .addParams("hoisting", hoisting)
                .addParams("well", well)
                .addParams("buried", buried)
                .addParams("cold", cold)
                .addParams("instrument", instrument)
                .addParams("line", line)
                .addParams("conclusion", conclusion)
                .addParams("fileJson", fileJson)
                .addParams("fileUrlDel", fileUrlDel)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG, "onFail" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i(TAG, "onResponse" + response);
                        // 99 is the fallback code. If the reply is not JSON or has no "code" key,
                        // the JSONException is caught, code stays 99, msg stays null, and the
                        // final else branch runs onFail.
                        int code = 99;
                        String msg = null;
                        try {
                            // The cast expects the parsed "code" value to be an Integer. msg is
                            // taken from the same response through JsonUtils.
                            code = (int) new JSONObject(response).get("code");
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
     * Empty hook for subclasses. It runs only on code 0, after the success toast.
     */
    public void onSuccess() {

    }

    /**
     * Empty hook for subclasses. It runs on a network error and on any reply code other than 0, 2
     * or 3.
     */
    @Override
    public void onFail() {

    }
}
