/*
 * Handles reassigning a work order: getTaskTurnEcho loads existing reassignment data as a
 * GetTaskTurnEchoModel, and GetTaskTurn submits a reassignment to another user. Each builds its
 * request with the stored context and runs execute(). The failure and success callbacks, after the
 * superclass versions, call the matching GdzpView methods. The caller supplies user id and token
 * on every call, and nothing is cached here.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetTaskTurnEchoHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskTurnHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GdzpView;

public class GdzpHelper extends Presenter {

    private Context mContext;
    private GdzpView gdzpView;

    public GdzpHelper(Context context, GdzpView gdzpView){
        this.mContext = context;
        this.gdzpView = gdzpView;
    }

    /**
     * 工单转派
     * @param userId
     * @param token
     * @param otherId
     * @param orderId
     * @param workExplain
     */
    public void GetTaskTurn(String userId, String token, String otherId, String orderId, String workExplain){
        // otherId sits between token and orderId; all five arguments are strings, so swapping two
        // of them still compiles, and the order must match GetTaskTurnHttp's constructor.
        new GetTaskTurnHttp(mContext,userId,token,otherId,orderId,workExplain){
            @Override
            public void onFail() {
                super.onFail();
                gdzpView.getTaskTurnFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                gdzpView.getTaskTurnSuccess();
            }
        }.execute();
    }

    /**
     * 获取工单转派信息
     * @param userId
     * @param token
     * @param orderId
     */
    public void getTaskTurnEcho(String userId, String token, String orderId) {
        new GetTaskTurnEchoHttp(mContext,userId,token,orderId){
            @Override
            public void onFail() {
                super.onFail();
                gdzpView.getTaskTurnEchoFail();
            }

            @Override
            public void onSuccess(GetTaskTurnEchoModel model) {
                super.onSuccess(model);
                gdzpView.getTaskTurnEchoSuccess(model);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
