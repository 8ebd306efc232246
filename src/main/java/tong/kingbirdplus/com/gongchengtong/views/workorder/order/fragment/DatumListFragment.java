/*
 * Shows the finished datums of one order as a paged pull-to-refresh list. onActivityCreated reads
 * the order from the "orderInfo" argument, then builds the adapter over the datums list and loads
 * page 1. getData sends that order's id and pageNo to FinishDatumByOrderIdPageHttp. Pull-down
 * clears the rows and reloads page 1. Pull-up raises pageNo, each success appends its page, and a
 * failure steps pageNo back. Row buttons open AcceptanceActivity with the datum id, or
 * FinishDatumInfoActivity with a Bean carrying that id.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.AcceptanceActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.FinishDatumInfoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.DatumListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.OrderDetailModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.FinishDatumByOrderIdPageHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.FinishDatumByOrderIdPageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

public class DatumListFragment extends BaseFragment {
    private DatumListAdapter adapter ;
    /**
     * Filled only from the arguments; getData needs its id for every request.
     */
    private OrderInfoModel.Bean  bean;

    protected PullToRefreshListView listView ;
    /**
     * The same list instance the adapter displays, so adding or clearing here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private ArrayList<FinishDatumByOrderIdPageModel.Bean> datums;
    /**
     * 1-based number of the last page requested; callbacks use it to decide whether to roll back.
     */
    int  pageNo = 1 ;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_datum_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle  bundle = getArguments() ;
        // Without the "orderInfo" key, bean stays null.
        if(null!=bundle&&bundle.containsKey("orderInfo")){
            bean = (OrderInfoModel.Bean) bundle.getSerializable("orderInfo") ;
        }

        listView = (PullToRefreshListView) rootView.findViewById(R.id.mListView) ;
        RefreshUtils.initListRefresh(listView);
        // Created before the adapter so the adapter and all callbacks share this one list.
        datums = new ArrayList<>() ;
        adapter = new DatumListAdapter(mContext,datums) ;
        adapter.setCheckOnClickListener(new DatumListAdapter.CheckOnClickListener() {
            @Override
            public void onClick(View v, int position) {
                AcceptanceActivity.intent(mContext,datums.get(position).getId());
            }
        });
        adapter.setInfoOnClickListener(new DatumListAdapter.InfoOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Opens the datum's details: the work orders it covers, looked up by its id.
                OrderDetailModel.Bean datum = new OrderDetailModel.Bean();
                datum.setId(datums.get(position).getId());
                FinishDatumInfoActivity.intent(mContext, datum);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are cleared before the request because onSuccess only appends; leaving them
                // would put page 1 after the old rows.
                pageNo = 1 ;
                datums.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; onFail undoes it, so a failed page can be requested
                // again.
                pageNo++ ;
                getData();
            }
        });
        listView.setAdapter(adapter);
        // First load, with pageNo still 1 and the list empty.
        getData();
    }


    private void getData() {
        new FinishDatumByOrderIdPageHttp(mContext){
            @Override
            public void onFail() {
                super.onFail();
                 // Undoes the pull-up increment. For example, a failed request for page 3 sets
                 // pageNo back to 2, so the next pull-up asks for 3 again; page 1 is never
                 // lowered.
                 if(pageNo>1){
                     pageNo-- ;
                 }
                 // Decided by the rows already shown, so a failed later page keeps the earlier
                 // rows visible.
                 if(datums.size()==0){
                     showEmptyView();
                 }else{
                     hideEmptyView();
                 }
                 // Stops the pull spinner even when the request failed.
                 listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(FinishDatumByOrderIdPageModel model) {
                super.onSuccess(model);
                listView.onRefreshComplete();
                 // Always appends; only pull-down clears, so the first load and pull-ups build the
                 // list page by page.
                 datums.addAll(model.getData()) ;
                 if(datums.size()==0){
                    showEmptyView();
                 }else{
                     hideEmptyView();
                 }
                 adapter.notifyDataSetChanged();
            }
        }.execute(bean.getId(),pageNo);
    }

}
