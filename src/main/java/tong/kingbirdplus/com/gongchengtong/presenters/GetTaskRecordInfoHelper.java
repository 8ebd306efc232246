/*
 * Serves the patrol record screen: getTaskDate loads dates for an order, point and time through
 * GetTaskDateHttp, and getTaskRecordInfo loads the records for an order on one date through
 * GetTaskRecordInfoHttp. Both use the stored context and take user id and token from the caller.
 * Each result or failure goes to the GetTaskRecordInfoView after the superclass callback.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetTaskDateHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskRecordInfoHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskDateModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskRecordInfoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetTaskRecordInfoView;

public class GetTaskRecordInfoHelper extends Presenter {

    private Context mContext;
    private GetTaskRecordInfoView getTaskRecordInfoView;

    public GetTaskRecordInfoHelper(Context context, GetTaskRecordInfoView getTaskRecordInfoView){
        this.mContext = context;
        this.getTaskRecordInfoView = getTaskRecordInfoView;
    }

    /**
     * 巡查记录查询日期
     * @param userId
     * @param token
     * @param orderId
     * @param point
     * @param time
     */
    public void getTaskDate(String userId, String token, String orderId, String point, String time) {
        // point and time are forwarded as strings and are not checked here.
        new GetTaskDateHttp(mContext,userId,token,orderId,point,time){
            @Override
            public void onFail() {
                super.onFail();
                getTaskRecordInfoView.getDateFail();
            }

            @Override
            public void onSuccess(GetTaskDateModel model) {
                super.onSuccess(model);
                getTaskRecordInfoView.getDatesSuccess(model);
            }
        }.execute();
    }

    /**
     * 获取任务巡查信息
     * @param userId
     * @param token
     * @param orderId
     * @param date
     */
    public void getTaskRecordInfo(String userId, String token, String orderId, String date) {
        // The date string is forwarded as given and is not compared with the dates delivered by
        // getTaskDate, so the caller must keep the two in step.
        new GetTaskRecordInfoHttp(mContext,userId,token,orderId,date){
            @Override
            public void onFail() {
                super.onFail();
                getTaskRecordInfoView.getTaskRecordInfoFail();
            }

            @Override
            public void onSuccess(GetTaskRecordInfoModel model) {
                super.onSuccess(model);
                getTaskRecordInfoView.getTaskRecordInfoSucess(model);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
