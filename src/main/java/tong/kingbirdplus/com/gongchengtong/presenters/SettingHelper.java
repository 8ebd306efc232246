/*
 * Logs the current user out through GetLogoutHttp and tells a SettingView whether it worked. The
 * session user id and token come from MySelfInfo at the time of the call.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetLogoutHttp;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.SettingView;

public class SettingHelper extends Presenter {


    private Context mContext;
    private SettingView settingView;
    public SettingHelper(Context settingContext,SettingView setting){
        this.mContext=settingContext;
        this.settingView=setting;
    }

    public void getLogoutHttp() {
        // This request takes the context as its last argument. Success carries no data, so the
        // view only learns that logout finished.
        new GetLogoutHttp(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), mContext){
            @Override
            public void onFail() {
                super.onFail();
                settingView.onQuitFail();
            }
            @Override
            public void onSuccess() {
                super.onSuccess();
                settingView.onQuitSuccess();
            }
        }.execute();
    }


    @Override
    public void onDestroy() {

    }
}
