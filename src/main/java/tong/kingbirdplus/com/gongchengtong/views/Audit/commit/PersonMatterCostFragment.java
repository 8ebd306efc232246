/*
 * Shows the personnel cost entries of an audit form as one clickable row per entry in pciList, and
 * a tap opens PersonnelCostDetailActivity with that entry. An empty "jsonInfo" argument triggers a
 * post of userId, token and id to the audit-info endpoint; a non-empty one is parsed in place. The
 * network path adds a "成本信息" section, uses row code 20 and calls loadRecords. The argument path
 * uses row code 27 with a 1-based sequence number, reads "audit", "operate" and "applyId", and
 * calls loadAuditRecords only when audit is true. Both paths end with onExtraLoaded(formId) when
 * auditVisible is false.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.PersonMatterModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.PersonnelCostDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class PersonMatterCostFragment extends FormBaseFragment {

    @Override
    protected void onInitData() {
        super.onInitData();
        String jsonInfo = getArguments().getString("jsonInfo");
        if (TextUtils.isEmpty(jsonInfo)) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("auditId", id);
            HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel normalModel) {
                    final PersonMatterModel.Bean3 data = new Gson().fromJson(normalModel.getData(), PersonMatterModel.Bean3.class);
                    addMessage(1, "成本信息");
                    // Each row's text is the amount formatted by fmtMicrometer, then "元（", then
                    // the person name, fee day and cost item run together with no separators, then
                    // "）".
                    for (int i = 0; i < data.getPciList().size(); i++) {
                        // Declared final inside the loop so each anonymous listener captures its
                        // own entry rather than a shared variable.
                        final PersonMatterModel.PersonMatter2 personMatter = data.getPciList().get(i);
                        messages.add(new ShenHeMessageModel(20, StringUtils.fmtMicrometer(personMatter.getAmount()) + "元（" + personMatter.getPersonName() + personMatter.getFeeDate().getday()+ personMatter.getCostItem() + "）",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PersonnelCostDetailActivity.startActivity(mContext, personMatter);
                                    }
                                }));
                    }
                    // Called only after every cost row has been appended.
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
            auditVisible = getArguments().getBoolean("operate");
            String applyId = getArguments().getString("applyId");//申请ID
            // The JSON passed in must have the same shape as the server's data, because both are
            // decoded as PersonMatterModel.Bean3.
            final PersonMatterModel.Bean3 data = new Gson().fromJson(jsonInfo, PersonMatterModel.Bean3.class);
            for (int i = 0; i < data.getPciList().size(); i++) {
                final PersonMatterModel.PersonMatter2 personMatter = data.getPciList().get(i);
                // String.valueOf(i + 1) numbers the rows from 1, so the third entry is labelled
                // "3".
                messages.add(new ShenHeMessageModel(27, String.valueOf(i + 1), StringUtils.fmtMicrometer(personMatter.getAmount()) + "元（" + personMatter.getPersonName() + personMatter.getFeeDate().getday()+ personMatter.getCostItem() + "）",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PersonnelCostDetailActivity.startActivity(mContext, personMatter);
                            }
                        }));
            }

            // Only this path loads audit records, and they are keyed by the applyId argument.
            if (audit) {
                loadAuditRecords(applyId);
            }
            if (!auditVisible) {
                onExtraLoaded(formId);
            }
        }
    }
}
