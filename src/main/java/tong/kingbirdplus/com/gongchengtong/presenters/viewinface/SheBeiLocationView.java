/*
 * Device list callbacks: a page load returns a GetDevicePageModel, and a successful delete reports
 * the deleted device's id.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetDevicePageModel;

public interface SheBeiLocationView extends MvpView {
    void getDevicePageSucess(GetDevicePageModel model);

    void getDevicePageFail();

    void getDeviceDeleteSucess(int deviceId);

    void getDeviceDeleteFail();
}
