/*
 * Shows an order-cost layout and binds its pull-to-refresh list view once the host activity
 * exists; nothing loads data or sets an adapter on it.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class OrderCostDetailFragment extends BaseFragment {


    /**
     * Stays null until onActivityCreated binds it from rootView.
     */
    PullToRefreshListView listView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_cost_detail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView=(PullToRefreshListView)rootView.findViewById(R.id.mListView);


    }
}
