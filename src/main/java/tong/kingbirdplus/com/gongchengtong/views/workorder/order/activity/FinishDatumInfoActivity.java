/*
 * Lists the records fetched for one order bean passed in the intent, in a pull-to-refresh list
 * with pulling disabled. initViews reads the bean and the list view. initEmptyView sets the title,
 * builds the list and adapter, and fires one FinishDatumInfoHttp request keyed by the bean id.
 * Tapping a row opens JueSuanDetailActivity with that row's id.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.FinishDatumInfoAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.OrderDetailModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.FinishDatumInfoHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.FinishDatumInfoModel;

public class FinishDatumInfoActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    protected PullToRefreshListView refreshListView;
    private FinishDatumInfoAdapter adapter;
    private ArrayList<FinishDatumInfoModel.Bean> list;
    private int current = 1;
    OrderDetailModel.Bean datumBean;
    /**
     * Appends the response to list and keeps any earlier rows. Both outcomes end the refresh
     * indicator and show the empty view only while the list has nothing.
     */
    private void getOrderList() {

        new FinishDatumInfoHttp(this){
            @Override
            public void onFail() {
                super.onFail();
                refreshListView.onRefreshComplete();
                // On failure the list keeps whatever it already holds, so the empty view appears
                // only if it was empty.
                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(FinishDatumInfoModel data) {
                super.onSuccess(data);
                refreshListView.onRefreshComplete();

                list.addAll(data.getData());

                adapter.notifyDataSetChanged();

                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        }.execute(datumBean.getId());
    }

    private void initRefreshListener() {
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Drops a click that ButtonUtil reports as a fast repeat, so one tap opens one
                // detail screen.
                if (ButtonUtil.isFastDoubleClick()){
                    return;
                }
                // Positions count the header row that the pull-to-refresh list places before the
                // data, hence position-1 for the list index.
                JueSuanDetailActivity.intent(FinishDatumInfoActivity.this,list.get(position-1).getId());
            }
        });
        // The adapter shares the same list, so adding to it in getOrderList and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new FinishDatumInfoAdapter(this, list);

        refreshListView.setAdapter(adapter);
    }


    public static void intent(Context context, OrderDetailModel.Bean bean) {
        Intent intent = new Intent(context, FinishDatumInfoActivity.class);
        intent.putExtra("datumBean",bean);
        context.startActivity(intent);
    }


    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("工单信息")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        // The list must exist before initRefreshListener and getOrderList, which both use it.
        list = new ArrayList<>();

        initRefreshListener();

        getOrderList();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task2_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        datumBean= (OrderDetailModel.Bean) getIntent().getSerializableExtra("datumBean");
        titleBuilder = new TitleBuilder(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.mListView);
        // With pulling disabled the list loads once, and the refresh-complete calls only close the
        // indicator.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

}
