/*
 * Runs the same paged-list flow as the other order tabs, for list type 5. After registers the
 * pull-to-refresh listeners, the adapter and the row-click handler, then clears items and requests
 * page 1. Success appends the page, while failure keeps the existing rows and rolls the page
 * counter back through the base class. Either way the refresh indicator closes, and the empty view
 * shows only when no rows remain.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import tong.kingbirdplus.com.gongchengtong.Adapter.WorkOrderdapter;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.WanGongOrderActivity;

public class WanGongFragment extends OrderBaseFragment {
    @Override
    public void After() {
        super.After();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page =1;
                items.clear();
                adapter.notifyDataSetChanged();
                helper.getTaskAppPage(page,5);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request. If that request fails, the base TaskAppPageFail
                // rolls it back.
                page++;
                helper.getTaskAppPage(page,5);

            }
        });
        adapter = new WorkOrderdapter(mContext,items,5);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick()){
                    return;
                }
                // The index is position minus one, so position 2 reads items[1].
                if (items.size() > position -1){
                    MySelfInfo.getInstance().setOrderId(items.get(position-1).getId()+"");
                    // The current order id is stored before WanGongOrderActivity opens with the
                    // chosen row.
                    WanGongOrderActivity.intent(mContext,items.get(position-1));
                }

            }
        });
        // Runs after the adapter is set, so the first page's callback has an adapter to notify.
        page =1;
        items.clear();
        helper.getTaskAppPage(page,5);

    }

    @Override
    public void TaskAppPageFail() {
        listView.onRefreshComplete();
        // Here the refresh indicator closes before the page rollback in super, unlike the other
        // tabs. Neither step depends on the other.
        super.TaskAppPageFail();
        if (items !=null && items.size() > 0){
            hideEmptyView();
        } else{
            showEmptyView();
        }
    }

    @Override
    public void TaskAppPageSucess(GetTaskAppPageModel getTaskAppPageModel) {
        super.TaskAppPageSucess(getTaskAppPageModel);
        listView.onRefreshComplete();
        items.addAll(getTaskAppPageModel.getData());
        adapter.notifyDataSetChanged();
        if (items !=null && items.size() > 0){
            hideEmptyView();
        } else{
            showEmptyView();
        }
    }
}
