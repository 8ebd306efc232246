/*
 * Fetches one purchase audit's details and renders them as form rows through the inherited
 * addMessage and addDivider helpers. It posts the signed-in user's id and token plus the inherited
 * audit id to the audit-info endpoint, and Gson parses the response's data string into
 * PurchaseInfoModel.Bean2. Rows are then appended in a fixed order: purchase fields, an optional
 * material table, supplier details and optional contract files. Only after every row is added does
 * it call loadRecords, and it calls onExtraLoaded(formId) itself when audit controls are hidden.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.PurchaseInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditPruchaseFragment extends FormBaseFragment {

    @Override
    protected void onInitData() {
        super.onInitData();

        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        // The audit id comes from the inherited id field and is the key the audit-info endpoint
        // looks up.
        params.put("auditId", id);

        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel normalModel) {
                JsonObject data= new Gson().fromJson(normalModel.getData(), JsonObject.class);
                // The payload is a JSON string, and Gson maps it onto Bean2, whose nested getters
                // (purchase, project, task, supplier) feed each row below.
                PurchaseInfoModel.Bean2 bean = new Gson().fromJson(normalModel.getData(), PurchaseInfoModel.Bean2.class);

                addMessage(1, "采购信息");
                addMessage(2, "采购计划名称：", bean.getPurchase().getName());
                // Project and task are optional, so both the object and its name are checked; a
                // missing one drops its row instead of showing a blank value.
                if (bean.getProject() != null) {
                    if (bean.getProject().getProjectName() != null)
                        addMessage(2, "采购项目：", bean.getProject().getProjectName());
                }
                if (bean.getTask() != null) {
                    if( bean.getTask().getTaskName() != null)
                        addMessage(2, "采购站点：", bean.getTask().getTaskName());
                }
                    addMessage(2, "费用类型：", bean.getCostItem().getCostName());
                    addMessage(2, "采购日期：", bean.getPurchase().getBuyDate().getday());
                String str;
                // Only mode "1" shows the wire-transfer label. Any other value, including null,
                // shows cash, because equals is called on the literal.
                str = ("1".equals(bean.getPurchase().getMode()))? "电汇":"现金";
                addMessage(2, "付款方式：", str);
                addMessage(2, "采购用途：", bean.getPurchase().getPurpose());

                ArrayList<PurchaseInfoModel.Bean2.Matter> list = bean.getListMatter();
                // Only a null list skips this section. An empty list still adds the divider, total
                // and column-title row, with no item rows under them.
                if (list != null) {
                    addDivider();
                    addMessage(1, "采购物料", "采购总金额：" + StringUtils.fmtMicrometer(bean.getPurchase().getAmount()) + "元");
                    // Row kind 10 carries the four column titles, and each kind 11 row below gives
                    // name, unit price, quantity and line total in the same order.
                    addMessage(10, "物料名称", "单价(元)", "数量", "总价");
                    for (int i = 0; i < list.size(); i++) {
                        addMessage(11,
                                list.get(i).getMatter().getMatterName(),
                                StringUtils.fmtMicrometer(list.get(i).getMatter().getMatterPrice()),
                                list.get(i).getMatterNum() + "",
                                StringUtils.fmtMicrometer(list.get(i).getAmount()));
                    }
                }

                addDivider();
                addMessage(1, "供应商信息");
                addMessage(2, "供应商", bean.getSupplier().getName());
                addMessage(2, "供应商地址", bean.getSupplier().getAddress());
                addMessage(2, "供应商开户行", bean.getSupplier().getOpenBank());
                addMessage(2, "供应商账户", bean.getSupplier().getAccount());

                List files = bean.getFiles();
                // The contract section appears only when at least one file exists.
                if (files != null && files.size() > 0) {
                    addDivider();
                    addMessage(1, "采购合同");
                    addMessage(14, files);
                }

                loadRecords();

                // When audit controls are hidden, this fragment signals that the form has loaded.
                if (!auditVisible)
                    onExtraLoaded(formId);
            }

            @Override
            public void onFail() {

            }
        });
    }
}
