/*
 * Lists work orders of list type 3 with paging. After wires pull-down to reload from page 1 and
 * pull-up to fetch the next page, both through the inherited helper. The helper's success and
 * failure callbacks end the refresh animation, append rows and toggle the empty view. Tapping a
 * row stores its id as the current order id and opens ShiGongOrderActivity for it.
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
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.ShiGongOrderActivity;

public class ShiGongFragment extends OrderBaseFragment {
    @Override
    public void After() {
        super.After();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the rows and notifies the adapter before fetching, so the list stays
                // empty until page 1 arrives.
                page =1;
                items.clear();
                adapter.notifyDataSetChanged();
                helper.getTaskAppPage(page,3);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                helper.getTaskAppPage(page,3);
            }
        });

        page =1;
        items.clear();
        helper.getTaskAppPage(page,3);
        adapter = new WorkOrderdapter(mContext,items,3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick()){
                    return;
                }
                // A row position maps to the items index position minus one, so position 1 opens
                // items[0]. With three items, positions up to 3 pass this check.
                if (items.size() > position -1){
                    MySelfInfo.getInstance().setOrderId(items.get(position-1).getId()+"");
                    ShiGongOrderActivity.intent(mContext,items.get(position-1));
                }

            }
        });
    }

    @Override
    public void TaskAppPageFail() {
        super.TaskAppPageFail();
        // Stops the refresh spinner on failure as well, so the user can pull again.
        listView.onRefreshComplete();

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
        // Appends rather than replaces, so pages build up until a pull-down clears them.
        items.addAll(getTaskAppPageModel.getData());
        adapter.notifyDataSetChanged();





        if (items !=null && items.size() > 0){
            hideEmptyView();
        } else{
            showEmptyView();
        }



    }
}
