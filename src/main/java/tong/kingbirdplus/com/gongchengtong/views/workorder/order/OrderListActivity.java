/*
 * Shows a paged order list with pull-down refresh and pull-up loading. A page counter and an
 * accumulating list are shared by the request and the refresh listener: pull-down resets to page 1
 * and clears the list, pull-up bumps the page and appends, and a failed request steps the page
 * back. Tapping a row opens the detail screen with that order, and the title bar's search icon
 * opens the search screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.OrderListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.GetOrderPageHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

/**
 * 描  述：订单列表
 **/
public class OrderListActivity extends BaseActivity {

    private ArrayList<OrderInfoModel.Bean> list;
    private OrderListAdapter adapter;
    /**
     * One-based page number sent with each request.
     */
    private int current = 1;
    protected PullToRefreshListView listView;
    private TitleBuilder titleBuilder;

    /**
     * 订单列表请求
     */
    private void getOrderList(){
        new GetOrderPageHttp(this){
            @Override
            public void onSuccess(OrderInfoModel model) {
                super.onSuccess(model);
                listView.onRefreshComplete();
                // Results are appended, which is why pull-down must clear the list before page 1
                // is fetched again.
                list.addAll(model.getData());
                // The empty view is shown only when nothing at all has been loaded, not when a
                // later page comes back empty.
                if(list.size()==0){
                    showEmptyView();
                }else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
                // Undoes the pull-up increment so the next pull-up retries that page; for example,
                // a failed page 3 sets current back to 2, and the next pull-up requests 3 again.
                // Page 1 never goes lower.
                if(current>1){
                    current--;
                }
                if(list.size()==0){
                    showEmptyView();
                }else {
                    hideEmptyView();
                }
                listView.onRefreshComplete();
            }
        }.execute(current,"");
    }
    private void initRefreshListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to page 1; notifying right after clearing empties the visible rows before
                // the reload arrives.
                current = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;
                getOrderList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //双击
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                // The click position runs one ahead of the list index, so position 1 is list index
                // 0.
                intent.putExtra("order_item_bean", list.get(position-1));
                startActivity(intent);
            }
        });
        // The adapter wraps this same list, so addAll plus notifyDataSetChanged is enough to show
        // new rows.
        adapter = new OrderListAdapter(this,list);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initViews() {
        super.initViews();
        findViews();
        titleBuilder.setTitleText("订单管理").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.mipmap.search).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByClass(SearchOrderActivity.class);
            }
        });
        // Created before initRefreshListener, which hands it to the adapter, and before the first
        // request appends to it.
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
        return R.layout.activity_task_list;
    }

    protected void findViews() {
        titleBuilder = new TitleBuilder(this);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(listView);
    }
}
