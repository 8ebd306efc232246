/*
 * Shows an invoice request for audit. It fetches audit info by auditId and deserializes it into
 * GetInvoiceInfoModel.Bean. From invoiceManageVO it renders the payer fields, then a numbered
 * section for each goods line, then an attachment section. It ends with loadRecords and, when
 * auditVisible is false, onExtraLoaded(formId).
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetInvoiceInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditInvoiceFragment extends FormBaseFragment {
    /**
     * 数据初始化
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("auditId", id);
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                JsonObject object = new Gson().fromJson(response.getData(), JsonObject.class);
                GetInvoiceInfoModel.Bean bean;
                bean = new Gson().fromJson(response.getData(), GetInvoiceInfoModel.Bean.class);
                addMessage(1, "开票信息");
                // The payer rows are added unconditionally, in this order, from invoiceManageVO.
                addMessage(2, "发票类型：", bean.getInvoiceManageVO().getTypeName());
                addMessage(2, "付款方名称：", bean.getInvoiceManageVO().getName());
                addMessage(2, "纳税人识别号：", bean.getInvoiceManageVO().getIdNumber());
                addMessage(2, "地址、电话：", bean.getInvoiceManageVO().getTel());
                addMessage(2, "开户行及账号：", bean.getInvoiceManageVO().getAccount());
                ArrayList<GetInvoiceInfoModel.Bean.Bean1.InvoiceManageGoods> goods = bean.getInvoiceManageVO().getInvoiceManageGoods();
                // A null goods list skips all goods sections. Each entry is numbered from 1 (i +
                // 1).
                if (goods != null) {
                    for (int i = 0; i < goods.size(); i++) {
                        addDivider();
                        addMessage(1, "货物或服务" + (i + 1));
                        addMessage(2, "货物或服务名称：", goods.get(i).getName());
                        addMessage(2, "规格：", goods.get(i).getMatterSpec());
                        addMessage(2, "单位：", goods.get(i).getMatterUnit());
                        // Concatenating with "" turns the quantity into a string for the row.
                        addMessage(2, "数量：", goods.get(i).getNum() + "");
                        addMessage(2, "费用金额：", StringUtils.fmtMicrometer(goods.get(i).getAmount()) + "元");
                        // The tax rate gets a percent sign only when it is non-empty and not "0".
                        // For example "13" shows "13%", while "0" or "" shows an empty value.
                        addMessage(2, "税率：", !TextUtils.isEmpty(goods.get(i).getTaxRate()) && !TextUtils.equals(goods.get(i).getTaxRate(), "0") ? goods.get(i).getTaxRate() + "%" : "");
                        // A null remark shows as an empty string, not as "null".
                        addMessage(2, "备注：", goods.get(i).getRemark() != null ? goods.get(i).getRemark() + "" : "");

                    }
                }
                // The attachment heading is always added. Files are rendered with type 14 when
                // present. Otherwise the heading is followed by a type 6 text row reading 暂无.
                if (bean.getInvoiceManageVO().getFileList()!=null && bean.getInvoiceManageVO().getFileList().size() > 0) {
                    addDivider();
                    addMessage(1, "附件");
                    addMessage(14, bean.getInvoiceManageVO().getFileList());
                } else {
                    addDivider();
                    addMessage(1, "附件");
                    addMessage(6, "暂无");
                }
                // Records load only after the attachment section, so they follow all invoice
                // content.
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
