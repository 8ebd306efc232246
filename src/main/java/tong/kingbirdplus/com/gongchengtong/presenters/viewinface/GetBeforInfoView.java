/*
 * Success or failure callbacks for a request that yields a GetBeforInfoModel.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.GetBeforInfoModel;

public interface GetBeforInfoView extends MvpView {

    void getBeforInfoSucess(GetBeforInfoModel model);

    void getBeforInfoFail();
}
