/*
 * Searches orders using the search screen's shared list, adapter and page number, and opens the
 * detail screen for a tapped row. getDates requests the current page for the given typeCode,
 * appends the results, and shows the empty view with a 暂无数据 toast when the list is still empty
 * after a success or a failure.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order;

import android.content.Intent;
import android.widget.BaseAdapter;

import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.OrderListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.GetOrderPageHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

/**
 * 描  述：搜索订单
 **/
public class SearchOrderActivity extends SearchBaseActivity<OrderInfoModel.Bean> {
    @Override
    protected void initData() {

    }

    @Override
    protected BaseAdapter createAdapter() {
        // Built on the base class's dataList, so appends in getDates show up after
        // notifyDataSetChanged.
        return new OrderListAdapter(this,dataList);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent=new Intent(SearchOrderActivity.this,OrderDetailActivity.class);
        // The same one-position offset as the order list; the order goes under the key
        // OrderDetailActivity reads.
        intent.putExtra("order_item_bean",dataList.get(position-1));
        startActivity(intent);
    }

    @Override
    public void getDates(String typeCode) {
        new GetOrderPageHttp(this){
            @Override
            public void onSuccess(OrderInfoModel model) {
                super.onSuccess(model);
                listView.onRefreshComplete();
                // Appends, so clearing the list for a new query is left to the base class.
                dataList.addAll(model.getData());
                adapter.notifyDataSetChanged();
                if(dataList.size()==0){
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                }else {
                    hideEmptyView();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                listView.onRefreshComplete();
                // On failure the toast fires only if nothing was loaded before; earlier results
                // stay visible.
                if (dataList.size()==0){
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                }else {
                    hideEmptyView();
                }

            }
        }.execute(pageNumber,typeCode);
    }

    @Override
    protected String getSearchHint() {
        return "请输入订单名称";
    }
}
