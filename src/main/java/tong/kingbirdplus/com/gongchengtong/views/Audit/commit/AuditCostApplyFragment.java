/*
 * Shows a business expense application inside an audit form. It posts the audit id and the user's
 * credentials to the audit-info endpoint, then checks the "obj" field of the returned data. If
 * that field is a JSON object, the rows are built from this same payload. Otherwise a second
 * request by formId fetches the expense details, and the same rows are built from that. Both paths
 * end by calling loadRecords and, when auditVisible is false, onExtraLoaded(formId). The fields
 * id, formId, auditVisible and mContext are inherited from FormBaseFragment.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.GetCostApplyInfoHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetCostApplyInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditCostApplyFragment extends FormBaseFragment {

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
        // The request sends the current user's id and token plus this form's audit id. The
        // response data is a JSON string that is parsed again for each view it is needed in.
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                // JsonObject.get returns null for a missing key and JsonNull for an explicit null.
                // Neither passes the instanceof check below, so both cases take the second-request
                // branch.
                JsonElement object = new Gson().fromJson(response.getData(), JsonObject.class).get("obj");
                JsonElement bidObj = new Gson().fromJson(response.getData(), JsonObject.class).get("bidObj");

                // When "obj" is already an object, the whole data string holds the expense fields,
                // so no second request is needed.
                if (object instanceof JsonObject) {// obj 为对象时直接解析返回数据
                    GetCostApplyInfoModel.Bean bean;
                    bean = new Gson().fromJson(response.getData(), GetCostApplyInfoModel.Bean.class);


                    // Type 1 is called with a single title. Type 2 is called with a label and a
                    // value. Type 14 is called with a file list.
                    addMessage(1, "业务费用申请");
                    addMessage(2, "投标名称：", bean.getObj().getBidName());
                    addMessage(2, "费用类型：", bean.getObj().getCostName());
                    // The amount goes through StringUtils.fmtMicrometer and is then suffixed with
                    // the yuan sign.
                    addMessage(2, "费用金额：", StringUtils.fmtMicrometer(bean.getObj().getCostAmount()) + "元");
                    addMessage(2, "费用事由：", bean.getObj().getCostCause());
                    // costDate holds seconds as a string and is multiplied by 1000 to get
                    // milliseconds. For example "86400" becomes 86400000 ms, then formatted as
                    // yyyy-MM-dd. An empty value shows as "". A non-empty value must parse as a
                    // long.
                    addMessage(2, "费用日期：", TextUtils.isEmpty(bean.getObj().getCostDate()) ? "" : TimeUtils.millis2String(Long.valueOf(bean.getObj().getCostDate()) * 1000, "yyyy-MM-dd"));
                    addMessage(2, "备注：", bean.getObj().getRemark());
                    addMessage(2, "费用申请人：", bean.getObj().getApplyUser());

                    List<FileModel> file = bean.getObj().getFileList();
                    // The attachment heading and divider are added only when the list is non-null
                    // and has at least one file, so an application without files shows no empty
                    // section.
                    if (file != null && file.size() > 0) {
                        addDivider();
                        addMessage(1, "费用附件");
                        addMessage(14, file);
                    }
                    // loadRecords runs only after every expense row has been added. The same order
                    // is kept in the fallback branch.
                    loadRecords();
                    // onExtraLoaded(formId) is invoked only when auditVisible is false.
                    if (!auditVisible) {
                        onExtraLoaded(formId);
                    }

                } else {// 否则单独请求费用申请详情
                    // The fallback request is keyed by formId, not by the audit id used above. It
                    // builds the same rows from response.getData().getObj().
                    new GetCostApplyInfoHttp(mContext, formId) {
                        @Override
                        public void onSuccess(GetCostApplyInfoModel response) {
                            // Calls super.onSuccess(response) before building the rows.
                            super.onSuccess(response);

                            addMessage(1, "业务费用申请");
                            addMessage(2, "投标名称：", response.getData().getObj().getBidName());
                            addMessage(2, "费用类型：", response.getData().getObj().getCostName());
                            addMessage(2, "费用金额：", StringUtils.fmtMicrometer(response.getData().getObj().getCostAmount()) + "元");
                            addMessage(2, "费用事由：", response.getData().getObj().getCostCause());
                            addMessage(2, "费用日期：", TextUtils.isEmpty(response.getData().getObj().getCostDate()) ? "" : TimeUtils.millis2String(Long.valueOf(response.getData().getObj().getCostDate()) * 1000, "yyyy-MM-dd"));
                            addMessage(2, "备注：", response.getData().getObj().getRemark());
                            addMessage(2, "费用申请人：", response.getData().getObj().getApplyUser());

                            List<FileModel> file = response.getData().getObj().getFileList();
                            if (file != null && file.size() > 0) {
                                addDivider();
                                addMessage(1, "费用附件");
                                addMessage(14, file);
                            }
                            loadRecords();

                            if (!auditVisible) {
                                onExtraLoaded(formId);
                            }
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    }.execute();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
}
