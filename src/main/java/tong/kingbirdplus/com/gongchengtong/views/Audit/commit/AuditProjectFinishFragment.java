/*
 * Loads an audit record by the form id and shows its data string directly as the completion notes
 * under a heading, then loads the audit records; the extra form data loads only when the audit
 * section is hidden.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditProjectFinishFragment extends FormBaseFragment {

    @Override
    protected void onInitData() {
        super.onInitData();

        Map<String ,String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("auditId", id);
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel content) {
                addMessage(1, "完工说明");
                addMessage(6, content.getData());

                loadRecords();

                // onExtraLoaded receives formId only when auditVisible is false, after the notes
                // and records have been requested.
                if (!auditVisible) {
                    onExtraLoaded(formId);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
}
