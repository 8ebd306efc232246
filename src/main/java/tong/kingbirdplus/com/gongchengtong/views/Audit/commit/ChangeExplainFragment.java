/*
 * Fetches the audit details for the inherited id from the audit-info endpoint. If the reply parses
 * into a ProjectChangeModel.Bean2, it appends a "变更说明" row and then the bean's remark with that
 * row's separator line hidden. Only after those rows are added does it call loadRecords and, when
 * auditVisible is false, onExtraLoaded(formId). A null parse shows a toast instead and skips both
 * calls.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ProjectChangeModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class ChangeExplainFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("auditId", id);
        // The request is asynchronous; onFail is empty, so a failed call adds no rows and shows no
        // message.
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel normalModel) {
                ProjectChangeModel.Bean2 data2 = new Gson().fromJson(normalModel.getData(), ProjectChangeModel.Bean2.class);
                if (data2 != null) {
                    messages.add(new ShenHeMessageModel(1, "变更说明"));
                    ShenHeMessageModel shenHeMessageModel_bg = new ShenHeMessageModel(6, data2.getRemark());
                    // Turns off the separator line for the remark row only, not for the rows
                    // around it.
                    shenHeMessageModel_bg.setShowLine(false);
                    messages.add(shenHeMessageModel_bg);
                    loadRecords();
                    if (!auditVisible) {
                        onExtraLoaded(formId);
                    }
                } else {
                    ToastUtil.show("未能获取到数据");
                }
            }

            @Override
            public void onFail() {

            }
        });

    }
}
