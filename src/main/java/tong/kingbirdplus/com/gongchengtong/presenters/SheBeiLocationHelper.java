/*
 * Lists and deletes devices for a SheBeiLocationView. getDevicePage sends a paged, name-filtered
 * query using the session credentials. getDeviceDel deletes one device with caller-supplied
 * credentials and carries the list position through the request, so the view can remove the
 * matching row.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetDeviceDelHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetDevicePageHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetDevicePageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.SheBeiLocationView;

public class SheBeiLocationHelper extends Presenter {

    private SheBeiLocationView sheBeiLocationView;
    /**
     * No context field is declared here, so this writes the public mContext inherited from
     * Presenter, which getDevicePage then reads.
     */
    public SheBeiLocationHelper(Context mContext, SheBeiLocationView locationView){
        this.mContext=mContext;
        this.sheBeiLocationView=locationView;
    }

    public void getDeviceDel(Context mContext, String userId, String token, String id, final int position) {
        new GetDeviceDelHttp(mContext, userId, token, id, position){
            @Override
            public void onFail() {
                super.onFail();
                sheBeiLocationView.getDeviceDeleteFail();
            }
            @Override
            public void onSuccess(int position) {
                super.onSuccess(position);
                sheBeiLocationView.getDeviceDeleteSucess(position);
            }
        }.execute();
    }


    /**
     * The page index, page size and name filter are sent as strings, exactly as given.
     */
    public void getDevicePage(String pageIndex, String pageSize, String deviceName) {
        new GetDevicePageHttp(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), pageIndex, pageSize, deviceName){
            @Override
            public void onFail() {
                super.onFail();
                sheBeiLocationView.getDevicePageFail();
            }
            @Override
            public void onSuccess(GetDevicePageModel model) {
                super.onSuccess(model);
                sheBeiLocationView.getDevicePageSucess(model);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
