/*
 * Shows the personnel cost entries of one item, identified by the "id" extra, in a pull-to-refresh
 * list whose adapter is swapped between two tabs. initViews reads the id, finds the views and
 * builds CostDetailedAdapter over list and CostRecordAdapter over operateList. initEmptyView then
 * wires the radio group and loads tab 1, using views set in initViews. Tab 1 posts to costInfo and
 * shows the returned entries, while tab 2 posts to costManageOperateRecords with itemCode "4002"
 * and opens PersonMatterCostFragment for tapped records. Both lists are changed in place, so the
 * adapters keep seeing current data.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.CardView;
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

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.PersonalInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.PersonMatterCostFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 人事成本
 */

public class PersonnelCostActivity extends BaseActivity {

    TitleBuilder titleBuilder;

    PullToRefreshListView listView;

    private RadioGroup rgGroup;
    private RadioButton rb1, rb2;
    private CardView cardView;
    private String id;
    private int current = 1;
    private int currentTab = 1;
    CostDetailedAdapter detailedAdapter;
    /**
     * Tab 1 entries; detailedAdapter holds the instance that initViews creates.
     */
    private ArrayList<PersonalInfoModel.Bean> list = new ArrayList<>();
    private CostRecordAdapter costReturnRecordAdapter;
    private ArrayList<CostRecordModel.Bean> operateList = new ArrayList<>();

    /**
     * Only tabs 1 and 2 have loaders; any other number starts no request.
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

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_return_list;
    }


    /**
     * Starts the screen with the record id in the "id" extra.
     */
    public static void startActivity(Activity context, String id) {
        Intent intent = new Intent(context, PersonnelCostActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The id is read first because every request sends it.
        id = getIntent().getStringExtra("id");
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("人事成本详情").setlIV(R.id.root_layout).setlTV("").setlIV(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This replacement happens before detailedAdapter is built, so the adapter gets this
        // instance; reassigning list after that point would leave the adapter on the old list.
        list = new ArrayList<>();
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Only the records tab (2) can be pulled: a pull reloads it, and the load stops the indicator.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getTab2Data();
            }
        });
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        cardView = (CardView) findViewById(R.id.cardView);
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        detailedAdapter = new CostDetailedAdapter(this, list, null, 2);
        // Both adapters hold the list instances themselves, so loads must clear and refill them,
        // never replace them.
        costReturnRecordAdapter = new CostRecordAdapter(this, operateList);
    }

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
     * Entries are cleared before the request, but the adapter is notified only in a callback.
     * Pull-to-refresh is turned off, and the tab-2 click handler is removed so taps cannot index
     * operateList against these rows.
     */
    private void getTab1Data() {
        list.clear();
        listView.setPullToRefreshEnabled(false);
        listView.setAdapter(detailedAdapter);
        listView.setOnItemClickListener(null);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.post(PersonnelCostActivity.this,
                UrlCollection.costInfo(), params,
                PersonalInfoModel.class, new HttpUtils.ResultCallback<PersonalInfoModel>() {
                    @Override
                    public void onSuccess(PersonalInfoModel msg) {
                        loadingDialog.dismiss();
                        // A null or empty data list shows the empty view and leaves the cleared
                        // list empty; otherwise the entries are appended and the adapter is
                        // notified.
                        if (msg.getData() != null && msg.getData().size() > 0) {
                            list.addAll(msg.getData());
                            detailedAdapter.notifyDataSetChanged();
                            hideEmptyView();
                        } else {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onFail() {
                        loadingDialog.dismiss();
                        // The notify makes the list emptied by the earlier clear show under the
                        // empty view.
                        detailedAdapter.notifyDataSetChanged();
                        showEmptyView();
                    }
                });
    }


    /**
     * Loads the operation records. Pull-to-refresh is on and the refresh listener calls this
     * method again, and onRefreshComplete in both callbacks stops the indicator. operateList keeps
     * its old records until a load succeeds.
     */
    private void getTab2Data() {
        listView.setPullToRefreshEnabled(true);
        listView.setAdapter(costReturnRecordAdapter);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("itemCode", "4002");
        HttpUtils.post(PersonnelCostActivity.this,
                UrlCollection.costManageOperateRecords(), params,
                CostRecordModel.class, new HttpUtils.ResultCallback<CostRecordModel>() {
                    @Override
                    public void onSuccess(CostRecordModel model) {
                        loadingDialog.dismiss();
                        listView.onRefreshComplete();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The pull-to-refresh list puts a header row first, so position -
                                // 1 indexes operateList. Type 1 opens nothing. "audit" is true for
                                // every type other than 2, so a type 3 record opens with audit
                                // records and a type 2 record opens without them.
                                if (operateList.get(position - 1).getType() == 1) {
                                    return;
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("audit", operateList.get(position - 1).getType() != 2);
                                    bundle.putBoolean("operate", false);
                                    bundle.putString("jsonInfo", operateList.get(position - 1).getJsonInfo());
                                    bundle.putString("itemCode", operateList.get(position - 1).getItemCode() + "");
                                    bundle.putString("applyId", operateList.get(position - 1).getApplyId());
                                    bundle.putString("tag", "2");
                                    FormBaseActivity.startNewActivity(PersonnelCostActivity.this, "操作记录详情", PersonMatterCostFragment.class, bundle);
                                }
                            }
                        });
                        // A successful load replaces the records and sets the empty view from the
                        // new size.
                        operateList.clear();
                        operateList.addAll(model.getData());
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
                        // On failure the old records stay, and the empty view shows only if there
                        // were none.
                        if (operateList.size()==0){
                            showEmptyView();
                        }else {
                            hideEmptyView();
                        }
                        costReturnRecordAdapter.notifyDataSetChanged();
                    }
                });
    }
}
