/*
 * Builds the read-only detail of one reimbursement operation record from the JSON carried in its
 * arguments, using the same rows as the summary tab of CostReturnActivity. onInitData parses
 * jsonInfo with Gson into RepayInfoModel.Bean3 and appends rows to the base class's messages list.
 * It then may load audit records for applyId and call onExtraLoaded before it refreshes the base
 * adapter.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.RepayInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;

/**
 * 费用报销
 */

public class CostReturnRecordFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // The "audit" argument decides whether audit records are fetched. "operate" sets
        // auditVisible, and when that is false, onExtraLoaded(formId) runs; both activities here
        // pass false.
        boolean isAudit = getArguments().getBoolean("audit");
        auditVisible = getArguments().getBoolean("operate");
        String applyId = getArguments().getString("applyId");
        String jsonInfo = getArguments().getString("jsonInfo");
        RepayInfoModel.Bean3 model = new Gson().fromJson(jsonInfo, RepayInfoModel.Bean3.class);
        messages.add(new ShenHeMessageModel<>(1, "报销信息"));
        if (model.getRepayApplyVO() != null) {
            messages.add(new ShenHeMessageModel<>(2, "项目名称", model.getRepayApplyVO().getProjectName()));
            messages.add(new ShenHeMessageModel<>(2, "工单名称", model.getRepayApplyVO().getTaskName()));
            // An empty sum shows as "0元"; otherwise it shows the fmtMicrometer result followed by
            // "元".
            messages.add(new ShenHeMessageModel<>(2, "费用总金额",
                    (TextUtils.isEmpty(model.getRepayApplyVO().getSumAmount()) ? "0" : StringUtils.fmtMicrometer(model.getRepayApplyVO().getSumAmount())) + "元"));
        } else {
            messages.add(new ShenHeMessageModel<>(2, "项目名称", ""));
            messages.add(new ShenHeMessageModel<>(2, "工单名称", ""));
            messages.add(new ShenHeMessageModel<>(2, "费用总金额", "0元"));
        }
        messages.add(new ShenHeMessageModel<>(7, ""));
        messages.add(new ShenHeMessageModel<>(1, "费用明细"));

        ArrayList<AddCostReturnActivity.Info> list = new ArrayList<>();
        for (int i = 0; i < model.getListInfo().size(); i++) {
            AddCostReturnActivity.Info item = new AddCostReturnActivity.Info();
            // Unlike the live summary tab, the invoice type is turned into a string with
            // String.valueOf, the date comes from getday(), and each file is converted with
            // FileModel.toGridViewImageModel.
            RepayInfoModel.Bean3.Bean2 info = model.getListInfo().get(i);
            item.setApplyAmount(info.getApplyAmount());
            item.setAfterTax(info.getAfterTax());
            item.setBeforTax(info.getBeforTax());
            item.setTaxAmount(info.getTaxAmount());
            item.setTaxRate(info.getTaxRate());
            item.setPurpose(info.getPurpose());
            item.setInvoiceType(String.valueOf(info.getInvoiceType()));
            item.setType(info.getType());
            item.setTypeName(info.getTypeName());
            item.setDateS(info.getDate().getday());
            ArrayList<GridViewImageModel> files = new ArrayList<>();
            for (int j = 0; j < info.getList().size(); j++) {
                files.add(FileModel.toGridViewImageModel(info.getList().get(j)));
            }
            item.setFiles(files);
            list.add(item);
        }
        // All items share this single type-26 row.
        messages.add(new ShenHeMessageModel<>(26, list, null));
        if (isAudit) {
            loadAuditRecords(applyId);
        }
        if (!auditVisible) {
            onExtraLoaded(formId);
        }
        // One notify covers every row appended above.
        adapter.notifyDataSetChanged();
    }
}
