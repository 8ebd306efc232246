/*
 * Shows one expense-reimbursement record, identified by the "id" extra, in a single
 * pull-to-refresh list whose adapter is swapped between two tabs. initViews reads the id, finds
 * the views and builds both adapters over messageList and operateList. initEmptyView then wires
 * the radio group and loads tab 1, so it needs initViews to have run first. Tab 1 posts to
 * updateEcho and rebuilds messageList as typed rows for MarginAuditAdapter, while tab 2 posts to
 * costManageOperateRecords and fills operateList for CostRecordAdapter. Both lists are changed in
 * place, so the adapters built once keep seeing the current data.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.CostModifyModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 费用报销详情
 */

public class CostReturnActivity extends BaseActivity {

    TitleBuilder titleBuilder;

    PullToRefreshListView listView;

    private RadioGroup rgGroup;
    private RadioButton rb1, rb2;
    private CardView cardView;
    private String id;
    private int current = 1;
    /**
     * Tab picked in the radio group; getData has a loader only for tabs 1 and 2.
     */
    private int currentTab = 1;
    /**
     * Rows for tab 1, built by getTab1Data and shown through marginAuditAdapter, which holds this
     * same list instance.
     */
    ArrayList<ShenHeMessageModel> messageList = new ArrayList<>();
    MarginAuditAdapter marginAuditAdapter;
    private CostRecordAdapter costReturnRecordAdapter;
    /**
     * Operation records for tab 2, replaced in place on each successful load and read by position
     * in the item click handler.
     */
    private ArrayList<CostRecordModel.Bean> operateList = new ArrayList<>();

    /**
     * Dispatches a tab number to its loader; any value other than 1 or 2 starts no request and
     * leaves the list as it is.
     */
    private void getData(final int tag) {
        switch (tag) {
            case 1:
                getTab1Data();
                break;
            case 2:
                getTab2Data();
                break;
        }
    }

