/*
 * Loads a matter record for formId through GetMatterInfoHttp. On success it appends a header, a
 * work-order-name row, the creation date formatted as yyyy-MM-dd, the creator, a divider and the
 * reason, then calls refreshList so the new rows appear.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import tong.kingbirdplus.com.gongchengtong.Http.GetMatterInfoHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetMatterInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;

public class FinishMatterInfoFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        new GetMatterInfoHttp(mContext, formId) {
            @Override
            public void onSuccess(GetMatterInfoModel getMatterInfoModel) {
                super.onSuccess(getMatterInfoModel);
                addMessage(1, "物料变更信息");
                // The work-order-name row is always added with an empty value.
                addMessage(2, "工单名称：", "");
                addMessage(2, "申请时间：", TimeUtils.parseGMTDate(getMatterInfoModel.getData().getObj().getCreateTime(), "yyyy-MM-dd"));
                addMessage(2, "申请人：", getMatterInfoModel.getData().getObj().getCreater());
                addDivider();
                addMessage(1, "变更原因");
                addMessage(6, getMatterInfoModel.getData().getObj().getReason());
                refreshList();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();

    }
}
