/*
 * Shows an appropriation audit record. It posts the auditId, parses the response data with Gson
 * into AppropriateInfoModel.Bean, and appends sections for tasks, payment details, invoice
 * details, remarks and attachments. After the rows it calls loadRecords. When auditVisible is
 * false, it also calls onExtraLoaded with formId.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.AppropriateInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 拨付审核
 */
public class AuditAppropriateFragment extends FormBaseFragment {
    /**
     * Unlike the two apply fragments, this calls super.onInitData instead of
     * setAuditVisible(false).
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        // The record is looked up by the id field, sent under the auditId key.
        params.put("auditId", id );
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class
                , new HttpUtils.ResultCallback<NormalModel>() {
                    @Override
                    public void onSuccess(NormalModel response) {
                        // getData is turned into Bean with Gson here; HttpUtils only produces the
                        // NormalModel wrapper.
                        AppropriateInfoModel.Bean bean =
                                new Gson().fromJson(response.getData(),AppropriateInfoModel.Bean.class);
                        ArrayList<AppropriateInfoModel.Bean.Task> taskList = bean.getList();
                        // A null task list skips the whole section, heading included; an empty
                        // list still shows the divider and heading with no task rows.
                        if (taskList!=null) {
                            addDivider();
                            addMessage(1, "工单列表");
                            for (int i = 0; i < taskList.size(); i++) {
                                addMessage(12, taskList.get(i).getTaskName());
                            }
                        }
                        addDivider();
                        addMessage(1,"拨付信息");
                        addMessage(2,"施工合同：", bean.getConstructContract().getContractName());
                        addMessage(2,"合同乙方：", bean.getConstructContract().getSecondParty());
                        addMessage(2,"拨付比例：", bean.getAppropriate().getRatio());
                        // Amounts go through StringUtils.fmtMicrometer and get the 元 suffix, while
                        // the ratio above is shown unformatted.
                        addMessage(2,"待支付金额：", StringUtils.fmtMicrometer(bean.getAppropriate().getNowAmount())+"元");
                        addMessage(2,"支付金额：", StringUtils.fmtMicrometer(bean.getAppropriate().getAmount())+"元");
                        // Invoice type "1" adds two rows and type "2" adds five; any other value,
                        // including null, adds no invoice rows.
                        if (TextUtils.equals(bean.getAppropriate().getInvoiceType(),"1")){
                            addMessage(2,"发票类型：", "普通发票");
                            addMessage(2,"发票金额：", StringUtils.fmtMicrometer(bean.getAppropriate().getInvoiceAmount())+"元");
                        }else if (TextUtils.equals(bean.getAppropriate().getInvoiceType(),"2")){
                            addMessage(2,"发票类型：", "增值税发票");
                            addMessage(2,"税前金额：", StringUtils.fmtMicrometer(bean.getAppropriate().getBeforTax())+"元");
                            addMessage(2,"税额：", StringUtils.fmtMicrometer(bean.getAppropriate().getTaxAmount())+"元");
                            // The tax rate gets a percent sign but no number formatting.
                            addMessage(2,"税率：", bean.getAppropriate().getTaxRate()+"%");
                            addMessage(2,"税后金额：", StringUtils.fmtMicrometer(bean.getAppropriate().getAfterTax())+"元");
                        }
                        addDivider();
                        addMessage(1,"备注");
                        addMessage(6, bean.getRemark());
                        addDivider();
                        addMessage(1,"附件");
                        addMessage(14,bean.getFiles());
                        // loadRecords is called only after every row from this response is
                        // appended.
                        loadRecords();
                        // onExtraLoaded receives formId, not the id used for the audit lookup.
                        if (!auditVisible) {
                            onExtraLoaded(formId);
                        }
                    }

                    // On failure nothing is added and loadRecords is not called.
                    @Override
                    public void onFail() {

                    }
                });
    }
}
