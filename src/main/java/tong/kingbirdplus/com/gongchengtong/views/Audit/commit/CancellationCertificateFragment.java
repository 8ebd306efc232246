/*
 * Builds the rows of a certificate cancellation form in one of two ways: if the "jsonInfo"
 * argument is empty, it posts userId, token and the inherited id to the audit-info endpoint and
 * parses the reply; otherwise it parses the passed JSON directly. Both paths decode the same
 * CertificateRegisterModel.Bean2. When its list is non-empty, they append a custodian block built
 * from the first entry and then the whole list as one row, and a tap on that row opens the detail
 * screen for the tapped entry. The network path then calls loadRecords. The argument path instead
 * reads "audit", "operate" and "applyId", and calls loadAuditRecords only when audit is set. Both
 * paths end with onExtraLoaded(formId) when auditVisible is false.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.TextAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.Audit.CertificateDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.Certificate.CertificateRegisterModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class CancellationCertificateFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // A missing or empty "jsonInfo" (TextUtils.isEmpty treats null as empty) selects the
        // network path; getArguments() must already be set when this runs.
        String jsonInfo = getArguments().getString("jsonInfo");
        if (TextUtils.isEmpty(jsonInfo)) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("auditId", id);
            // The callback runs after onInitData has returned, so these rows are appended later;
            // onFail is empty, so a failed call leaves the form without them.
            HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel normalModel) {
                    JsonObject jsonObject = new Gson().fromJson(normalModel.getData(), JsonObject.class);
                    CertificateRegisterModel.Bean2 data2 = new Gson().fromJson(normalModel.getData(), CertificateRegisterModel.Bean2.class);
                    // All three checks are needed because the custodian text below reads index 0
                    // of the list.
                    if (data2 != null && data2.getList() != null && data2.getList().size() > 0) {
                        messages.add(new ShenHeMessageModel(1, "证书登记信息"));
                        // The custodian value joins company name, department name and person name
                        // with newlines; an empty department becomes an empty middle line, for
                        // example "A\n\nB".
                        messages.add(new ShenHeMessageModel(2, "保管人", data2.getList().get(0).getCustodianCompanyName() + "\n" +
                                (TextUtils.isEmpty(data2.getList().get(0).getCustodianDepName()) ? "" : data2.getList().get(0).getCustodianDepName())+ "\n" +
                                data2.getList().get(0).getCustodianName()));
                        messages.add(new ShenHeMessageModel(7, ""));
                        messages.add(new ShenHeMessageModel(1, "证书注销列表"));
                        messages.add(new ShenHeMessageModel(18,data2.getList()));
                        adapter.setListener(new TextAdapter.OnClickListener() {
                            @Override
                            public void onClick(View v, int index) {
                                // The index reported by TextAdapter picks the entry straight from
                                // data2's list, so the adapter's positions must match that list's
                                // order.
                                CertificateDetailActivity.startActivity(mContext,data2.getList().get(index).getId());
                            }
                        });

                    }
                    // Runs whether or not the certificate rows were added.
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
            boolean audit = getArguments().getBoolean("audit");
            // On this path auditVisible comes from the "operate" argument, while the network path
            // keeps whatever value the base class already holds.
            auditVisible = getArguments().getBoolean("operate");
            String applyId = getArguments().getString("applyId");//申请ID
            JsonObject jsonObject = new Gson().fromJson(jsonInfo, JsonObject.class);
            CertificateRegisterModel.Bean2 data2 = new Gson().fromJson(jsonInfo, CertificateRegisterModel.Bean2.class);
            // Same rows and click handling as the network path, built from the passed JSON instead
            // of a server reply.
            if (data2.getList() != null && data2.getList().size() > 0) {
                messages.add(new ShenHeMessageModel(1, "证书登记信息"));
                messages.add(new ShenHeMessageModel(2, "保管人", data2.getList().get(0).getCustodianCompanyName() + "\n" +
                        (TextUtils.isEmpty(data2.getList().get(0).getCustodianDepName()) ? "" : data2.getList().get(0).getCustodianDepName())+ "\n" +
                        data2.getList().get(0).getCustodianName()));
                messages.add(new ShenHeMessageModel(7, ""));
                messages.add(new ShenHeMessageModel(1, "证书注销列表"));
                messages.add(new ShenHeMessageModel(18,data2.getList()));
                adapter.setListener(new TextAdapter.OnClickListener() {
                    @Override
                    public void onClick(View v, int index) {
                        CertificateDetailActivity.startActivity(mContext,data2.getList().get(index).getId());
                    }
                });
            }
            // Audit records for applyId are loaded only when the "audit" flag is true; loadRecords
            // is not called on this path.
            if (audit) {
                loadAuditRecords(applyId);
            }
            if (!auditVisible) {
                onExtraLoaded(formId);
            }
        }
    }
}
