/*
 * Loads task-completion info for a user through GetFinishInfoHttp. The GetFinishInfoModel, or a
 * failure, goes to a GetWanGongInfoView after the superclass callback.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetFinishInfoHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetFinishInfoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetWanGongInfoView;

public class GetWanGongInfoHelper extends Presenter {

    private Context mContext;
    /**
     * Holds the GetWanGongInfoView passed to the constructor; the field name matches the one in
     * GetBeforInfoHelper.
     */
    private GetWanGongInfoView getBeforInfoView;

    public GetWanGongInfoHelper(Context context, GetWanGongInfoView getBeforInfoView){
        this.mContext = context;
        this.getBeforInfoView = getBeforInfoView;
    }

    /**
     * 任务完工获取信息
     * @param userId
     * @param token
     */
    public void getFinishInfoHttp(String userId, String token) {
        // Only user id and token are sent, with no order id, unlike the other completion request
        // in ApplyFinishTaskHelper.
        new GetFinishInfoHttp(mContext,userId,token){
            @Override
            public void onFail() {
                super.onFail();
                getBeforInfoView.getFinishInfoFail();
            }

            @Override
            public void onSuccess(GetFinishInfoModel model) {
                super.onSuccess(model);
                getBeforInfoView.getFinishInfoSucess(model);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
