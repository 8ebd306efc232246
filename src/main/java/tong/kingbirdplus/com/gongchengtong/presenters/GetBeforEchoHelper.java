/*
 * Loads the pre-construction echo data for an order through GetBeforeEchoHttp. The resulting
 * GetBeforEchoModel, or a failure, goes to a GetBeforEchoView after the superclass callback.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetBeforeEchoHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetBeforEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetBeforEchoView;

public class GetBeforEchoHelper extends Presenter {

    private Context mContext;
    private GetBeforEchoView getBeforEchoView;

    public GetBeforEchoHelper(Context context, GetBeforEchoView getBeforEchoView){
        this.mContext = context;
        this.getBeforEchoView = getBeforEchoView;
    }

    /**
     * 施工作业前回显信息
     * @param orderId
     */
    public void getBeforEcho(String orderId) {
        // Unlike GqzbHelper.getBeforEcho, which takes user id and token as arguments, this reads
        // both from the MySelfInfo singleton at call time, so they must be stored there first.
        new GetBeforeEchoHttp(mContext, MySelfInfo.getInstance().getUserId(),MySelfInfo.getInstance().getToken(),orderId){
            @Override
            public void onFail() {
                super.onFail();
                getBeforEchoView.getBeforEchoFail();
            }

            @Override
            public void onSuccess(GetBeforEchoModel model) {
                super.onSuccess(model);
                getBeforEchoView.getBeforEchoSucess(model);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
