/*
 * Lists the detail entries of one order page by page in a pull-to-refresh list. onActivityCreated
 * reads the order from the arguments, binds the list to an adapter over the shared datums list,
 * wires the two row buttons to detail screens and loads page 1. getData posts the order id and
 * page number, then appends each returned page to datums. Pull-down clears the list and restarts
 * at page 1. Pull-up asks for the next page. The page counter is rolled back when a later page
 * fails.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.FinishDatumInfoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.JueSuanDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.OrderDetailListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.OrderDetailModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

public class OrderDetailListFragment extends BaseFragment {

    private OrderInfoModel.Bean bean;

    protected PullToRefreshListView listView;
    /**
     * Backs the adapter directly, so every change here must be followed by
     * adapter.notifyDataSetChanged().
     */
    private ArrayList<OrderDetailModel.Bean> datums;
    private OrderDetailListAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_datum_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Callers must pass an OrderInfoModel.Bean under "orderInfo". Otherwise bean stays null,
        // and getData() reads bean.getId() with no check.
        Bundle b=getArguments();
        if (b!=null){
            if (b.containsKey("orderInfo")){
                bean=(OrderInfoModel.Bean) b.getSerializable("orderInfo");
            }
        }
        listView=(PullToRefreshListView)rootView.findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(listView);

        datums=new ArrayList<>();
        adapter=new OrderDetailListAdapter(mContext,datums);
        // Opens the settlement detail screen with the id of the tapped row.
        adapter.setCheckOnClickListener(new OrderDetailListAdapter.CheckOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(ButtonUtil.isFastDoubleClick()){
                    return;
                }
                JueSuanDetailActivity.intent(mContext, datums.get(position).getId());
            }
        });
        // Opens the finish-datum screen with the whole bean of the tapped row, not only its id.
        adapter.setInfoOnClickListener(new OrderDetailListAdapter.InfoOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(ButtonUtil.isFastDoubleClick()){
                    return;
                }
                FinishDatumInfoActivity.intent(mContext, datums.get(position));
            }
        });
        // Mode OnRefreshListener2 gives separate callbacks for pull-down and pull-up.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied before the request, so rows from earlier pages never mix
                // with the fresh page 1.
                page=1;
                datums.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced first and getData() sends the new value, so pull-up from page 1
                // asks for page 2.
                page++;
                getData();
            }
        });
        listView.setAdapter(adapter);
        getData();
    }
    /**
     * The page number sent as "current". It is shared by the refresh callbacks and the request
     * callbacks.
     */
    int page=1;
    private void getData(){
        Map<String,String> params=new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token",MySelfInfo.getInstance().getToken());
        params.put("orderId",bean.getId());
        // The request's own page is kept so its callback can tell whether page has moved on since.
        final int currentPage = page;
        params.put("current",currentPage+"");
        HttpUtils.post(getContext(), UrlCollection.getOrderDetailList(), params, OrderDetailModel.class, new HttpUtils.ResultCallback<OrderDetailModel>() {
            @Override
            public void onFail() {
                // This undoes only a failed pull-up that is still current. For example, if page 3
                // fails while page is still 3, page goes back to 2 and the next pull-up asks for 3
                // again. If a pull-down has meanwhile reset page to 1, nothing changes.
                if (currentPage > 1 && page == currentPage) {
                    page = currentPage - 1;
                }
                // On failure the rows already shown stay, and the empty view appears only when
                // none were loaded.
                if (datums.size()==0){
                    showEmptyView();
                }else{
                    hideEmptyView();
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(OrderDetailModel data) {
                listView.onRefreshComplete();
                // Results are appended, so page order in datums follows the order in which
                // responses arrive.
                datums.addAll(data.getData());
                if (datums.size()==0){
                    showEmptyView();
                }else{
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }

        });
    }
}
