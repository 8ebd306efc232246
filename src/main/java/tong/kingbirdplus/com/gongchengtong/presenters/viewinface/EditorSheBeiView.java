/*
 * Callbacks reporting whether saving a device succeeded or failed, with no data.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

public interface EditorSheBeiView extends MvpView {

    void DeviceSaveSuccess();

    void DeviceSaveFail();
}
