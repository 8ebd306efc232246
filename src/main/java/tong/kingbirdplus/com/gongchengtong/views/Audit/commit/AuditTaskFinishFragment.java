/*
 * Shows a completed work-order application as form rows, choosing between two lookups. When the
 * inherited flag is not "0" and the "flag" argument is not 1, it posts the serialized "bean"
 * argument's id to the task-records endpoint. Otherwise it posts the inherited audit id to the
 * audit-info endpoint. Both responses parse into GetFinishInfo1Model.Bean4 and fill the same info
 * and description rows, then differ in photo labels, sketch fallback and closing calls.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.GetFinishInfo1Model;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditTaskFinishFragment extends FormBaseFragment {

    @Override
    protected void onInitData() {
        super.onInitData();
        // This local int shadows the inherited flag field; the test below reads the field through
        // this.flag. A missing key yields 0.
        int flag = getArguments().getInt("flag");
        // Example: field "2" with argument 0 takes this branch, while field "0" or argument 1
        // takes the audit-id branch.
        if (!TextUtils.equals(this.flag, "0") && flag != 1) {
            // query the finish record by the passed apply bean's id
            TaskApplyListModel.Bean applyBean = (TaskApplyListModel.Bean) getArguments().getSerializable("bean");
            Map<String, String> params = new HashMap<>();
            params.put("id", applyBean.getId() +"");
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());

            // This branch passes the inherited activity as context, whereas the audit-id branch
            // passes mContext.
            HttpUtils.post(activity, UrlCollection.taskRecordsInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel normalModel) {
                    GetFinishInfo1Model.Bean4 bean = new Gson().fromJson(normalModel.getData(), GetFinishInfo1Model.Bean4.class);

                    addMessage(1, "完工工单信息");
                    addMessage(2, "工单名称", bean.getTaskName());
                    addMessage(2, "工单开工日期：", bean.getStart().getTime());
                    addMessage(2, "工单完工日期：", bean.getEnd().getTime());
                    addMessage(2, "施工周期（天）：", bean.getObj().getDateSum());
                    addMessage(2, "申请时间：", bean.getObj().getCreateTime().getTime());
                    addMessage(2, "申请人：", bean.getTrueName());

                    addDivider();
                    addMessage(1, "完工说明");
                    addMessage(6, bean.getObj().getContent());
                    // Each photo group is added only when non-null, so an empty list still reaches
                    // addFiles here.
                    if (bean.getTaskFiles1() != null){
                        addFiles( "施工后照片", bean.getTaskFiles1());
                    }
                    if (bean.getTaskFiles2() != null) {
                        addFiles("完工草图", bean.getTaskFiles2());
                    }

                    // Only type 3 applications show audit records, keyed by applyId; other types
                    // show none.
                    if (applyBean.getType() == 3) {
                        loadAuditRecords(applyBean.getApplyId() + "");
                    }
                    // refreshList runs after all rows are appended. This branch never calls
                    // onExtraLoaded.
                    refreshList();
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // query the finish record by the audit id
            Map<String, String> params = new HashMap<>();
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("auditId", id);

            HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel normalModel) {
                    GetFinishInfo1Model.Bean4 bean = new Gson().fromJson(normalModel.getData(), GetFinishInfo1Model.Bean4.class);

                    addMessage(1, "完工工单信息");
                    addMessage(2, "工单名称", bean.getTaskName());
                    addMessage(2, "工单开工日期：", bean.getStart().getTime());
                    addMessage(2, "工单完工日期：", bean.getEnd().getTime());
                    addMessage(2, "施工周期（天）：", bean.getObj().getDateSum());
                    addMessage(2, "申请时间：", bean.getObj().getCreateTime().getTime());
                    addMessage(2, "申请人：", bean.getTrueName());

                    addDivider();
                    addMessage(1, "完工说明");
                    addMessage(6, bean.getObj().getContent());
                    if (bean.getTaskFiles1() != null) {
                        addFiles("完工照片", bean.getTaskFiles1());
                    }
                    // Unlike the other branch, the sketch group here needs a non-empty list.
                    // Otherwise a header with a "none" placeholder row is shown instead.
                    if (bean.getTaskFiles2() != null && bean.getTaskFiles2().size() > 0) {
                        addFiles("完工草图", bean.getTaskFiles2());
                    } else {
                        addMessage(1, "完工草图");
                        addMessage(6, "暂无");
                    }

                    // Records load after the rows, then completion is signalled when audit
                    // controls are hidden.
                    loadRecords();

                    if (!auditVisible)
                        onExtraLoaded(formId);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
