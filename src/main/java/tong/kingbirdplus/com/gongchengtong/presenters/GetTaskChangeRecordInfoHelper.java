/*
 * Serves the task-change record screen with two independent requests: getTaskDate asks
 * GetTaskChangeDateHttp for dates of an order, and getTaskRecordInfo asks GetTaskChangeInfoHttp
 * for record info using only user id and token. Each result or failure goes to the
 * GetTaskChangeRecordInfoView after the superclass callback. Nothing here ties the second call to
 * dates from the first.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetTaskChangeDateHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskChangeInfoHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeDateModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskRecordInfoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetTaskChangeRecordInfoView;

public class GetTaskChangeRecordInfoHelper extends Presenter {

    private Context mContext;
    /**
     * Holds a GetTaskChangeRecordInfoView, although the field name matches the one used in
     * GetTaskRecordInfoHelper.
     */
    private GetTaskChangeRecordInfoView getTaskRecordInfoView;

    public GetTaskChangeRecordInfoHelper(Context context, GetTaskChangeRecordInfoView getTaskRecordInfoView){
        this.mContext = context;
        this.getTaskRecordInfoView = getTaskRecordInfoView;
    }

    /**
     * 任务变更查询日期
     * @param userId
     * @param token
     * @param orderId
     */
    public void getTaskDate(String userId, String token, String orderId) {
        new GetTaskChangeDateHttp(mContext,userId,token,orderId){
            @Override
            public void onFail() {
                super.onFail();
                getTaskRecordInfoView.getDateFail();
            }

            @Override
            public void onSuccess(GetTaskChangeDateModel model) {
                super.onSuccess(model);
                getTaskRecordInfoView.getDatesSuccess(model);
            }
        }.execute();
    }

    /**
     * 获取任务变更巡查信息
     * @param userId
     * @param token
     */
    public void getTaskRecordInfo(String userId, String token) {
        // No order id is passed here, unlike getTaskDate.
        new GetTaskChangeInfoHttp(mContext,userId,token){
            @Override
            public void onFail() {
                super.onFail();
                getTaskRecordInfoView.getTaskRecordInfoFail();
            }

            @Override
            public void onSuccess(GetTaskRecordInfoModel model) {
                super.onSuccess(model);
                // The result type is GetTaskRecordInfoModel, the same model
                // GetTaskRecordInfoHelper delivers, though here it comes from a different request
                // class.
                getTaskRecordInfoView.getTaskRecordInfoSucess(model);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
