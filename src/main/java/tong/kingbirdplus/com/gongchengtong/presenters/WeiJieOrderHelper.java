/*
 * Accepts a task through GetTaskAcceptHttp for a WeiJieOrderView, using the session user id and
 * token from MySelfInfo.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetTaskAcceptHttp;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.WeiJieOrderView;

public class WeiJieOrderHelper extends Presenter {

    private WeiJieOrderView weiJieOrderView;
    private Context mContext;

    public WeiJieOrderHelper(Context mContext, WeiJieOrderView weiJieOrderView) {
        this.mContext = mContext;
        this.weiJieOrderView = weiJieOrderView;
    }

    public void getTaskAccept(String taskId) {
        // The credentials are read when the call is made, so a later login or logout changes what
        // the next request sends. Success brings no data, only the TaskAcceptSucess signal.
        new GetTaskAcceptHttp(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), taskId) {
            @Override
            public void onFail() {
                super.onFail();
                weiJieOrderView.TaskAcceptFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                weiJieOrderView.TaskAcceptSucess();
            }
        }.execute();


    }

    @Override
    public void onDestroy() {

    }
}
