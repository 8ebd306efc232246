/*
 * Two callback pairs for a task record screen: one delivers a GetTaskRecordInfoModel, the other a
 * GetTaskDateModel, and each failure carries no data.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetTaskDateModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskRecordInfoModel;

public interface GetTaskRecordInfoView extends MvpView {
    void getTaskRecordInfoSucess(GetTaskRecordInfoModel getTaskRecordInfoModel);

    void getTaskRecordInfoFail();

    void getDatesSuccess(GetTaskDateModel getTaskDateModel);

    void getDateFail();
}
