/*
 * Lists the application records of one work order in a pull-to-refresh list, and opens the
 * matching audit screen when a row is tapped. The order id arrives as an intent extra through
 * intent() and is read in initViews. Every page request in initEmptyView then goes through
 * TaskRecordsHelper with the stored user id, token, order id, page number and page size. Results
 * come back through the TaskRecordsView callbacks, which append to the beans list shared with the
 * adapter, switch the empty view and end the refresh animation. A tapped row's itemCode picks a
 * title and fragment class, and FormBaseActivity is started with a bundle built from the record.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.ShenQingRecordAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.presenters.TaskRecordsHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.TaskRecordsView;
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
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.TurnInfoFragment;

public class ShenQingRecordActivity extends BaseActivity implements TaskRecordsView {
    private TitleBuilder titleBuilder;

    private Context mContext;
    private PullToRefreshListView refresh_lv;
    /**
     * Backing list handed to the adapter itself, so the rows shown change only when this list is
     * added to or cleared and notifyDataSetChanged is called.
     */
    private ArrayList<TaskApplyListModel.Bean> beans = new ArrayList<>();
    private TaskRecordsHelper taskRecordsHelper;
    private ShenQingRecordAdapter shenQingRecordAdapter;
    /**
     * Page number sent with each request. It is reset to 1 on the first load and on pull-down, and
     * grows by one per pull-up, so after a pull-down the second pull-up asks for page 3.
     */
    private int current;
    private String orderId;

    /**
     * Starts this screen with the order id stored under the "orderId" extra, which initViews reads
     * back.
     */
    public static void intent(Context context, String orderId) {
        Intent intent = new Intent(context, ShenQingRecordActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Builds the title bar, list and listeners and fires the first request; it uses titleBuilder,
     * mContext and orderId, so initViews must already have set them.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        titleBuilder.setTitleText("申请记录")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(
                true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示


        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        //刷新的点击事件
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and empties the list first, so the results of the
                // new request replace the old rows instead of being appended after them.
                current = 1;
                beans.clear();
                shenQingRecordAdapter.notifyDataSetChanged();
                taskRecordsHelper.taskRecords(mContext, MySelfInfo.getInstance().getUserId(),
                        MySelfInfo.getInstance().getToken(), orderId, "" + current, UrlCollection.getLimit());

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; taskRecordsSuccess adds its results after the
                // rows already in beans.
                current++;
                taskRecordsHelper.taskRecords(mContext, MySelfInfo.getInstance().getUserId(),
                        MySelfInfo.getInstance().getToken(), orderId, "" + current, UrlCollection.getLimit());
            }
        });

        // Helper and adapter are created after the refresh listener is registered; the listener
        // only uses them once the user pulls, and by then both exist.
        taskRecordsHelper = new TaskRecordsHelper(this, this);
        shenQingRecordAdapter = new ShenQingRecordAdapter(mContext, beans);
        refresh_lv.setAdapter(shenQingRecordAdapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that come too soon after the previous one are ignored, so one record does
                // not open twice.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The list position counts the pull-to-refresh header row, so position 1 is the
                // first record, at index 0 of beans.
                TaskApplyListModel.Bean bean = beans.get(position - 1);
                if (null != bean) {

                    String formId = bean.getFormId() + "";
                    String recordId = bean.getId() + "";
                    // itemCode stays 0 when the record has none; 0 matches no branch below, so
                    // such a tap opens nothing.
                    int itemCode = 0;
                    if (0 != bean.getItemCode()) {
                        itemCode = bean.getItemCode();
                    }

                    Bundle bundle;
                    Class fragmentClass;
                    String title;
                    Context context = mContext;

                    bundle = new Bundle();
                    bundle.putString("formId", formId);
                    bundle.putString("id", "");
                    // The literal "2" is never empty, so every bundle built here carries tag "2".
                    if (!TextUtils.isEmpty("2")) {
                        bundle.putString("tag", "2");
                    }
                    bundle.putString("itemCode", itemCode + "");

                    // Each known itemCode picks a screen title and a fragment class; unless a
                    // branch rebuilds it, the bundle carries the record's formId, an empty id and
                    // the code as text.
                    if (itemCode == 1001) {
                        title = "投标申请审核";
                        fragmentClass = AuditBidApplyFragment.class;
                    } else if (itemCode == 1002) {
                        title = "标书购买审核";
                        fragmentClass = AuditBidDocApplyFragment.class;
                    } else if (itemCode == 1003) {
                        title = "保证金审核";
                        fragmentClass = AuditBondApplyFragment.class;
                    } else if (itemCode == 1004) {
                        title = "业务费用审核";
                        fragmentClass = AuditCostApplyFragment.class;
                    } else if (itemCode == 2001) {
                        title = "立项申请审核";
                        fragmentClass = AuditProjectApplyFragment.class;
                        // Project applications are opened by the record's own id, so formId is
                        // replaced by recordId here.
                        bundle = new Bundle();
                        bundle.putString("formId", recordId);
                        bundle.putString("id", "");
                        if (!TextUtils.isEmpty("2")) {
                            bundle.putString("tag", "2");
                        }
                        bundle.putString("itemCode", itemCode + "");
                    } else if (itemCode == 2002) {
                        title = "项目完工审核";
                        fragmentClass = AuditProjectFinishFragment.class;
                    } else if (itemCode == 3001) {
                        title = "工单物料变更审核";
                        fragmentClass = AuditMatterFragment.class;
                    } else if (itemCode == 3002) {
                        title = "工单设计变更审核";
                        fragmentClass = AuditDesignFragment.class;
                    } else if (itemCode == 3003) {
                        title = "完工工单申请审核";
                        fragmentClass = AuditTaskFinishFragment.class;
                    } else if (itemCode == 3004) {
                        title = "整改完成申请审核";
                        fragmentClass = AuditChangeFinishFragment.class;
                    } else if (itemCode == 4001) {
                        title = "费用报销审核";
                        fragmentClass = AuditRepayFragment.class;
                    } else if (itemCode == 5001) {
                        title = "采购计划审核";
                        fragmentClass = AuditPruchaseFragment.class;
                    } else if (itemCode == 6001) {
                        title = "外管证申请审核";
                        fragmentClass = AuditExternalFragment.class;
                    } else if (itemCode == 6002) {
                        title = "开票申请审核";
                        fragmentClass = AuditInvoiceFragment.class;
                    } else if (itemCode == 6003) {
                        title = "工程款拨付审核";
                        fragmentClass = AuditAppropriateFragment.class;
                    } else if(itemCode == 6004) {
                        title = "工程款拨付审核";
                        fragmentClass = AuditAppropriateLogFragment.class;
                    } else if (itemCode == 3005){
                        bundle = new Bundle();
                        bundle.putString("formId", formId);
                        bundle.putString("id", "");
                        if (!TextUtils.isEmpty("2")) {
                            bundle.putString("tag", "2");
                        }
                        bundle.putString("itemCode", itemCode + "");

                        title = "转派记录详情";
                        fragmentClass = TurnInfoFragment.class;
                    } else {
                        return;
                    }
                    // Opens the chosen fragment inside FormBaseActivity under the chosen title,
                    // with the bundle as its arguments.
                    FormBaseActivity.startNewActivity(context, title,
                            fragmentClass, bundle);
                }
            }
        });

        // First load, starting from page 1 like a pull-down refresh.
        current = 1;
        taskRecordsHelper.taskRecords(mContext, MySelfInfo.getInstance().getUserId(),
                MySelfInfo.getInstance().getToken(), orderId, "" + current, UrlCollection.getLimit());

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shen_qing_record;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        orderId = getIntent().getStringExtra("orderId");
    }

    /**
     * On failure nothing is added; the empty view shows only if no rows had been loaded before,
     * and the refresh indicator is stopped either way.
     */
    @Override
    public void taskRecordsFail() {
        if (beans.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        refresh_lv.onRefreshComplete();
    }

    @Override
    public void taskRecordsSuccess(TaskApplyListModel model) {
        // Appends rather than replaces; the pull-down handler is what clears the list for a fresh
        // load.
        beans.addAll(model.getData());
        if (beans.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        refresh_lv.onRefreshComplete();
        shenQingRecordAdapter.notifyDataSetChanged();
    }
}
