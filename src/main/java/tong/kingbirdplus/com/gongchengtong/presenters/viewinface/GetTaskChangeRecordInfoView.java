/*
 * Mirrors GetTaskRecordInfoView except that the date success carries a GetTaskChangeDateModel;
 * record info and dates each have their own success and failure callbacks.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeDateModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskRecordInfoModel;

public interface GetTaskChangeRecordInfoView extends MvpView {
    void getTaskRecordInfoSucess(GetTaskRecordInfoModel getTaskRecordInfoModel);

    void getTaskRecordInfoFail();

    void getDatesSuccess(GetTaskChangeDateModel getTaskDateModel);

    void getDateFail();
}
