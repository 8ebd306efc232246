/*
 * Loads the materials data for one module through GetTaskMatterEchoHttp and hands the
 * GetTaskMatterEchoModel or a failure to a WuLiaoBaseView. The user id and token come from
 * MySelfInfo at the time of the call.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetTaskMatterEchoHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.WuLiaoBaseView;

public class WuLiaoBaseHelper extends Presenter {
    private WuLiaoBaseView wuLiaoBaseView;
    private Context mContext;

    public WuLiaoBaseHelper(Context mContext, WuLiaoBaseView wuLiaoBaseView) {
        this.mContext = mContext;
        this.wuLiaoBaseView = wuLiaoBaseView;
    }

    public void getTaskMatterEcho(String moudle_id) {
        // Each call starts its own request with its own callbacks; nothing is cached, so repeated
        // calls repeat the request.
        new GetTaskMatterEchoHttp(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), moudle_id) {
            @Override
            public void onFail() {
                // The base onFail runs before the view is told, the same order as in the success
                // path.
                super.onFail();

                wuLiaoBaseView.getTaskMatterEchoFail();

            }

            @Override
            public void onSuccess(GetTaskMatterEchoModel getTaskMatterEchoModel) {
                super.onSuccess(getTaskMatterEchoModel);
                wuLiaoBaseView.getTaskMatterEchoSucess(getTaskMatterEchoModel);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
