/*
 * Loads one usage request's audit information and turns it into the rows of the inherited form
 * list. The request posts the user id, token and inherited id to the audit-info endpoint, and Gson
 * parses the response's data string into a Bean2. The code then adds the request fields, and the
 * certificate list when it has entries, to the messages list. It also sets a tap handler on the
 * adapter that opens a certificate's detail screen. It then calls loadRecords, and calls
 * onExtraLoaded only when auditVisible is false.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.TextAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.Audit.CertificateDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.Certificate.CertificateUseModel2;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class UseCertificateFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        Map<String,String> params = new HashMap<>();
        params.put("userId",MySelfInfo.getInstance().getUserId());
        params.put("token",MySelfInfo.getInstance().getToken());
        // The inherited id is sent as the audit id, so it must be set before onInitData runs.
        params.put("auditId",id);
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                JsonObject jsonObject = new Gson().fromJson(response.getData(),JsonObject.class);
                // Gson returns null when the data string is null, which leads to the toast branch
                // instead of building rows.
                CertificateUseModel2.Bean2 bean =
                        new Gson().fromJson(response.getData(),CertificateUseModel2.Bean2.class);
                if (bean != null) {
                    messages.add(new ShenHeMessageModel(1, "借调信息"));
                    messages.add(new ShenHeMessageModel(2, "使用方式",bean.getObj().getUsageMode()));
                    messages.add(new ShenHeMessageModel(2, "使用开始日期",bean.getObj().getUseStart().getday()));
                    messages.add(new ShenHeMessageModel(2, "使用结束日期",bean.getObj().getUseEnd().getday()));
                    messages.add(new ShenHeMessageModel(2, "使用用途",bean.getObj().getPurpose()));
                    // Company, department and user name are joined with newlines into one value,
                    // so a row with three names shows as three lines.
                    messages.add(new ShenHeMessageModel(2, "使用人",bean.getObj().getCompanyName()+"\n"+bean.getObj().getDepName()+"\n"+
                            bean.getObj().getUsePersonName()));
                    // The detail block is added only when the list has at least one entry, so a
                    // request with no certificates ends at the user row.
                    if (bean.getObj().getCertificateList() != null && bean.getObj().getCertificateList().size() > 0) {
                        messages.add(new ShenHeMessageModel(7, ""));
                        messages.add(new ShenHeMessageModel(1, "证件明细"));
                        messages.add(new ShenHeMessageModel(18, bean.getObj().getCertificateList()));
                    }
                    adapter.setListener(new TextAdapter.OnClickListener() {
                        @Override
                        public void onClick(View view, int index) {
                            // The index is used as a position in getCertificateList() to find the
                            // id of the certificate to open.
                            CertificateDetailActivity.startActivity(mContext,bean.getObj().getCertificateList().get(index).getId());
                        }
                    });
                    // Records and extra loading run only after the rows above are added, and never
                    // when the bean is null.
                    loadRecords();
                    if (!auditVisible) {
                        onExtraLoaded(formId);
                    }
                } else {
                    ToastUtil.show("未能获取到数据");
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
}
