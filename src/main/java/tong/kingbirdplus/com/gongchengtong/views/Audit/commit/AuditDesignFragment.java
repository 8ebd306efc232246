/*
 * Shows a design-change request: workload before and after the change, a remark, and site photos.
 * The string field flag picks the source. Any value other than "0" (null included) reads a
 * TaskApplyListModel.Bean from the arguments, queries task records by its id, then calls
 * refreshList. The value "0" queries audit info by auditId, then calls loadRecords and, when
 * auditVisible is false, onExtraLoaded(formId). Both branches render the same three text blocks
 * plus photos.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.GetDesginInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditDesignFragment extends FormBaseFragment {
    /**
     * 数据初始化
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        // TextUtils.equals returns false for a null flag, so a missing flag also takes this
        // task-record branch.
        if (!TextUtils.equals(flag, "0")) {
            // This branch requires a Serializable "bean" argument. Its id, type and applyId drive
            // the request and the record loading below.
            TaskApplyListModel.Bean bean = (TaskApplyListModel.Bean) getArguments().getSerializable("bean");

            Map<String, String> params = new HashMap<>();
            params.put("id", bean.getId() + "");
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            HttpUtils.post(activity, UrlCollection.taskRecordsInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel response) {
                    // The task-record response is parsed as Bean3, which carries obj and
                    // taskFiles.
                    GetDesginInfoModel.Bean3 rec = new Gson().fromJson(response.getData(), GetDesginInfoModel.Bean3.class);

                    addMessage(1, "变更前工作量");
                    // Type 6 is called with a single text value, here the workload text.
                    addMessage(6, rec.getObj().getBefor());
                    addDivider();
                    addMessage(1, "变更后工作量");
                    addMessage(6, rec.getObj().getAfter());
                    addDivider();
                    addMessage(1, "备注");
                    addMessage(6, rec.getObj().getRemark());
                    // The photo block is added only for a non-null, non-empty file list.
                    if (rec.getTaskFiles() != null && rec.getTaskFiles().size() > 0) {
                        addFiles("现场照片", rec.getTaskFiles());
                    }

                    //显示审批记录
                    if (bean.getType() == 3) {
                        loadAuditRecords(String.valueOf(bean.getApplyId()));
                    }
                    // This branch ends with refreshList instead of loadRecords and onExtraLoaded.
                    refreshList();
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("auditId", id);
            HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel response) {
                    // The audit-info response is parsed as Bean5, which also carries the task name
                    // and applicant.
                    GetDesginInfoModel.Bean5 rec = new Gson().fromJson(response.getData(), GetDesginInfoModel.Bean5.class);

                    // This check reads the int argument "flag", not the string field tested above.
                    // Bundle.getInt returns 0 when the key is absent, so the header block also
                    // shows in that case.
                    if (getArguments().getInt("flag") == 0) {
                        addMessage(1, "设计变更信息");
                        addMessage(2, "工单名称", rec.getTaskName());
                        addMessage(2, "申请时间", rec.getObj().getCreateTime().getTime());
                        addMessage(2, "申请人", rec.getTrueName());
                        addDivider();
                    }

                    addMessage(1, "变更前工作量");
                    addMessage(6, rec.getObj().getBefor());
                    addDivider();
                    addMessage(1, "变更后工作量");
                    addMessage(6, rec.getObj().getAfter());
                    addDivider();
                    addMessage(1, "备注");
                    addMessage(6, rec.getObj().getRemark());
                    if (rec.getTaskFiles() != null && rec.getTaskFiles().size() > 0) {
                        addFiles("现场照片", rec.getTaskFiles());
                    }

                    // Records load only after all blocks are in place.
                    loadRecords();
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
}
