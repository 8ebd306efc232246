/*
 * Searches audit items for one status and opens the matching review form when a row is tapped.
 * createAdapter reads the status extra from the launching intent into a field, and both getDates
 * and onItemClick reuse it. getDates sends it with the search text and page number through
 * PageAuditHttp and appends the returned rows to the shared dataList. onItemClick turns a row into
 * a Bundle and picks the form screen from the row's numeric item code. createAdapter has to run
 * before either of them, or they see status 0.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import tong.kingbirdplus.com.gongchengtong.Adapter.AuditListAdapter;
import tong.kingbirdplus.com.gongchengtong.Http.PageAuditHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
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
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ChangeExplainFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ProjectChangeDataFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditPruchaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditRepayFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditTaskFinishFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.PersonMatterCostFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ProjectFileListFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ProjectInfoFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ProjectRangeListFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.RegisterCertificateFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.UseCertificateFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.TurnInfoFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.WanGongRiZhiFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.WorkloadFragment;

public class SearchAuditActivity extends SearchBaseActivity<PageAuditModel.Bean> {

    @Override
    public void getDates(String name) {
        // Requests one page through an anonymous PageAuditHttp. The arguments go to execute as
        // strings in the order status, search text, page number: status 2 on page 1 with text
        // "abc" sends "2", "abc", "1". Each callback calls super first and then ends the list's
        // refresh indicator.
        new PageAuditHttp(context) {

            @Override
            public void onFail() {
                super.onFail();
                listView.onRefreshComplete();
                // On failure, rows already loaded stay visible; the empty view and the no-data
                // toast appear only when dataList is still empty.
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(PageAuditModel model) {
                super.onSuccess(model);
                listView.onRefreshComplete();
                // New rows are appended rather than replacing the list, so the emptiness check
                // below counts every page loaded so far; the adapter redraws before that check.
                dataList.addAll(model.getData());
                adapter.notifyDataSetChanged();
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }
            }
        }.execute("" + status, name, "" + pageNumber);
    }

    @Override
    protected String getSearchHint() {
        return "请输入搜索内容";
    }

    /**
     * Nothing to set up here; SearchConfirmActivity uses this hook to turn pull-to-refresh off,
     * which this screen does not do.
     */
    @Override
    protected void initData() {

    }

    /**
     * List status taken from the intent. It stays 0 until createAdapter runs, and is then reused
     * as the request status, the adapter's status and the tag passed to the opened forms.
     */
    private int status;

    @Override
    protected BaseAdapter createAdapter() {
        // A missing status extra falls back to 1.
        status = getIntent().getIntExtra("status", 1);
        return new AuditListAdapter(this, dataList, status,false);
    }

    @Override
    public void onItemClick(int position) {
        // position is shifted down by one, so position 1 reads dataList element 0.
        PageAuditModel.Bean bean = dataList.get(position - 1);

        if (bean != null) {
            String id = bean.getId() + "";
            String formId = bean.getFormId() + "";
            String bidId = bean.getBidId() + "";
            String tag = status + "";
            Bundle bundle = new Bundle();
            // Every form except code 3005 gets this same base bundle; some branches below add
            // taskId or overwrite flag and sourceType before launching.
            bundle.putString("flag", "0");
            bundle.putString("formId", formId);
            bundle.putString("id", id);
            if (!TextUtils.isEmpty(tag)) {
                bundle.putString("tag", tag);
            }
            bundle.putString("itemCode", bean.getItemCode());
            // This status is the row's own status, while tag carries the list status the search
            // was run with.
            bundle.putInt("status", bean.getStatus());
            bundle.putString("sourceType", "audit");
            bundle.putString("copierId", bean.getCopierId() + "");
            bundle.putString("executeId", bean.getExecuteId() + "");
            // The item code becomes the dispatch number. An empty code leaves it at 0, and a
            // non-numeric code makes parseInt throw NumberFormatException.
            int id_ = 0;
            if (!TextUtils.isEmpty(bean.getItemCode())) {
                id_ = Integer.parseInt(bean.getItemCode());
            }
            bundle.putInt("type", id_);
            // Each item code picks a screen title and one to three fragments. A code that matches
            // no branch, including 0 from an empty item code, opens nothing.
            if (id_ == 1001) {
                //投标申请
                FormBaseActivity.startNewActivity(context, "投标申请审核", AuditBidApplyFragment.class, bundle);
            } else if (id_ == 1002) {
                //标书购买
                if (!TextUtils.isEmpty(bidId)) {
                    // For bid document purchase, the row's bid id goes under taskId, alongside the
                    // id and formId already set.
                    bundle.putString("taskId", bidId);
                }
                // This overload takes the title, then each fragment class followed by its label,
                // then the bundle. Here that is the purchase form labelled 标书购买申请 and the bid form
                // labelled 投标信息.
                FormBaseActivity.startNewActivity(context, "标书购买审核", AuditBidDocApplyFragment.class, "标书购买申请", AuditBidApplyFragment.class, "投标信息", bundle);
            } else if (id_ == 1003) {
                //保证金
                if (!TextUtils.isEmpty(bidId)) {
                    bundle.putString("taskId", bidId);
                }
                // Same layout as the purchase case: the bond form first, then the shared bid form
                // with the bid id as taskId.
                FormBaseActivity.startNewActivity(context, "保证金审核", AuditBondApplyFragment.class, "保证金申请", AuditBidApplyFragment.class, "投标信息", bundle);
            } else if (id_ == 1004) {
                // 1004:费用申请
                FormBaseActivity.startNewActivity(context, "业务费用审核", AuditCostApplyFragment.class, bundle);

            } else if (id_ == 2001) {
                //立项申请
                if (!TextUtils.isEmpty(bidId)) {
                    bundle.putString("taskId", bidId);
                }
                // Three fragment/label pairs (project info, requirement list, project files), all
                // launched with the one bundle.
                FormBaseActivity.startNewActivity(context, "立项申请审核", AuditProjectApplyFragment.class, "项目信息", ProjectRangeListFragment.class, "需求列表", ProjectFileListFragment.class, "项目文件", bundle);

            } else if (id_ == 2002) {
                //完工申请
                if (!TextUtils.isEmpty(bidId)) {
                    bundle.putString("taskId", bidId);
                }
                FormBaseActivity.startNewActivity(context, "项目完工审核", AuditProjectFinishFragment.class, "完工申请", ProjectInfoFragment.class, "项目信息", bundle);
            } else if (id_ == 2003) {
                //变更申请
                if (!TextUtils.isEmpty(bidId)) {
                    bundle.putString("taskId", bidId);
                }
                // The change explanation page comes first here, before the project info and
                // project data pages.
                FormBaseActivity.startNewActivity(context, "项目变更申请", ChangeExplainFragment.class, "变更说明", AuditProjectChangeApplyFragment.class, "项目信息", ProjectChangeDataFragment.class, "项目资料", bundle);
            } else if (id_ == 3001) {
                //工单物料变更
                FormBaseActivity.startNewActivity(context, "工单物料变更审核", AuditMatterFragment.class, bundle);
            } else if (id_ == 3002) {
                //工单设计
                FormBaseActivity.startNewActivity(context, "工单设计变更审核", AuditDesignFragment.class, bundle);
            } else if (id_ == 3003) {
                //工单完工申请
                MySelfInfo.getInstance().setOrderId(bidId);//工单id

                // The bid id has just been written to the MySelfInfo singleton as the order id,
                // shared state that outlives this call; it is also passed as taskId.
                if (!TextUtils.isEmpty(bidId)) {
                    bundle.putString("taskId", bidId);
                }
                // putInt under the existing "flag" key replaces the string "0" with the int 1, so
                // for this form flag must be read as an int.
                bundle.putInt("flag", 1);
                FormBaseActivity.startNewActivity(context, "完工工单申请审核", AuditTaskFinishFragment.class, "完工申请", WanGongRiZhiFragment.class, "施工日志", WorkloadFragment.class, "工程量统计", bundle);
            } else if (id_ == 3004) {
                // 工单整改完成申请
                MySelfInfo.getInstance().setOrderId(bidId);
                //工单id
                if (!TextUtils.isEmpty(bidId)) {
                    bundle.putString("taskId", bidId);
                }
                // Rectification forms get sourceType "audit1" instead of "audit", and flag becomes
                // the int 2 on the next line.
                bundle.putString("sourceType", "audit1");
                bundle.putInt("flag", 2);
                FormBaseActivity.startNewActivity(context, "整改完成申请审核", AuditChangeFinishFragment.class, "整改完成申请", WanGongRiZhiFragment.class, "施工日志", bundle);

            } else if (id_ == 4001) {
                //费用报销
                FormBaseActivity.startNewActivity(context, "费用报销审核", AuditRepayFragment.class, bundle);

            } else if (id_ == 5001) {
                //采购计划
                FormBaseActivity.startNewActivity(context, "采购计划审核", AuditPruchaseFragment.class, bundle);

            } else if (id_ == 6001) {
                //外管证申请
                FormBaseActivity.startNewActivity(context, "外管证申请审核", AuditExternalFragment.class, bundle);
            } else if (id_ == 6002) {
                //开票申请
                FormBaseActivity.startNewActivity(context, "开票申请审核", AuditInvoiceFragment.class, bundle);
            } else if (id_ == 6003) {
                //工程款拨付
                FormBaseActivity.startNewActivity(context, "工程款拨付审核", AuditAppropriateFragment.class, bundle);
            } else if (id_ == 6004) {
                //工程款拨付录入
                FormBaseActivity.startNewActivity(context, "工程款拨付审核", AuditAppropriateLogFragment.class, bundle);
            } else if (id_ == 8001) {
                //证书申请
                FormBaseActivity.startNewActivity(context, "添加证书申请", AuditCertificateFragment.class, bundle);
            } else if (id_ == 8002) {
                //证书登记
                FormBaseActivity.startNewActivity(context, "登记证书申请", RegisterCertificateFragment.class, bundle);
            } else if (id_ == 8003) {
                //证书使用
                FormBaseActivity.startNewActivity(context, "证书使用申请", UseCertificateFragment.class, bundle);
            } else if (id_ == 4002){
                //人事成本报销申请
                FormBaseActivity.startNewActivity(context, "人事成本报销申请", PersonMatterCostFragment.class, bundle);
            }else if(id_==3005){

                //转派详情
               Bundle bundle1=new Bundle();
               // 3005 uses a fresh bundle with only flag, formId, id, tag and itemCode. status,
               // sourceType, copierId, executeId and taskId are not passed.
               bundle1.putString("flag", "0");
               bundle1.putString("formId", formId);
               bundle1.putString("id", id);

               if (!TextUtils.isEmpty(tag)) {
                  bundle1.putString("tag", tag);
               }

            // itemCode is rewritten from the parsed number, so a stored code such as "03005" is
            // passed on as "3005".
            bundle1.putString("itemCode", id_+"");

            // Opens the transfer record detail with only bundle1; the base bundle built above is
            // discarded.
            FormBaseActivity.startNewActivity(context, "转派记录详情", TurnInfoFragment.class, bundle1);
               }

            }
        }
    }
