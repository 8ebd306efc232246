/*
 * Reports a position by posting userId, longitude, latitude and token to
 * UrlCollection.getUserPosition(), and reads only the integer "code" of the reply. Code 0 calls
 * the empty onSuccess hook with no data. Codes 2 and 3 clear the MySelfInfo session, toast a
 * re-login prompt and open LoginActivity. Any other code, including a body that fails to parse,
 * calls onFail. Callers override onSuccess and onFail to react.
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
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetUserPositionHttp implements MyHttp {
    private Context mContext;
    private String userId, lng, lat, token;

    public GetUserPositionHttp(Context context, String userId, String lng, String lat, String token) {
        mContext = context;
        this.userId = userId;
        this.lng = lng;
        this.lat = lat;
        this.token = token;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getUserPosition())
                .addParams("userId", userId)
                .addParams("lng", lng)
                .addParams("lat", lat)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stays 99 when parsing fails, which sends the reply to the onFail branch.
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
                           onSuccess();
                       } else if (loadCode == 2 | loadCode == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            // The early return skips the message toast below, so only the re-login
                            // prompt is shown on this path.
                            return;
                        }
                        else {
                            onFail();
                        }
                        // Reached after both the success and the failure branch, so the server's
                        // message is toasted on code 0 as well as on errors.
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
