/*
 * Lists the apply records of one work order in a pull-to-refresh list that pages from the server,
 * and opens a matching detail or audit screen when a record is tapped. newInstance stores orderId
 * and flag as arguments, and onActivityCreated reads them, wires the list, adapter and
 * TaskRecordsHelper, then requests page 1. The helper answers through taskRecordsSuccess or
 * taskRecordsFail, which update the shared beans list, toggle the empty view and end the refresh
 * animation. The page counter current is shared by both pull handlers and the failure callback. A
 * tap picks the target screen by itemCode and hands it formId, id, tag and itemCode in a Bundle.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.ShenQingRecordAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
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
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.TurnInfoFragment;

/**
 * 申请记录列表。
 * Use the {@link ShenQingRecoadFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShenQingRecoadFragment extends BaseFragment implements TaskRecordsView{
    /**
     * Argument keys are private, so newInstance is the only writer of the orderId and flag that
     * onActivityCreated reads back.
     */
    private static final String ARG_ORDER_ID = "param1";
    private static final String ARG_FLAG = "param2";
    private String orderId;
    /**
     * A value of 0 picks the audit titles for item codes 3001 to 3004 and any other value picks
     * the plain titles; it is also forwarded to those screens as a string.
     */
    private int flag;
    public ShenQingRecoadFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param orderId the order id.
     * @return A new instance of fragment ShenQingRecoadFragment.
     */
    public static ShenQingRecoadFragment newInstance(String orderId,int flag) {
        ShenQingRecoadFragment fragment = new ShenQingRecoadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putInt(ARG_FLAG, flag);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Holds every loaded page in order; pull-down clears it and each successful response appends
     * to it, and the tap handler indexes into it.
     */
    private ArrayList<TaskApplyListModel.Bean> beans = new ArrayList<>();
    private Context mContext;
    private ShenQingRecordAdapter shenQingRecordAdapter;
    private PullToRefreshListView refresh_lv;
    /**
     * Page number sent to the server as a string; it starts at 1, pull-down resets it to 1 and
     * pull-up adds 1.
     */
    private int current = 1;
    private TaskRecordsHelper taskRecordsHelper;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shen_qing_recoad;
    }

    @Override
    public void  onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Without arguments, orderId stays null and flag stays 0.
        if (getArguments() != null) {
            orderId = getArguments().getString(ARG_ORDER_ID);
            flag = getArguments().getInt(ARG_FLAG);
        }
        refresh_lv = (PullToRefreshListView) getActivity().findViewById(R.id.mListView);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // The start proxy labels the pull-down header and the end proxy labels the pull-up footer.
        ILoadingLayout startLayout = refresh_lv.getLoadingLayoutProxy(true, false);
        //创建下拉，字体，类型及状态
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");
        ILoadingLayout endLayout = refresh_lv.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset and the list emptied before the request so the fresh page 1
                // replaces old rows instead of being appended after them.
                current = 1;
                beans.clear();
                shenQingRecordAdapter.notifyDataSetChanged();
                taskRecordsHelper.taskRecords(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), orderId, current + "", UrlCollection.getLimit());
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After pages 1 and 2 have loaded, current is 2 and becomes 3 here; if that
                // request fails, taskRecordsFail sets it back to 2.
                current++;
                taskRecordsHelper.taskRecords(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), orderId, current + "", UrlCollection.getLimit());

            }
        });
        // The helper and adapter are created after the refresh listener is registered; the
        // listener only runs on a later user pull, when both already exist.
        taskRecordsHelper = new TaskRecordsHelper(getActivity(), this);
        shenQingRecordAdapter = new ShenQingRecordAdapter(mContext, beans);
        refresh_lv.setAdapter(shenQingRecordAdapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap arriving too soon after the previous one is dropped so one record does not
                // open two screens.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The list's position includes the pull-to-refresh header row, so subtracting 1
                // gives the index into beans.
                TaskApplyListModel.Bean bean = beans.get(position - 1);
                if (bean != null) {
                    String formId = bean.getFormId() + "";
                    String recordId = bean.getId() + "";
                    // A record without an item code keeps 0, which matches no branch below, so
                    // tapping it opens nothing.
                    int itemCode = 0;
                    if (bean.getItemCode() != 0) {
                        itemCode = bean.getItemCode();
                    }

                    Bundle mBundle = new Bundle();

                    //注意，无论到哪里，都要把formId,id,tag, itemCode参数传过去；
                    mBundle.putString("formId", formId); //申请表单id----如果itemCode为2001,则需要把这个参数改为id
                    // id is always sent empty, and tag is always set to "2" because the tested
                    // literal is never empty.
                    mBundle.putString("id", "");
                    if (!TextUtils.isEmpty("2")) {
                        mBundle.putString("tag", "2");
                    }

                    mBundle.putString("itemCode", itemCode+"");

                    // Each itemCode opens a different screen through FormBaseActivity with its own
                    // title; a code that matches no branch opens nothing.
                    if (itemCode==1001){
                        //投标申请审核
                        FormBaseActivity.startNewActivity(mContext, "投标申请审核", AuditBidApplyFragment.class, mBundle);
                    }else if (itemCode==1002){
                        //标书购买审核
                        FormBaseActivity.startNewActivity(mContext, "标书购买审核", AuditBidDocApplyFragment.class, mBundle);
                    }else if (itemCode==1003){
                        //保证金审核
                        FormBaseActivity.startNewActivity(mContext, "保证金审核", AuditBondApplyFragment.class, mBundle);
                    }else if (itemCode==1004){
                        //业务费用审核
                        FormBaseActivity.startNewActivity(mContext, "业务费用审核", AuditCostApplyFragment.class, mBundle);
                    }else if (itemCode==2001){
                        // Project-apply review uses its own bundle whose formId carries the record
                        // id instead of the form id.
                        Bundle mBundles = new Bundle();
                        mBundles.putString("formId", recordId); //这里需要改为id的值
                        mBundles.putString("id", "");
                        if (!TextUtils.isEmpty("2")) {
                            mBundles.putString("tag", "2");
                        }

                        mBundles.putString("itemCode", itemCode+"");

                        //立项申请审核
                        FormBaseActivity.startNewActivity(mContext, "立项申请审核", AuditProjectApplyFragment.class, mBundles);
                    }else if (itemCode==2002){
                        //项目完工审核
                        FormBaseActivity.startNewActivity(mContext, "项目完工审核", AuditProjectFinishFragment.class, mBundle);
                    }else if (itemCode==3001){
                        //物料变更
                        mBundle.putString("flag", flag+"");
                        // Item codes 3001 to 3004 also pass flag and the whole record, and flag 0
                        // switches the title to the audit wording.
                        mBundle.putSerializable("bean", bean);
                        FormBaseActivity.startNewActivity(mContext, (flag==0?"工单物料变更审核":"工单物料变更"), AuditMatterFragment.class, mBundle);
                    }else if (itemCode==3002){
                        //设计变更
                        mBundle.putString("flag", flag+"");
                        mBundle.putSerializable("bean", bean);
                        FormBaseActivity.startNewActivity(mContext, (flag==0?"工单设计变更审核":"工单设计变更"), AuditDesignFragment.class, mBundle);
                    }else if (itemCode==3003){
                        //完工申请
                        mBundle.putString("flag", flag+"");
                        mBundle.putSerializable("bean", bean);
                        FormBaseActivity.startNewActivity(mContext, (flag==0?"完工工单申请审核":"完工工单申请"), AuditTaskFinishFragment.class, mBundle);
                    }else if (itemCode==3004){
                        //整改完成
                        mBundle.putString("flag", flag+"");
                        mBundle.putSerializable("bean", bean);
                        FormBaseActivity.startNewActivity(mContext, (flag==0?"整改完成申请审核":"整改完成申请"), AuditChangeFinishFragment.class, mBundle);
                    }else if (itemCode==4001){
                        //费用报销
                        FormBaseActivity.startNewActivity(mContext, "费用报销审核", AuditRepayFragment.class, mBundle);
                    }else if (itemCode==5001){
                        //采购计划
                        FormBaseActivity.startNewActivity(mContext, "采购计划审核", AuditPruchaseFragment.class, mBundle);
                    }else if (itemCode==6001){
                        //外管证
                        FormBaseActivity.startNewActivity(mContext, "外管证申请审核", AuditExternalFragment.class, mBundle);
                    }else if (itemCode==6002){
                        //开票
                        FormBaseActivity.startNewActivity(mContext, "开票申请审核", AuditInvoiceFragment.class, mBundle);
                    }else if (itemCode==6003){
                        //工程款拨付
                        FormBaseActivity.startNewActivity(mContext, "工程款拨付审核", AuditAppropriateFragment.class, mBundle);
                    }else if (itemCode==6004){
                        //工程款拨付记录
                        FormBaseActivity.startNewActivity(mContext, "工程款拨付审核", AuditAppropriateLogFragment.class, mBundle);
                    }else if (itemCode==3005){
                        // Transfer records build their own bundle with the same keys plus the
                        // record and flag.
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", formId); //操作表单id;
                        bundle.putString("id", "");
                        if (!TextUtils.isEmpty("2")) {
                            bundle.putString("tag", "2");
                        }
                        bundle.putString("itemCode", itemCode+"");
                        bundle.putSerializable("bean", bean); //表单Bean
                        bundle.putString("flag", flag+"");
                        FormBaseActivity.startNewActivity(mContext, "转派记录详情", TurnInfoFragment.class, bundle);
                    }
                }
            }
        });
        // First load for this order, page 1.
        taskRecordsHelper.taskRecords(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), orderId, current + "", UrlCollection.getLimit());
    }

    @Override
    public void taskRecordsFail() {
        // A failed page is requested again on the next pull-up.
        if (current > 1) {
            current--;
        }
        // Rows that were already loaded stay on screen after a failure, and the empty view appears
        // only when nothing has loaded yet.
        if (beans.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        // The refresh animation is ended on both failure and success so the list does not stay
        // stuck in the refreshing state.
        refresh_lv.onRefreshComplete();
    }

    @Override
    public void taskRecordsSuccess(TaskApplyListModel taskApplyListModel) {
        // Each response is appended whatever page it came from; a page with no items leaves the
        // list unchanged while current keeps its incremented value.
        beans.addAll(taskApplyListModel.getData());
        if (beans.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        refresh_lv.onRefreshComplete();
        // The adapter is notified after appending so new rows are drawn in the order they were
        // received.
        shenQingRecordAdapter.notifyDataSetChanged();
    }
}
