/*
 * Shows a paged, pull-to-refresh list of audit items fetched with PageAuditHttp, as a base for
 * tabs that differ only by getStatus. onActivityCreated stores getStatus in status and then calls
 * setData, which builds the adapter, wires the list listeners and loads page 1 when status is
 * between 1 and 6. The fields page and dataList are shared by pull-down (reset), pull-up (next
 * page), search and the HTTP callbacks, which append each result. Tapping a row turns its item
 * code into a FormBaseActivity screen and fills a Bundle with the row's ids.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.AuditListAdapter;
import tong.kingbirdplus.com.gongchengtong.Http.PageAuditHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.PageAuditModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditAppropriateFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditAppropriateLogFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditBidApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditBidDocApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditBondApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditCertificateFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditChangeFinishFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditCostApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditDesignFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditExternalFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditInvoiceFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditMatterFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditProjectApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditProjectChangeApplyFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditProjectFinishFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditPruchaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditRepayFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditTaskFinishFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ChangeExplainFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.PersonMatterCostFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ProjectChangeDataFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ProjectDataFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ProjectInfoFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.RegisterCertificateFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.UseCertificateFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.TurnInfoFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.WanGongRiZhiFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.WorkloadFragment;

public class AuditBaseFragment extends BaseFragment {

    private static final String TAG = "AuditBaseFragment";
    /**
     * One-based page number sent with every request; pull-up raises it before asking, and a failed
     * request lowers it again.
     */
    protected int page = 1;
    protected PullToRefreshListView listView;

    protected AuditListAdapter adapter;
    /**
     * Rows gathered over every loaded page; the same list object is handed to the adapter in
     * createAdapter.
     */
    protected ArrayList<PageAuditModel.Bean> dataList = new ArrayList<>();

    /**
     * Tab status from getStatus; it is sent as the request type, given to the adapter and put in
     * each row's bundle as "tag".
     */
    protected int status;


    /**
     * @param searchName   检索参数
     */
    private void getAuditList(int type, String searchName) {
        // Results are appended, never swapped in, so any caller that wants a fresh list must clear
        // dataList and reset page first, as refreshData, search and pull-down do.
        PageAuditHttp pageAuditHttp = new PageAuditHttp(mContext) {
            @Override
            public void onFail() {
                super.onFail();
                // A failed pull-up gives back its page so the next pull-up asks for it again.
                if (page > 1) page--;
                // The empty view appears only when no rows exist at all, so a failed later page
                // keeps the rows already shown.
                if (dataList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                // The refresh indicator is stopped on failure too, otherwise the list would stay
                // in its loading state.
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(PageAuditModel auditModel) {
                super.onSuccess(auditModel);
                listView.onRefreshComplete();
                // getData must return a list; addAll is given it without a check.
                dataList.addAll(auditModel.getData());
                if (dataList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }
        };

        // Arguments go as strings in the order type, search term, page; for example status 2 on
        // the first page sends "2", "", "1".
        pageAuditHttp.execute(type + "", searchName, page + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit_list_base;
    }

    /**
     * status is read when the adapter is built, so this must run after onActivityCreated has set
     * it.
     */
    protected AuditListAdapter createAdapter() {
        adapter = new AuditListAdapter(mContext, dataList, status, true);

        return adapter;
    }

    /**
     * 刷新数据
     */
    protected void refreshData() {
        // Same reset as pull-down: clear the rows, go back to page 1 and reload the current status
        // with no search term.
        dataList.clear();
        page = 1;
        getAuditList(status, "");
    }

    /**
     * Base value 0; subclasses return their own tab status, and 0 gets no automatic first load in
     * setData.
     */
    public int getStatus() {
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // status has to be set before setData, because createAdapter and the first request both
        // read it.
        status = getStatus();
        setData();
    }

    //检索
    public void search(String searchName) {
        // Searches with type 0, starting again from page 1.
        if (dataList != null) dataList.clear();
        // A later pull-down goes back to the status list with an empty search term.
        page = 1;
        getAuditList(0, searchName);

    }


    public void setData() {
        // The adapter is built first so setAdapter at the end of this method receives it.
        adapter = createAdapter();
        listView = (PullToRefreshListView) rootView.findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(listView);
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page) together.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                dataList.clear();
                page = 1;
                getAuditList(status, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so the new page number is what gets sent; onFail puts
                // it back.
                page++;
                getAuditList(status, "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps in quick succession are ignored so one row does not open two screens.
                if(ButtonUtil.isFastDoubleClick()){
                    return;
                }
                int itemCode = 0;//item分类编号
                // List positions are shifted one ahead of dataList: position 1 reads
                // dataList.get(0).
                final PageAuditModel.Bean model = dataList.get(position - 1);
                if (model != null) {

                    String idStr = model.getId() + "";  //项目id
                    String formId = model.getFormId() + ""; //表单id
                    String taskId = model.getBidId() + "";  //标编号
                    // Built from an int, so tag is never empty and "tag" is always put.
                    String tag = status + "";               //状态

                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "0");
                    bundle.putString("formId", formId);//表单id
                    bundle.putString("id", idStr);  //项目id
                    if (!TextUtils.isEmpty(tag)) {
                        bundle.putString("tag", tag);
                    }

                    // "itemCode" is stored as the raw string, while "type" below holds the parsed
                    // number.
                    bundle.putString("itemCode", model.getItemCode());
                    bundle.putInt("status", model.getStatus());
                    bundle.putString("sourceType", "audit");
                    bundle.putString("copierId", model.getCopierId() + "");     //抄送人
                    bundle.putString("executeId", model.getExecuteId() + "");   //审批人


                    // An empty item code leaves itemCode at 0, which matches no case, so the tap
                    // opens nothing; a non-numeric code makes parseInt throw.
                    if (!TextUtils.isEmpty(model.getItemCode())) {
                        itemCode = Integer.parseInt(model.getItemCode());
                    }
                    bundle.putInt("type", itemCode);


                    // Each case picks a screen title and one or more fragment classes, each
                    // followed by its label, and adds "taskId" where that form needs it; for
                    // example 2002 opens the finish form with project info and project data beside
                    // it.
                    switch (itemCode) {
                        case 1001://投标申请(审批)

                            FormBaseActivity.startNewActivity(mContext, "投标申请", AuditBidApplyFragment.class, bundle);

                            break;
                        case 1002://标书购买申请

                            if (!TextUtils.isEmpty(taskId)) {
                                bundle.putString("taskId", taskId);
                            }

                            FormBaseActivity.startNewActivity(mContext, "标书购买申请", AuditBidDocApplyFragment.class, "标书购买申请", AuditBidApplyFragment.class, "投标信息", bundle);

                            break;
                        case 1003://保证金申请


                            if (!TextUtils.isEmpty(taskId)) {
                                bundle.putString("taskId", taskId);
                            }
                            FormBaseActivity.startNewActivity(mContext, "保证金申请", AuditBondApplyFragment.class, "保证金申请", AuditBidApplyFragment.class, "投标信息", bundle);

                            break;
                        case 1004://业务费用申请(招投标费用)

                            FormBaseActivity.startNewActivity(mContext, "业务费用申请", AuditCostApplyFragment.class, bundle);

                            break;
                        case 2001://立项(审批)

                            if (!TextUtils.isEmpty(taskId)) {
                                bundle.putString("taskId", taskId);
                            }

                            FormBaseActivity.startNewActivity(mContext, "立项申请", AuditProjectApplyFragment.class, "项目信息", ProjectDataFragment.class, "项目资料", bundle);

                            break;
                        case 2002://完工申请

                            if (!TextUtils.isEmpty(taskId)) {
                                bundle.putString("taskId", taskId);
                            }
                            FormBaseActivity.startNewActivity(mContext, "项目完工申请", AuditProjectFinishFragment.class, "完工申请", ProjectInfoFragment.class, "项目信息", ProjectDataFragment.class, "项目资料", bundle);

                            break;
                        case 2003://变更申请

                            if (!TextUtils.isEmpty(taskId)) {
                                bundle.putString("taskId", taskId);
                            }

                            FormBaseActivity.startNewActivity(mContext, "项目变更申请", ChangeExplainFragment.class, "变更说明", AuditProjectChangeApplyFragment.class, "项目信息", ProjectChangeDataFragment.class, "项目资料", bundle);

                            break;
                        case 3001://物料变更申请


                            FormBaseActivity.startNewActivity(mContext, "物料变更申请", AuditMatterFragment.class, bundle);

                            break;
                        case 3002://工单设计变更申请

                            FormBaseActivity.startNewActivity(mContext, "工单设计变更申请", AuditDesignFragment.class, bundle);

                            break;
                        case 3003://工单完工申请

                            // Work order cases 3003 and 3004 also keep the task id in the
                            // MySelfInfo singleton before opening the screen.
                            MySelfInfo.getInstance().setOrderId(taskId);

                            if (!TextUtils.isEmpty(taskId)) {
                                bundle.putString("taskId", taskId);
                            }
                            bundle.putString("only", "only");
                            // A Bundle keeps one value per key, so this int 1 replaces the string
                            // "0" put under "flag" earlier.
                            bundle.putInt("flag", 1);
                            FormBaseActivity.startNewActivity(mContext, "工单完工申请", AuditTaskFinishFragment.class, "完工申请", WorkloadFragment.class, "工作量", WanGongRiZhiFragment.class, "施工日志", bundle);

                            break;
                        case 3004://工单整改申请

                            MySelfInfo.getInstance().setOrderId(taskId);

                            if (!TextUtils.isEmpty(taskId)) {
                                bundle.putString("taskId", taskId);
                            }
                            // This overwrites "audit" and the string flag from above, so this form
                            // receives sourceType "audit1" and flag 3.
                            bundle.putString("sourceType", "audit1");
                            bundle.putInt("flag", 3);
                            FormBaseActivity.startNewActivity(mContext, "整改完成申请", AuditChangeFinishFragment.class, "整改完成申请", WanGongRiZhiFragment.class, "施工日志", bundle);

                            break;
                        case 4001://费用报销申请

                            FormBaseActivity.startNewActivity(mContext, "费用报销申请", AuditRepayFragment.class, bundle);

                            break;
                        case 5001://采购计划申请

                            FormBaseActivity.startNewActivity(mContext, "采购计划申请", AuditPruchaseFragment.class, bundle);

                            break;
                        case 6001://外管证申请申请

                            FormBaseActivity.startNewActivity(mContext, "外管证申请申请", AuditExternalFragment.class, bundle);

                            break;
                        case 6002://开票申请申请

                            FormBaseActivity.startNewActivity(mContext, "开票申请申请", AuditInvoiceFragment.class, bundle);

                            break;
                        case 6003://工程款拨付申请

                            FormBaseActivity.startNewActivity(mContext, "工程款拨付申请", AuditAppropriateFragment.class, bundle);

                            break;
                        case 6004://工程款拨付申请

                            FormBaseActivity.startNewActivity(mContext, "工程款拨付申请", AuditAppropriateLogFragment.class, bundle);

                            break;
                        case 8001://添加证书申请申请

                            FormBaseActivity.startNewActivity(mContext, "添加证书申请", AuditCertificateFragment.class, bundle);

                            break;
                        case 8002://登记证书申请申请

                            FormBaseActivity.startNewActivity(mContext, "登记证书申请", RegisterCertificateFragment.class, bundle);

                            break;
                        case 8003://证书使用申请申请

                            FormBaseActivity.startNewActivity(mContext, "证书使用申请", UseCertificateFragment.class, bundle);

                            break;
                        case 4002://人事成本报销

                            FormBaseActivity.startNewActivity(mContext, "人事成本报销", PersonMatterCostFragment.class, bundle);

                            break;
                        case 3005://转派申请

                            // A fresh bundle that carries only flag, formId, id, tag and itemCode.
                            // Status, sourceType, copierId, executeId and taskId are not passed.
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("flag", "0");

                            bundle1.putString("formId", formId);//表单id
                            bundle1.putString("id", idStr);  //项目id
                            if (!TextUtils.isEmpty(tag)) {
                                bundle1.putString("tag", tag);
                            }
                            // Written back from the parsed number, so in this case it is always
                            // "3005".
                            bundle1.putString("itemCode", itemCode + "");

                            FormBaseActivity.startNewActivity(mContext, "转派记录详情", TurnInfoFragment.class, bundle1);

                            break;

                    }
                }
            }

        });
        listView.setAdapter(adapter);


        // Only statuses 1 to 6 load at once; a tab with status 0 stays empty until pull-down,
        // refreshData or search.
        if (status == 1 || status == 2 || status == 3 || status == 4 || status == 5 || status == 6) {

            getAuditList(status, "");
        }

    }

    /**
     * onActivityCreated overwrites this with getStatus, and the adapter keeps the value it was
     * built with, so a call here only changes the type and "tag" used by later requests and taps.
     */
    public void setStatus(int status) {
        this.status = status;

    }
}
