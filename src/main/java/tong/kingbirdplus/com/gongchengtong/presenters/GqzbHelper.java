/*
 * Backs the pre-construction preparation screen: getBeforEcho loads saved preparation data for an
 * order, and getBeforSave submits location, codes and a signature image URL for it. Both build a
 * request with the stored context, call execute(), and report to the GqzbView after the superclass
 * callback. The two methods get credentials differently: the echo call takes them as arguments,
 * and the save call reads them from UserCacheConfig.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetBeforeEchoHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetBeforeSaveHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.model.GetBeforEchoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GqzbView;

public class GqzbHelper extends Presenter {

    private Context mContext;
    private GqzbView gqzbView;

    public GqzbHelper(Context context, GqzbView gqzbView){
        this.mContext =context;
        this.gqzbView =gqzbView;
    }

    /**
     * 获取施工准备前回显
     * @param userId
     * @param token
     * @param orderId
     */
    public void getBeforEcho(String userId, String token, String orderId) {
        new GetBeforeEchoHttp(mContext,userId,token,orderId){
            @Override
            public void onFail() {
                super.onFail();
                gqzbView.getBeforEchoFail();
            }

            @Override
            public void onSuccess(GetBeforEchoModel model) {
                super.onSuccess(model);
                gqzbView.getBeforEchoSucess(model);
            }
        }.execute();
    }

    /**
     * 保存施工准备前信息
     * @param orderId
     * @param longitude
     * @param latitude
     * @param address
     * @param manualCode
     * @param deviceCode
     * @param signImageUrl
     */
    public void getBeforSave(String orderId, String longitude, String latitude, String address, String manualCode,
                             String deviceCode, String signImageUrl) {
        // String concatenation turns the cached user id into text, and the token is read from the
        // same cache at call time, so both must be cached before saving; the seven caller values
        // follow in parameter order.
        new GetBeforeSaveHttp(mContext, UserCacheConfig.getUserId()+"", UserCacheConfig.getToken(),orderId,longitude,latitude,address,manualCode,deviceCode,signImageUrl){
            @Override
            public void onFail() {
                super.onFail();
                gqzbView.getBeforSaveFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                gqzbView.getBeforSaveSucess();
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
