/*
 * Asks the server to send an SMS for the given phone number and reports the result both by toast
 * and through the empty onSuccess and onFail hooks. It needs no login: only tel is posted, and
 * there is no re-login branch.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetSMSPasswordHttp implements MyHttp {

    private Context mContext;
    private String tel;

    public GetSMSPasswordHttp(Context mContext, String tel) {
        this.mContext = mContext;
        this.tel = tel;
    }

    @Override
    public void execute() {
        DLog.i("tel","--->"+tel);
        OkHttpUtils
                .post()
                .url(UrlCollection.getSMSPassword())
                .addParams("tel", tel)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i("ONfAIL","--->"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("smspassword","--->"+response);
                        // code starts at 99, so a reply that cannot be parsed counts as a failure.
                        int code=99;
                        String mes=null;
                        try {
                             code= (Integer) new JSONObject(response).get("code");
                             mes= JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Code 0 replaces the server message with a fixed success text. Every
                        // other code, including 2 and 3, calls onFail and keeps the server
                        // message, which is null if parsing failed.
                        if (code==0){
                            mes="操作成功";
                            onSuccess();
                        }else {
                            onFail();
                        }
                        // One toast serves both branches and is shown after the hook has run.
                        ToastUtil.show(mes);
                    }
                });
    }

    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }
}
