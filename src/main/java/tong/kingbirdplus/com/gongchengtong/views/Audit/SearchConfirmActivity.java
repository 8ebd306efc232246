/*
 * Searches capital confirmation items for one status and opens an application detail form for a
 * tapped row. createAdapter stores the intent's status extra in a field. getDates sends that
 * status, with the user id, token and optional search text, to UrlCollection.pageCapitalizeConfirm
 * through HttpUtils.post and appends the response rows to the shared dataList. onItemClick builds
 * a Bundle from a row and picks the form by item code; the status decides between the current and
 * history variants.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.ConfirmListAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.ConfirmModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyCoreFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyFinancingFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyFinancingHistoryFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyQualificationsFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyQualificationsHistoryFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyRequireFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplySupplierFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class SearchConfirmActivity extends SearchBaseActivity<ConfirmModel.Bean> {

    @Override
    public void getDates(String name) {

            // Builds the form parameters without a page number. The name key is present only for
            // non-empty search text, so an empty search sends just userId, token and status.
            Map<String, String> map = new HashMap<>();
            map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
            map.put("status", status + "");
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
            HttpUtils.post(context, UrlCollection.pageCapitalizeConfirm(), map, ConfirmModel.class, new HttpUtils.ResultCallback<ConfirmModel>() {
                @Override
                public void onFail() {
                    // On failure no toast is shown; the empty view reflects whatever rows were
                    // already loaded.
                    if (dataList.size() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    listView.onRefreshComplete();
                }

                @Override
                public void onSuccess(ConfirmModel confirmModel) {
                    listView.onRefreshComplete();
                    // Rows are appended, then the empty view is updated before the adapter
                    // redraws.
                    dataList.addAll(confirmModel.getData());
                    if (dataList.size() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    adapter.notifyDataSetChanged();
                }
            });

    }

    @Override
    protected String getSearchHint() {
        return "请输入搜索内容";
    }

    @Override
    protected void initData() {
        // Pull-to-refresh is switched off for this list.
        listView.setPullToRefreshEnabled(false);
    }

    private int status;

    @Override
    protected BaseAdapter createAdapter() {
        // A missing status extra defaults to 1, which is also the value that selects the editable
        // forms in onItemClick.
        status = getIntent().getIntExtra("status", 1);
        return new ConfirmListAdapter(this, dataList, status);
    }

    @Override
    public void onItemClick(int position) {
        // position 1 maps to dataList element 0.
        ConfirmModel.Bean bean = dataList.get(position - 1);

        if (bean != null) {
            String id = bean.getId() + "";
            String formId = bean.getFormId() + "";
            String tag = status + "";
            Bundle bundle = new Bundle();
            bundle.putString("formId", formId);
            bundle.putString("id", id);

            if (!TextUtils.isEmpty(tag)) {
                bundle.putString("tag", tag);
            }
            bundle.putString("itemCode", bean.getItemCode());

            bundle.putString("sourceType", "audit");
            // Only item codes 1102 and 1103 open a form. Any other code, including 0 from an empty
            // code, opens nothing, and a non-numeric code throws from parseInt.
            int type = 0;
            if (!TextUtils.isEmpty(bean.getItemCode())) {
                type=Integer.parseInt(bean.getItemCode());
            }
            bundle.putInt("type", type);
            // With tag "1" (status 1) the editable application fragment opens, with any other
            // status the history fragment; the supplier and core-enterprise pages are the same in
            // both.
            if(type==1102){
                //申请资格
                if (tag.equals("1")) {
                    FormBaseActivity.startNewActivity(context, "资格申请", ApplyQualificationsFragment.class, "申请详情", ApplySupplierFragment.class, "供应商", ApplyCoreFragment.class, "核心企业", bundle);
                } else {
                    FormBaseActivity.startNewActivity(context, "资格申请", ApplyQualificationsHistoryFragment.class, "申请详情", ApplySupplierFragment.class, "供应商", ApplyCoreFragment.class, "核心企业", bundle);
                }

            }else if(type==1103){
                //融资申请
                if (tag.equals("1")) {
                    // Financing adds a fourth pair, the requirements page, after supplier and core
                    // enterprise.
                    FormBaseActivity.startNewActivity(context, "融资申请", ApplyFinancingFragment.class, "申请详情", ApplySupplierFragment.class, "供应商", ApplyCoreFragment.class, "核心企业", ApplyRequireFragment.class, "申请要求", bundle);
                } else {
                    FormBaseActivity.startNewActivity(context, "融资申请", ApplyFinancingHistoryFragment.class, "申请详情", ApplySupplierFragment.class, "供应商", ApplyCoreFragment.class, "核心企业", ApplyRequireFragment.class, "申请要求", bundle);
                }

            }

        }
    }


}
