/*
 * Shows the certificate registration details of an audit item, taken either from the server or
 * from a JSON string passed in the fragment arguments. Both paths decode the data into
 * CertificateRegisterModel.Bean2. When its list has entries, each path appends the same rows to
 * messages: a heading, the custodian from the first entry, a type-7 spacer, a second heading and
 * one type-18 row carrying the whole list. Tapping an entry opens CertificateDetailActivity for
 * that entry's id. Afterwards audit records are loaded, and onExtraLoaded is called with formId
 * when the audit controls are hidden.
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

/**
 * 证书登记信息
 */
public class RegisterCertificateFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // A missing or empty jsonInfo argument selects the network path; otherwise all data and
        // flags come from the arguments.
        String jsonInfo = getArguments().getString("jsonInfo");
        if (TextUtils.isEmpty(jsonInfo)){
            // The request sends the current user's id and token, plus this fragment's id as
            // auditId.
            Map<String, String> postParams = new HashMap<>();
            postParams.put("userId", MySelfInfo.getInstance().getUserId());
            postParams.put("token", MySelfInfo.getInstance().getToken());
            postParams.put("auditId", id);
            HttpUtils.post(mContext,  UrlCollection.auditInfo(), postParams, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel data) {
                    JsonObject jsonObject = new Gson().fromJson(data.getData(), JsonObject.class);
                    CertificateRegisterModel.Bean2 auditDetail = new Gson().fromJson(data.getData(), CertificateRegisterModel.Bean2.class);
                    // Rows are added only when the decoded list has at least one entry;
                    // loadRecords and the onExtraLoaded check still run when it is empty.
                    if (auditDetail!=null&& auditDetail.getList()!=null&& auditDetail.getList().size()>0){
                        messages.add(new ShenHeMessageModel(1, "证书登记信息"));
                        // The custodian value is company, department and name on three lines; an
                        // empty department leaves a blank middle line.
                        messages.add(new ShenHeMessageModel(2, "保管人",auditDetail.getList().get(0).getCustodianCompanyName()+"\n"+(TextUtils.isEmpty(auditDetail.getList().get(0).getCustodianDepName())?"":auditDetail.getList().get(0).getCustodianDepName())+"\n"+auditDetail.getList().get(0).getCustodianName()));
                        messages.add(new ShenHeMessageModel(7,""));
                        messages.add(new ShenHeMessageModel(1, "证书登记列表"));
                        messages.add(new ShenHeMessageModel(18, auditDetail.getList()));
                        // The position passed to onClick indexes auditDetail.getList(), the same
                        // list handed to the type-18 row.
                        adapter.setListener(new TextAdapter.OnClickListener() {
                            @Override
                            public void onClick(View v, int position) {
                                CertificateDetailActivity.startActivity(mContext,auditDetail.getList().get(position).getId());
                            }
                        });
                    }

                    loadRecords();
                    // On this path auditVisible is not read from the arguments, so whatever value
                    // it already holds decides the call.
                    if (!auditVisible){
                        onExtraLoaded(formId);
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }else {
            // Here the flags come from the arguments: audit decides whether audit records load,
            // operate sets auditVisible, and applyId is the value handed to loadAuditRecords.
            boolean isAudit = getArguments().getBoolean("audit");
            auditVisible = getArguments().getBoolean("operate");
            String auditFinishBean = getArguments().getString("applyId");
            JsonObject jsonObject = new Gson().fromJson(jsonInfo, JsonObject.class);
            CertificateRegisterModel.Bean2 auditDetail = new Gson().fromJson(jsonInfo, CertificateRegisterModel.Bean2.class);
            if (auditDetail.getList()!=null&& auditDetail.getList().size()>0){
                messages.add(new ShenHeMessageModel(1, "证书登记信息"));
                messages.add(new ShenHeMessageModel(2, "保管人",auditDetail.getList().get(0).getCustodianCompanyName()+"\n"+(TextUtils.isEmpty(auditDetail.getList().get(0).getCustodianDepName())?"":auditDetail.getList().get(0).getCustodianDepName())+"\n"+auditDetail.getList().get(0).getCustodianName()));
                messages.add(new ShenHeMessageModel(7,""));
                messages.add(new ShenHeMessageModel(1, "证书登记列表"));
                messages.add(new ShenHeMessageModel(18, auditDetail.getList()));
                adapter.setListener(new TextAdapter.OnClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        CertificateDetailActivity.startActivity(mContext,auditDetail.getList().get(position).getId());
                    }
                });

            }

            // Unlike the network path, records load only when the audit flag is true, and they
            // load through loadAuditRecords instead of loadRecords.
            if (isAudit){
                loadAuditRecords(auditFinishBean);
            }
            if (!auditVisible){
                onExtraLoaded(formId);
            }
        }
    }
}
