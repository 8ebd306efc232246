/*
 * Fetches pre-construction preparation info for an order through GetBeforeInfoHttp and reports it
 * to a GetBeforInfoView.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetBeforeInfoHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetBeforInfoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetBeforInfoView;

public class GetBeforInfoHelper extends Presenter {

    private Context mContext;
    private GetBeforInfoView getBeforInfoView;

    public GetBeforInfoHelper(Context context, GetBeforInfoView getBeforInfoView){
        this.mContext = context;
        this.getBeforInfoView = getBeforInfoView;
    }

    /**
     * 获取施工准备前信息
     * @param userId
     * @param token
     * @param orderId
     */
    public void getBeforInfo(String userId, String token, String orderId) {
        // User id, token and order id all come from the caller; the stored context is the only
        // other input.
        new GetBeforeInfoHttp(mContext,userId,token,orderId){
            @Override
            public void onFail() {
                super.onFail();
                getBeforInfoView.getBeforInfoFail();
            }

            @Override
            public void onSuccess(GetBeforInfoModel model) {
                super.onSuccess(model);
                // The model reaches the view only after super.onSuccess has run with it; on
                // failure the view gets no data, just getBeforInfoFail.
                getBeforInfoView.getBeforInfoSucess(model);
            }

        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
