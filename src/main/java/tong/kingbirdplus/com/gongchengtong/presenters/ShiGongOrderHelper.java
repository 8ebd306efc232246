/*
 * Fetches the buttons for a task through GetButtonHttp and passes the GetButtonModel or a failure
 * to a ShiGongOrderView.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetButtonHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetButtonModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ShiGongOrderView;

public class ShiGongOrderHelper extends Presenter {

    private ShiGongOrderView shiGongOrderView;
    private Context mContext;
    public ShiGongOrderHelper(Context mContext, ShiGongOrderView shiGongOrderView) {

        this.shiGongOrderView = shiGongOrderView;
        this.mContext = mContext;
    }


    /**
     * The caller supplies the user id, token, task id and app type, and all of them go to the
     * request unchanged. Each call starts a new request with its own callbacks.
     */
    public void getButton(String userId, String token, String taskId, String appType) {
        new GetButtonHttp(mContext, userId, token, taskId, appType) {


            @Override
            public void onFail() {
                super.onFail();
                shiGongOrderView.getButtonFail();
            }

            @Override
            public void onSuccess(GetButtonModel getButtonModel) {
                super.onSuccess(getButtonModel);
                shiGongOrderView.getButtonSucess(getButtonModel);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
