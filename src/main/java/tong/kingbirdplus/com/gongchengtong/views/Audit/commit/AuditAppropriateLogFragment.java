/*
 * Fetches one audit record from the audit-info endpoint and lays it out as a read-only form of
 * payment details. onInitData posts the current user's id and token together with the fragment's
 * audit id. The success callback parses the data payload into AppropriateInfoModel.Bean and
 * appends rows through the inherited addMessage and addDivider helpers, in screen order: contract,
 * task list, payment, invoice, remark, attachments. After the rows it calls loadRecords, and it
 * calls onExtraLoaded with formId only when auditVisible is false.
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

public class AuditAppropriateLogFragment extends FormBaseFragment {

    @Override
    protected void onInitData() {
        // The base setup runs before the request; id, mContext, auditVisible and formId used below
        // are not declared in this class.
        super.onInitData();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("auditId", id);
        // onFail is empty, so a failed request leaves the form without rows and shows no error
        // from here.
        HttpUtils.post(mContext, UrlCollection.auditInfo(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {

            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(NormalModel normalModel) {
                // The data field is a JSON string that is parsed a second time into the typed
                // bean; rows appear in the order the addMessage calls are made.
                AppropriateInfoModel.Bean info = new Gson().fromJson(normalModel.getData(), AppropriateInfoModel.Bean.class);

                addMessage(1, "合同信息");
                addMessage(2, "施工合同：", info.getConstructContract().getContractName());
                addMessage(2, "合同乙方：", info.getConstructContract().getSecondParty());

                ArrayList<AppropriateInfoModel.Bean.Task> list = info.getList();
                // A missing list skips the whole task section, divider included; an empty list
                // still shows the heading with no entries under it.
                if (list != null) {
                    addDivider();
                    addMessage(1, "工单列表");
                    for (int i = 0; i < list.size(); i++) {
                        addMessage(12, list.get(i).getTaskName());
                    }

                }


                addDivider();
                /*拨付*/
                addMessage(1, "拨付信息");
                addMessage(2, "拨付比例：", info.getAppropriate().getRatio());
                // Amounts go through StringUtils.fmtMicrometer before the currency suffix is
                // appended; the ratio above is shown as received.
                addMessage(2, "待支付金额：", StringUtils.fmtMicrometer(info.getAppropriate().getNowAmount()) + "元");
                addMessage(2, "支付金额：", StringUtils.fmtMicrometer(info.getAppropriateLog().getAmount()) + "元");

                // The invoice type is compared as a string, and TextUtils.equals accepts null, so
                // a missing type or any value other than "1" or "2" adds no invoice rows at all.
                if (TextUtils.equals(info.getAppropriateLog().getInvoiceType(),"1")) {
                    addMessage(2, "发票类型：", "普通发票");
                    addMessage(2, "发票金额：", StringUtils.fmtMicrometer(info.getAppropriateLog().getInvoiceAmount()) + "元");
                } else if (TextUtils.equals(info.getAppropriateLog().getInvoiceType(),"2")) {
                    addMessage(2, "发票类型：", "增值税发票");
                    addMessage(2, "税前金额：", StringUtils.fmtMicrometer(info.getAppropriateLog().getBeforTax()) + "元");
                    addMessage(2, "税额：", StringUtils.fmtMicrometer(info.getAppropriateLog().getTaxAmount()) + "元");
                    // The tax rate is shown raw with a percent sign and is not passed through
                    // fmtMicrometer.
                    addMessage(2, "税率：", info.getAppropriateLog().getTaxRate() + "%");
                    addMessage(2, "税后金额：", StringUtils.fmtMicrometer(info.getAppropriateLog().getAfterTax()) + "元");
                }


                addDivider();

                /*备注*/
                addMessage(1, "备注");
                addMessage(6, info.getAppropriateLog().getRemark());

                addDivider();

                /*附件*/
                addMessage(1, "附件");
                addMessage(14, info.getFiles());

                // loadRecords runs only after every form row has been queued.
                loadRecords();
                if (!auditVisible) {
                    onExtraLoaded(formId);
                }

            }
        });

    }

}
