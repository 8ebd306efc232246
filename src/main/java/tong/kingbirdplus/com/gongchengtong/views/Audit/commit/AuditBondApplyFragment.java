/*
 * Shows one bond application for auditing. onInitData requests the audit data by id and turns the
 * response into a bean. It then adds rows for payee unit, bank, account, amount, payment date and
 * remark, followed by any attachments and the records.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetBondApplyInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 保证金申请
 */
public class AuditBondApplyFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MySelfInfo.getInstance().getUserId());
        param.put("token", MySelfInfo.getInstance().getToken());
        param.put("auditId", id);
        // Every row is built in the success callback; a failed request adds nothing and never
        // reaches loadRecords.
        HttpUtils.post(mContext, UrlCollection.auditInfo(), param, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                GetBondApplyInfoModel.Bean info = new Gson().fromJson(response.getData(), GetBondApplyInfoModel.Bean.class);
                addMessage(1, "保证金申请");
                addMessage(2,"保证金收款单位：",  info.getObj().getBondUnit());
                addMessage(2,"收款单位开户行：",  info.getObj().getOpenBank());
                addMessage(2,"银行账户：",  info.getObj().getBankAccount());
                // The bond amount is formatted by StringUtils.fmtMicrometer and suffixed with 元.
                addMessage(2,"投标保证金金额：",  StringUtils.fmtMicrometer(info.getObj().getBondAmount())+ "元");
                // The bond date is parsed as a number, treated as seconds and multiplied by 1000
                // for TimeUtils, so "1500000000" becomes 1500000000000 ms before it is formatted
                // as yyyy-MM-dd; a null or empty value shows an empty string, and non-numeric text
                // makes Long.valueOf throw NumberFormatException.
                addMessage(2,"保证金缴纳日期：", TextUtils.isEmpty(info.getObj().getBondDate()) ? "" :TimeUtils.millis2String(Long.valueOf(info.getObj().getBondDate())*1000,"yyyy-MM-dd"));
                addMessage(2,"备注：", info.getObj().getRemark());
                List<FileModel> files = info.getObj().getFileList();
                // The attachment section appears only for a non-null, non-empty file list.
                if (files != null && files.size() > 0) {
                    addDivider();
                    addMessage(1, "保证金附件");
                    addMessage(14, files);
                }
                loadRecords();
                // onExtraLoaded(formId) is skipped whenever auditVisible is true.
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
