/*
 * Queries safety page data through GetSafePageHttp, passing ten string filters from the caller.
 * The resulting GetSafePageModel, or a failure, goes to a GetSafePageView after the superclass
 * callback.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetSafePageHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetSafePageModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetSafePageView;

public class GetSafePageHelper extends Presenter {

    private Context mContext;
    private GetSafePageView getSafePageView;

    public GetSafePageHelper(Context context, GetSafePageView getSafePageView){
        this.mContext = context;
        this.getSafePageView = getSafePageView;
    }

    /**
     * 施工导图政府
     * @param ltude
     * @param lgtude
     * @param startTime
     * @param endTime
     * @param securitTp
     * @param securitCt
     * @param chekTp
     * @param state
     * @param oId
     * @param orgId
     */
    public void getSafePage(String ltude, String lgtude, String startTime, String endTime, String securitTp,
                              String securitCt, String chekTp, String state, String oId, String orgId) {
        // The ten strings are forwarded in exactly the parameter order, with no parsing or
        // validation here, so each value keeps whatever format the caller built; since every one
        // is a String, reordering them still compiles.
        new GetSafePageHttp(mContext,ltude,lgtude,startTime,endTime,securitTp,securitCt,chekTp,state,oId,orgId){
            @Override
            public void onFail() {
                super.onFail();
                getSafePageView.getSafePageFail();
            }

            @Override
            public void onSuccess(GetSafePageModel model) {
                super.onSuccess(model);
                getSafePageView.getSafePageSucess(model);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
