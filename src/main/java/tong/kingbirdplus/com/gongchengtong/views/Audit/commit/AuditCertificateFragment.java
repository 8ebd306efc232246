/*
 * Shows a certificate and its holder for auditing, taking the data from one of two sources. When
 * the jsonInfo argument is null or empty it fetches the data by audit id from the server;
 * otherwise it parses the JSON passed in the arguments and builds the rows at once. Both paths
 * append ShenHeMessageModel rows straight to the shared messages list in the same order: holder
 * info, certificate info, remark and attachments, with empty kind-7 rows between the sections.
 * They differ in what follows: the fetched path calls loadRecords, while the local path reads its
 * flags from the arguments and loads audit records only when asked.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.Certificate.CertificateInfoModel2;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 证书
 */
public class AuditCertificateFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // TextUtils.isEmpty treats both a missing key (null) and an empty string as no local data,
        // which sends control to the network request.
        String json = getArguments().getString("jsonInfo");
        if (TextUtils.isEmpty(json)) {
            Map<String, String> param = new HashMap<>();
            param.put("userId", MySelfInfo.getInstance().getUserId());
            param.put("token", MySelfInfo.getInstance().getToken());
            param.put("auditId", id);
            // In this path rows are added only after a successful response; onFail leaves messages
            // unchanged and skips loadRecords.
            HttpUtils.post(mContext, UrlCollection.auditInfo(), param, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel response) {
                    JsonObject data = new Gson().fromJson(response.getData(), JsonObject.class);
                    CertificateInfoModel2.Bean info = new Gson().fromJson(response.getData(), CertificateInfoModel2.Bean.class);
                    messages.add(new ShenHeMessageModel(1, "持证人信息"));
                    // Each of these text fields shows 暂无 when its value is null or empty.
                    messages.add(new ShenHeMessageModel(2, "姓名：", TextUtils.isEmpty(info.getObj().getUserName()) ? "暂无" : info.getObj().getUserName()));
                    // Sex shows 男 only for the exact string "1"; anything else, including null or
                    // "0", shows 女.
                    messages.add(new ShenHeMessageModel(2, "性别：", TextUtils.equals(info.getObj().getSex(), "1") ? "男" : "女"));
                    messages.add(new ShenHeMessageModel(2, "身份证号：", TextUtils.isEmpty(info.getObj().getIdNumber()) ? "暂无" : info.getObj().getIdNumber()));
                    messages.add(new ShenHeMessageModel(2, "部门：", TextUtils.isEmpty(info.getObj().getDepName()) ? "暂无" : info.getObj().getDepName()));
                    messages.add(new ShenHeMessageModel(2, "电话：", TextUtils.isEmpty(info.getObj().getTel()) ? "暂无" : info.getObj().getTel()));
                    messages.add(new ShenHeMessageModel(7, ""));
                    messages.add(new ShenHeMessageModel(1, "证书信息"));
                    messages.add(new ShenHeMessageModel(2, "证书类型：", TextUtils.isEmpty(info.getObj().getTypeName()) ? "暂无" : info.getObj().getTypeName()));
                    messages.add(new ShenHeMessageModel(2, "证书编号：", TextUtils.isEmpty(info.getObj().getCerNo()) ? "暂无" : info.getObj().getCerNo()));
                    messages.add(new ShenHeMessageModel(2, "发证机关：", TextUtils.isEmpty(info.getObj().getOffice()) ? "暂无" : info.getObj().getOffice()));
                    messages.add(new ShenHeMessageModel(2, "存放地点：", TextUtils.isEmpty(info.getObj().getAddr()) ? "暂无" : info.getObj().getAddr()));
                    // The date rows read getday() from the nested date objects and apply the 暂无
                    // fallback only to that string.
                    messages.add(new ShenHeMessageModel(2, "证书生效日期：", TextUtils.isEmpty(info.getObj().getEffectDate().getday()) ? "暂无" : info.getObj().getEffectDate().getday()));
                    messages.add(new ShenHeMessageModel(2, "证书失效日期：", TextUtils.isEmpty(info.getObj().getInvalidDate().getday()) ? "暂无" : info.getObj().getInvalidDate().getday()));
                    // Region, major and company are passed through as they are, without the 暂无
                    // fallback.
                    messages.add(new ShenHeMessageModel(2, "所在区域：", info.getObj().getRegion()));
                    messages.add(new ShenHeMessageModel(2, "证书专业：", info.getObj().getMajor()));
                    messages.add(new ShenHeMessageModel(2, "所属公司：", info.getObj().getCompanyName()));
                    // The custodian row joins company, department and name with newlines; string
                    // concatenation turns any null part into the text null.
                    messages.add(new ShenHeMessageModel(2, "保管人：", info.getObj().getCustodianCompanyName() + "\n" + info.getObj().getCustodianDepName() + "\n" + info.getObj().getCustodianName()));
                    messages.add(new ShenHeMessageModel(7, ""));
                    messages.add(new ShenHeMessageModel(1, "备注"));
                    messages.add(new ShenHeMessageModel(6, TextUtils.isEmpty(info.getObj().getRemark()) ? "暂无" : info.getObj().getRemark()));
                    messages.add(new ShenHeMessageModel(7, ""));
                    messages.add(new ShenHeMessageModel(1, "证书附件"));
                    // The attachment row is always added here, even when the file list is null or
                    // empty.
                    messages.add(new ShenHeMessageModel(14, info.getObj().getFileList()));
                    // loadRecords and the auditVisible check run only after every row has been
                    // added to messages.
                    loadRecords();
                    if (!auditVisible) {
                        onExtraLoaded(formId);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // In the local branch, audit and operate come from the arguments, and getBoolean
            // returns false for a missing key; operate overwrites auditVisible before it is tested
            // at the end.
            boolean auditLoading = getArguments().getBoolean("audit");
            auditVisible = getArguments().getBoolean("operate");
            // applyId is used only when audit is true, as the key for loadAuditRecords.
            String applyId = getArguments().getString("applyId");
            JsonObject data = new Gson().fromJson(json, JsonObject.class);
            // The passed JSON is parsed into the same CertificateInfoModel2.Bean as the server
            // data, so the rows below match the fetched path one for one.
            CertificateInfoModel2.Bean info = new Gson().fromJson(json, CertificateInfoModel2.Bean.class);
            messages.add(new ShenHeMessageModel(1, "持证人信息"));
            messages.add(new ShenHeMessageModel(2, "姓名：", TextUtils.isEmpty(info.getObj().getUserName()) ? "暂无" : info.getObj().getUserName()));
            messages.add(new ShenHeMessageModel(2, "性别：", TextUtils.equals(info.getObj().getSex(), "1") ? "男" : "女"));
            messages.add(new ShenHeMessageModel(2, "身份证号：", TextUtils.isEmpty(info.getObj().getIdNumber()) ? "暂无" : info.getObj().getIdNumber()));
            messages.add(new ShenHeMessageModel(2, "部门：", TextUtils.isEmpty(info.getObj().getDepName()) ? "暂无" : info.getObj().getDepName()));
            messages.add(new ShenHeMessageModel(2, "电话：", TextUtils.isEmpty(info.getObj().getTel()) ? "暂无" : info.getObj().getTel()));
            messages.add(new ShenHeMessageModel(7, ""));
            messages.add(new ShenHeMessageModel(1, "证书信息"));
            messages.add(new ShenHeMessageModel(2, "证书类型：", TextUtils.isEmpty(info.getObj().getTypeName()) ? "暂无" : info.getObj().getTypeName()));
            messages.add(new ShenHeMessageModel(2, "证书编号：", TextUtils.isEmpty(info.getObj().getCerNo()) ? "暂无" : info.getObj().getCerNo()));
            messages.add(new ShenHeMessageModel(2, "发证机关：", TextUtils.isEmpty(info.getObj().getOffice()) ? "暂无" : info.getObj().getOffice()));
            messages.add(new ShenHeMessageModel(2, "存放地点：", TextUtils.isEmpty(info.getObj().getAddr()) ? "暂无" : info.getObj().getAddr()));
            messages.add(new ShenHeMessageModel(2, "证书生效日期：", TextUtils.isEmpty(info.getObj().getEffectDate().getday()) ? "暂无" : info.getObj().getEffectDate().getday()));
            messages.add(new ShenHeMessageModel(2, "证书失效日期：", TextUtils.isEmpty(info.getObj().getInvalidDate().getday()) ? "暂无" : info.getObj().getInvalidDate().getday()));
            messages.add(new ShenHeMessageModel(2, "所在区域：", info.getObj().getRegion()));
            messages.add(new ShenHeMessageModel(2, "证书专业：", info.getObj().getMajor()));
            messages.add(new ShenHeMessageModel(2, "所属公司：", info.getObj().getCompanyName()));
            messages.add(new ShenHeMessageModel(2, "保管人：", info.getObj().getCustodianCompanyName() + "\n" + info.getObj().getCustodianDepName() + "\n" + info.getObj().getCustodianName()));
            messages.add(new ShenHeMessageModel(7, ""));
            messages.add(new ShenHeMessageModel(1, "备注"));
            messages.add(new ShenHeMessageModel(6, TextUtils.isEmpty(info.getObj().getRemark()) ? "暂无" : info.getObj().getRemark()));
            messages.add(new ShenHeMessageModel(7, ""));
            messages.add(new ShenHeMessageModel(1, "证书附件"));
            messages.add(new ShenHeMessageModel(14, info.getObj().getFileList()));
            // Without the audit flag, this branch loads no audit records at all.
            if (auditLoading) {
                loadAuditRecords(applyId);
            }
            // Because auditVisible was just set from operate, onExtraLoaded(formId) runs exactly
            // when operate is false or absent.
            if (!auditVisible) {
                onExtraLoaded(formId);
            }
        }
    }
}