    /**
     * Switches the list to the summary view before loading it. Pull-to-refresh is turned off, and
     * the tab-2 click handler is removed so taps cannot index operateList against these rows. The
     * old rows are cleared and the adapter notified before the request, so stale data is gone
     * while it runs.
     */
    private void getTab1Data() {
        listView.setPullToRefreshEnabled(false);
        listView.setAdapter(marginAuditAdapter);
        listView.setOnItemClickListener(null);
        messageList.clear();
        marginAuditAdapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.post(CostReturnActivity.this,
                UrlCollection.updateEcho(), params,
                CostModifyModel.class, new HttpUtils.ResultCallback<CostModifyModel>() {
                    @Override
                    public void onSuccess(CostModifyModel bean) {
                        // Rows are added in display order: a type-1 heading, three type-2
                        // label/value rows, a type-7 row, a second heading, and one type-26 row
                        // that carries all cost items.
                        messageList.add(new ShenHeMessageModel<>(1, "报销信息"));
                        if (bean.getData().getRepayApplyVO() != null) {
                            messageList.add(new ShenHeMessageModel<>(2, "项目名称", bean.getData().getRepayApplyVO().getProjectName()));
                            messageList.add(new ShenHeMessageModel<>(2, "工单名称", bean.getData().getRepayApplyVO().getTaskName()));
                            // An empty sum shows as "0元"; otherwise the amount is formatted by
                            // StringUtils.fmtMicrometer and "元" is appended.
                            messageList.add(new ShenHeMessageModel<>(2, "费用总金额",
                                    (TextUtils.isEmpty(bean.getData().getRepayApplyVO().getSumAmount()) ? "0" : StringUtils.fmtMicrometer(bean.getData().getRepayApplyVO().getSumAmount())) + "元"));
                        } else {
                            // Without the apply VO the three rows still appear, with blank names
                            // and a zero sum, so the list keeps the same shape.
                            messageList.add(new ShenHeMessageModel<>(2, "项目名称", ""));
                            messageList.add(new ShenHeMessageModel<>(2, "工单名称", ""));
                            messageList.add(new ShenHeMessageModel<>(2, "费用总金额", "0元"));
                        }
                        messageList.add(new ShenHeMessageModel<>(7, ""));
                        messageList.add(new ShenHeMessageModel<>(1, "费用明细"));

                        // Copies each server item into the Info type from AddCostReturnActivity
                        // that the detail row renders; the date goes through
                        // TimeUtils.parseGMTDate with the "yyyy-MM-dd" pattern.
                        ArrayList<AddCostReturnActivity.Info> model = new ArrayList<>();
                        for (int i = 0; i < bean.getData().getListInfo().size(); i++) {
                            AddCostReturnActivity.Info item = new AddCostReturnActivity.Info();
                            CostModifyModel.Info info = bean.getData().getListInfo().get(i);
                            item.setApplyAmount(info.getApplyAmount());
                            item.setAfterTax(info.getAfterTax());
                            item.setBeforTax(info.getBeforTax());
                            item.setTaxAmount(info.getTaxAmount());
                            item.setTaxRate(info.getTaxRate());
                            item.setPurpose(info.getPurpose());
                            item.setInvoiceType(info.getInvoiceType());
                            item.setType(info.getType());
                            item.setTypeName(info.getTypeName());
                            item.setDateS(TimeUtils.parseGMTDate(info.getDate(), "yyyy-MM-dd"));
                            item.setFiles(info.getList());
                            model.add(item);
                        }
                        // All items go into this one row rather than one row each.
                        messageList.add(new ShenHeMessageModel<>(26, model, null));
                        marginAuditAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * Switches the list to operation records. Pull-to-refresh is on here and the refresh listener
     * calls this same method, so each pull reposts the request, and onRefreshComplete in both
     * callbacks stops the indicator. operateList is not cleared first, so a failed load keeps the
     * previous records.
     */
    private void getTab2Data() {
        listView.setPullToRefreshEnabled(true);
        listView.setAdapter(costReturnRecordAdapter);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // itemCode "4001" is sent along with the id; the personnel screen sends "4002" to the same
        // endpoint.
        params.put("itemCode", "4001");
        HttpUtils.post(CostReturnActivity.this,
                UrlCollection.costManageOperateRecords(), params,
                CostRecordModel.class, new HttpUtils.ResultCallback<CostRecordModel>() {
                    @Override
                    public void onSuccess(CostRecordModel model) {
                        loadingDialog.dismiss();
                        listView.onRefreshComplete();
                        // The handler is set only after a successful load, so taps on this tab do
                        // nothing before the first success.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The pull-to-refresh list puts a header row first, so position -
                                // 1 indexes operateList. Type 1 records open nothing. Other types
                                // open CostReturnRecordFragment with the record's JSON, with
                                // "audit" true only for type 3; for example, a type 2 record opens
                                // without audit records.
                                if (operateList.get(position - 1).getType() == 1) {
                                    return;
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("audit", operateList.get(position - 1).getType() == 3);
                                    // operate is always false here, so the detail fragment calls
                                    // onExtraLoaded.
                                    bundle.putBoolean("operate", false);
                                    bundle.putString("jsonInfo", operateList.get(position - 1).getJsonInfo());
                                    bundle.putString("itemCode", operateList.get(position - 1).getItemCode() + "");
                                    bundle.putString("applyId", operateList.get(position - 1).getApplyId());
                                    bundle.putString("tag", "2");
                                    // The qualified field is needed because the click method's own
                                    // long id parameter hides the String id field.
                                    bundle.putString("id", CostReturnActivity.this.id);
                                    FormBaseActivity.startNewActivity(CostReturnActivity.this, "操作记录详情", CostReturnRecordFragment.class, bundle);
                                }
                            }
                        });
                        operateList.clear();
                        operateList.addAll(model.getData());
                        // The empty view follows the list size after the swap.
                        if (operateList.size()==0){
                            showEmptyView();
                        }else {
                            hideEmptyView();
                        }
                        costReturnRecordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        loadingDialog.dismiss();
                        listView.onRefreshComplete();
                        // On failure the previous records stay, and the empty view shows only if
                        // none had been loaded before.
                        if (operateList.size()==0){
                            showEmptyView();
                        }else {
                            hideEmptyView();
                        }
                        costReturnRecordAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_return_list;
    }

    /**
     * Uses rgGroup and cardView assigned in initViews. Each check change resets current to 1 and
     * reloads the chosen tab, so a tab is fetched again every time it is selected.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        //tab切换
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        //tab1
                        currentTab = 1;
                        break;
                    case R.id.rb2:
                        //tab2
                        currentTab = 2;
                        break;
                    case R.id.rb3:
                        currentTab = 3;
                        break;
                    case R.id.rb4:
                        currentTab = 4;
                        break;
                }
                current = 1;
                getData(currentTab);
            }
        });

        cardView.setRadius(40f);//设置圆角的半径大小
        cardView.setCardElevation(10);//设置阴影部分大小


        //首次加载，默认展示tab1
        getData(1);
    }

    /**
     * Entry point: the record id travels as the "id" extra that initViews reads.
     */
    public static void startActivity(Activity context, String id) {
        Intent intent = new Intent(context, CostReturnActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("费用报销详情").setlIV(R.id.root_layout).setlTV("").setlIV(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The id must be set before any load, since both requests send it.
        id = getIntent().getStringExtra("id");
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Only the records tab (2) can be pulled: a pull reloads it, and the load stops the indicator.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getTab2Data();
            }
        });
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        cardView = (CardView) findViewById(R.id.cardView);
        // The adapters get the list instances themselves, so later loads must clear and refill
        // these lists, never replace them.
        marginAuditAdapter = new MarginAuditAdapter(this, messageList);
        costReturnRecordAdapter = new CostRecordAdapter(this, operateList);
    }
}
