/*
 * Saves edited device data for the current order through GetDeviceSaveHttp and reports the result
 * to an EditorSheBeiView through DeviceSaveFail or DeviceSaveSuccess, each after the superclass
 * callback.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetDeviceSaveHttp;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.EditorSheBeiView;

public class EditorSheBeiHelper extends Presenter {

    private Context mContext;
    private EditorSheBeiView editorSheBeiView;

    public EditorSheBeiHelper(Context context, EditorSheBeiView editorSheBeiView){
        this.mContext = context;
        this.editorSheBeiView = editorSheBeiView;
    }

    /**
     * 修改设备信息
     * @param data
     */
    public void getDeviceSave(String data) {

        // User id, token and order id are read from the MySelfInfo singleton when the method runs,
        // so they must be set there before calling; only the data string comes from the caller.
        new GetDeviceSaveHttp(mContext,MySelfInfo.getInstance().getUserId(),MySelfInfo.getInstance().getToken(),
                MySelfInfo.getInstance().getOrderId(),data){
            @Override
            public void onFail() {
                super.onFail();
                editorSheBeiView.DeviceSaveFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                editorSheBeiView.DeviceSaveSuccess();
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
