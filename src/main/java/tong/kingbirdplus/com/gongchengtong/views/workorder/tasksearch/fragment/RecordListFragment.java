/*
 * Shows the current order's task records in a pull-to-refresh list and opens an audit or detail
 * screen for a tapped record. onActivityCreated finds the list view and calls setData. setData
 * creates a new record list, builds an adapter that shares it, sets up the click handler and
 * starts the request. The request callbacks append the results to that shared list and switch the
 * empty view on or off. On a tap, the record's itemCode selects a title and a fragment class,
 * which are passed to FormBaseActivity.startNewActivity with a bundle of ids.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Http.PageTaskRecordHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.PageTaskRecordModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditAppropriateFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditAppropriateLogFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditBidApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditBidDocApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditBondApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditChangeFinishFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditCostApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditDesignFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditExternalFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditInvoiceFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditMatterFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditProjectApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditProjectFinishFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditPruchaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditRepayFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditTaskFinishFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.TurnInfoFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.adapter.RecordListAdapter;

public class RecordListFragment extends BaseFragment {
    private static final String TAG = "RecordListFragment";

    protected PullToRefreshListView listView;
    private RecordListAdapter auditListAdapter;
    private ArrayList<PageTaskRecordModel.Bean> list;

    /**
     * Results are appended to the current list and never replace it. A fresh load goes through
     * setData, which allocates a new list and adapter first.
     */
    private void getAuditList(String orderId) {
        new PageTaskRecordHttp(mContext, orderId, "1") {
            @Override
            public void onFail() {
                super.onFail();
                // On failure the empty view appears only if nothing has loaded yet, so rows from
                // earlier loads stay visible.
                if(list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(PageTaskRecordModel model) {
                super.onSuccess(model);

                // model.getData() must be non-null; otherwise addAll throws.
                list.addAll(model.getData());
                // The adapter holds the same list, so this notify call alone is what makes the new
                // rows appear.
                auditListAdapter.notifyDataSetChanged();
                if(list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit_list_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view is looked up in the activity's view tree, not the fragment's own view, so
        // it must already be attached when this method runs.
        listView = (PullToRefreshListView) getActivity().findViewById(R.id.mListView);

        setData();
    }

    public void setData() {
        // Both the adapter and the click handler read this same list instance.
        list = new ArrayList<>();

        auditListAdapter = new RecordListAdapter(mContext, list);

        listView.setAdapter(auditListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Ignores rapid repeated taps, so one record does not open two screens.
                if(ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // the list view has a header row, so positions start at 1
                PageTaskRecordModel.Bean bean = list.get(position - 1);
                // Taps on a null record are ignored.
                if(bean != null) {
                    String id = bean.getId() + "";
                    String formId = bean.getFormId();
                    // taskId comes from the same getId() as id. In the 2001 branch, the bundle's
                    // formId is therefore the record id, not the bean's formId.
                    String taskId = bean.getId() + "";
                    // A zero code matches no branch below, so such a tap falls through to the
                    // final return and does nothing.
                    int itemCode = 0;
                    if(bean.getItemCode() != 0) {
                        itemCode = bean.getItemCode();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("formId", formId);
                    bundle.putString("id", id);
                    // The tested value is the constant "2", so the tag is always set to "2".
                    if (!TextUtils.isEmpty("2")) {
                        bundle.putString("tag", "2");
                    }
                    // Stored as text; for example, code 3001 becomes "3001".
                    bundle.putString("itemCode", "" + itemCode);

                    Context baseContext = null;
                    String title = "";
                    Class clazz = null;

                    // Each known code selects a screen title and a fragment class. Any code not
                    // listed returns without opening a screen.
                    if (itemCode == 3001) {
                        baseContext = mContext;
                        title = "工单物料变更审核";
                        clazz = AuditMatterFragment.class;
                    } else if (itemCode == 3002) {
                        baseContext = mContext;
                        title = "工单设计变更审核";
                        clazz = AuditDesignFragment.class;
                    } else if (itemCode == 3003) {
                        baseContext = mContext;
                        title = "完工工单申请审核";
                        clazz = AuditTaskFinishFragment.class;
                    } else if (itemCode == 3004) {
                        baseContext = mContext;
                        title = "整改完成申请审核";
                        clazz = AuditChangeFinishFragment.class;
                    } else if (itemCode == 4001) {
                        baseContext = mContext;
                        title = "费用报销审核";
                        clazz = AuditRepayFragment.class;
                    } else if (itemCode == 2001) {
                        // Rebuilds the bundle so that formId holds the record id instead of the
                        // bean's formId. The other keys keep the default values.
                        bundle = new Bundle();
                        bundle.putString("formId", taskId);
                        bundle.putString("id", id);
                        if (!TextUtils.isEmpty("2")) {
                            bundle.putString("tag", "2");
                        }
                        bundle.putString("itemCode", "" + itemCode);
                        baseContext = mContext;
                        title = "立项申请审核";
                        clazz = AuditProjectApplyFragment.class;
                    } else if(itemCode == 2002) {
                        baseContext = mContext;
                        title = "项目完工审核";
                        clazz = AuditProjectFinishFragment.class;
                    } else if(itemCode == 1001) {
                        baseContext = mContext;
                        title = "投标申请审核";
                        clazz = AuditBidApplyFragment.class;
                    } else if(itemCode == 1002) {
                        baseContext = mContext;
                        title = "标书购买审核";
                        clazz = AuditBidDocApplyFragment.class;
                    } else if(itemCode == 1003) {
                        baseContext = mContext;
                        title = "保证金审核";
                        clazz = AuditBondApplyFragment.class;
                    } else if(itemCode == 1004) {
                        baseContext = mContext;
                        title = "业务费用审核";
                        clazz = AuditCostApplyFragment.class;
                    }  else if(itemCode == 5001) {
                        baseContext = mContext;
                        title = "采购计划审核";
                        clazz = AuditPruchaseFragment.class;
                    } else if(itemCode == 6001) {
                        baseContext = mContext;
                        title = "外管证申请审核";
                        clazz = AuditExternalFragment.class;
                    } else if(itemCode == 6002) {
                        baseContext = mContext;
                        title = "开票申请审核";
                        clazz = AuditInvoiceFragment.class;
                    } else if(itemCode == 6003) {
                        baseContext = mContext;
                        title = "工程款拨付审核";
                        clazz = AuditAppropriateFragment.class;
                    } else if(itemCode == 6004) {
                        baseContext = mContext;
                        title = "工程款拨付审核";
                        clazz = AuditAppropriateLogFragment.class;
                    } else if (itemCode == 3005) {
                        // The rebuilt bundle holds the same keys and values as the default bundle
                        // built above. This branch opens the transfer-record detail screen.
                        bundle = new Bundle();
                        bundle.putString("formId", formId);
                        bundle.putString("id", id);
                        if (!TextUtils.isEmpty("2")) {
                            bundle.putString("tag", "2");
                        }
                        bundle.putString("itemCode", "" + itemCode);
                        baseContext = mContext;
                        title = "转派记录详情";
                        clazz = TurnInfoFragment.class;
                    }else {
                        return;
                    }
                    // Every branch that reaches this call has set baseContext, title and clazz.
                    FormBaseActivity.startNewActivity(baseContext, title, clazz, bundle);
                }

            }
        });
        // The request starts only after the adapter is attached, so its callbacks can notify the
        // adapter. The order id comes from the shared MySelfInfo instance.
        getAuditList(MySelfInfo.getInstance().getOrderId());

    }

}
