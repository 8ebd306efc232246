/*
 * Renders a reimbursement audit as form rows from one of two sources. When the "jsonInfo" argument
 * is empty, it posts the user id, token and inherited audit id to the audit-info endpoint;
 * otherwise it parses that argument directly. Both paths parse into RepayInfoModel.Bean3 and
 * append identical rows: a summary, then one numbered block per cost item with invoice-dependent
 * amounts and attachments. They differ only at the end. The network path calls loadRecords, while
 * the argument path takes auditVisible from "operate" and loads audit records for "applyId" only
 * when "audit" is true.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.RepayInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditRepayFragment extends FormBaseFragment {

    @Override
    protected void onInitData() {
        super.onInitData();

        // The fragment must have been given arguments. TextUtils.isEmpty treats null and "" alike,
        // so a missing key also takes the network path.
        String jsonInfo=getArguments().getString("jsonInfo");
        if(TextUtils.isEmpty(jsonInfo)) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("auditId", id);

            HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel normalModel) {
                    RepayInfoModel.Bean3 bean = new Gson().fromJson(normalModel.getData(), RepayInfoModel.Bean3.class);

                    addMessage(1, "报销信息");
                    // Summary rows need repayApplyVO; without it the section header stands alone.
                    if (bean.getRepayApplyVO() != null) {
                        addMessage(2, "项目名称：", bean.getRepayApplyVO().getProjectName());
                        addMessage(2, "工单名称：", bean.getRepayApplyVO().getTaskName());
                        addMessage(2, "费用总金额(元)：", StringUtils.fmtMicrometer(bean.getRepayApplyVO().getSumAmount()));
                    }

                    // Cost items show only when both the summary object and the list exist, so a
                    // list without a summary is not rendered.
                    if (bean.getRepayApplyVO() != null &&
                            bean.getListInfo() != null) {
                        for (int i = 0; i < bean.getListInfo().size(); i++) {
                            RepayInfoModel.Bean3.Bean2 obj = bean.getListInfo().get(i);
                            // Null entries are skipped, but numbering still uses i + 1. For
                            // example, entries [a, null, b] are labelled 1 and 3.
                            if (obj != null) {
                                addDivider();
                                addMessage(1, "费用" + (i + 1));
                                addMessage(2, "费用类型：", obj.getTypeName());
                                addMessage(2, "费用日期：", obj.getDate().getday());
                                // Invoice type 2 selects the VAT-invoice label and the four tax
                                // rows (pre-tax, rate, tax, post-tax). Any other value shows a
                                // single amount row.
                                addMessage(2, "发票类型：", obj.getInvoiceType() == 2 ? "增值税发票" : "普通发票");
                                if (obj.getInvoiceType() == 2) {
                                    addMessage(2, "税前金额：", StringUtils.fmtMicrometer(obj.getBeforTax()) + "元");
                                    // The tax rate is appended with a percent sign as is, without
                                    // fmtMicrometer.
                                    addMessage(2, "税率：", obj.getTaxRate() + "%");
                                    addMessage(2, "税额：", StringUtils.fmtMicrometer(obj.getTaxAmount()) + "元");
                                    addMessage(2, "税后金额：", StringUtils.fmtMicrometer(obj.getAfterTax()) + "元");
                                } else {
                                    addMessage(2, "费用金额：", StringUtils.fmtMicrometer(obj.getApplyAmount()) + "元");
                                }
                                addMessage(2, "费用用途：", obj.getPurpose());
                                addMessage(2, "费用附件：", "null", false);
                                // Row kind 8 receives this cost item's attachment list.
                                addMessage(8, obj.getList());
                            }
                        }
                    }

                    // Records load only after all cost rows, so they follow them in the form.
                    loadRecords();

                    if (!auditVisible)
                        onExtraLoaded(formId);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            // This flag decides whether audit records are loaded at the end of this path.
            boolean isAduit = getArguments().getBoolean("audit");
            // This overrides the inherited auditVisible before the final check. With "operate"
            // false, onExtraLoaded(formId) runs below.
            auditVisible = getArguments().getBoolean("operate");
            String applyId = getArguments().getString("applyId");
            // The passed JSON is parsed into the same model as the network response, so both paths
            // build the same rows.
            RepayInfoModel.Bean3 bean = new Gson().fromJson(jsonInfo, RepayInfoModel.Bean3.class);

            addMessage(1, "报销信息");
            if (bean.getRepayApplyVO() != null) {
                addMessage(2, "项目名称：", bean.getRepayApplyVO().getProjectName());
                addMessage(2, "工单名称：", bean.getRepayApplyVO().getTaskName());
                addMessage(2, "费用总金额(元)：", StringUtils.fmtMicrometer(bean.getRepayApplyVO().getSumAmount()));
            }

            if (bean.getRepayApplyVO() != null &&
                    bean.getListInfo() != null) {
                for (int i = 0; i < bean.getListInfo().size(); i++) {
                    RepayInfoModel.Bean3.Bean2 obj = bean.getListInfo().get(i);
                    if (obj != null) {
                        addDivider();
                        addMessage(1, "费用" + (i + 1));
                        addMessage(2, "费用类型：", obj.getTypeName());
                        addMessage(2, "费用日期：", obj.getDate().getday());
                        addMessage(2, "发票类型：", obj.getInvoiceType() == 2 ? "增值税发票" : "普通发票");
                        if (obj.getInvoiceType() == 2) {
                            addMessage(2, "税前金额：", StringUtils.fmtMicrometer(obj.getBeforTax()) + "元");
                            addMessage(2, "税率：", obj.getTaxRate() + "%");
                            addMessage(2, "税额：", StringUtils.fmtMicrometer(obj.getTaxAmount()) + "元");
                            addMessage(2, "税后金额：", StringUtils.fmtMicrometer(obj.getAfterTax()) + "元");
                        } else {
                            addMessage(2, "费用金额：", StringUtils.fmtMicrometer(obj.getApplyAmount()) + "元");
                        }
                        addMessage(2, "费用用途：", obj.getPurpose());
                        addMessage(2, "费用附件：", "null", false);
                        addMessage(8, obj.getList());
                    }
                }
            }

            if (isAduit) {
                // This path loads records by applyId through loadAuditRecords, instead of calling
                // loadRecords.
                loadAuditRecords(applyId);
            }

            if (!auditVisible)
                onExtraLoaded(formId);
        }
    }
}
