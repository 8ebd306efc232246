/*
 * Shows a material-change request in one of two modes, chosen by the string field flag. With flag
 * "0" it posts the user id, token and audit id to the audit-info endpoint and parses the data as
 * Bean4 for the header rows and reason, then calls loadRecords. Otherwise it posts a task-apply
 * bean's id to the task-records endpoint, parses Bean2 for the reason, then calls refreshList.
 * Rows are added only inside the network callbacks.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.GetMatterInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 物料变更
 *      flag = 0
 */
public class AuditMatterFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // The string field flag selects the branch; any other value, including null, takes the
        // task-record path below.
        if(TextUtils.equals(flag,"0")){
            Map<String, String> map = new HashMap<>();
            map.put("userId", MySelfInfo.getInstance().getUserId());
            map.put("token", MySelfInfo.getInstance().getToken());
            map.put("auditId",id);
            HttpUtils.post(mContext, UrlCollection.auditInfo(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel response) {
                    GetMatterInfoModel.Bean4 infoModel = new Gson().fromJson(response.getData(), GetMatterInfoModel.Bean4.class);
                    // This re-checks the int argument "flag" rather than the string field, so the
                    // header rows appear only when that argument is 0.
                    if (getArguments().getInt("flag") == 0) {
                        addMessage(1, "物料变更信息");
                        addMessage(2, "工单名称：", infoModel.getTaskName());
                        addMessage(2, "申请时间：", infoModel.getObj().getCreateTime().getTime());
                        addMessage(2, "申请人：", infoModel.getTrueName());
                        addDivider();
                    }
                    addMessage(1, "变更原因");
                    addMessage(6, infoModel.getObj().getReason());
                    loadRecords();
                    // onExtraLoaded(formId) runs only when auditVisible is false, after
                    // loadRecords has been called.
                    if(!auditVisible) {
                        onExtraLoaded(formId);
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }else{
            // Requires a serializable "bean" argument; its id keys the request, and its type and
            // applyId are read again inside the callback, hence final.
            final TaskApplyListModel.Bean taskApply = (TaskApplyListModel.Bean) getArguments().getSerializable("bean");
            Map<String, String> params = new HashMap<>();
            params.put("id", taskApply.getId() + "");
            params.put("userId",MySelfInfo.getInstance().getUserId());
            params.put("token",MySelfInfo.getInstance().getToken());
            HttpUtils.post(activity, UrlCollection.taskRecordsInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel response) {
                    GetMatterInfoModel.Bean2 matterInfo = new Gson().fromJson(response.getData(), GetMatterInfoModel.Bean2.class);
                    addMessage(1, "变更原因");
                    addMessage(6, matterInfo.getObj().getReason());
                    // Only type 3 applications load audit records, keyed by applyId; refreshList
                    // runs on every successful response.
                    if (taskApply.getType() == 3) {
                        loadAuditRecords(taskApply.getApplyId() + "");
                    }
                    refreshList();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
