/*
 * Paged list of list-type-2 work orders, with pull-down reload, pull-up load-more, and a public
 * refreshData that repeats the page-1 reload. After builds the adapter over the shared items list,
 * registers the listeners and requests page 1. The page callbacks append the results and show the
 * empty view when nothing is loaded. A row tap records the row's id as the current order id and
 * opens YiJieOrderActivity through the host activity.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import tong.kingbirdplus.com.gongchengtong.Adapter.WorkOrderdapter;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.YiJieOrderActivity;

public class YiJieFragment extends OrderBaseFragment{
    @Override
    public void After() {
        super.After();
        adapter = new WorkOrderdapter(mContext,items,2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick()){
                    return;
                }
                // The index is position minus one. With two items, positions 1 and 2 pass and read
                // items[0] and items[1].
                if (items.size() > position -1){
                    MySelfInfo.getInstance().setOrderId(items.get(position-1).getId()+"");
                    // The detail screen is started from the host Activity with request code 1234,
                    // so its result goes to that activity's onActivityResult and not to this
                    // fragment.
                    Intent intent = new Intent(mContext, YiJieOrderActivity.class);
                    intent.putExtra("info", items.get(position-1));
                    ((Activity)mContext).startActivityForResult(intent, 1234);
                }


            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page =1;
                items.clear();
                adapter.notifyDataSetChanged();
                // The list is already cleared here, so a failed reload leaves it empty and the
                // failure callback shows the empty view.
                helper.getTaskAppPage(page,2);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                helper.getTaskAppPage(page,2);

            }
        });


        page =1;
        items.clear();
        helper.getTaskAppPage(page,2);

    }

    @Override
    public void TaskAppPageFail() {
        super.TaskAppPageFail();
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
        // Rows are appended before the refresh ends, and the adapter is notified last, after the
        // empty view is settled.
        items.addAll(getTaskAppPageModel.getData());
        listView.onRefreshComplete();


        if (items !=null && items.size() > 0){
            hideEmptyView();
        } else{
            showEmptyView();
        }



        adapter.notifyDataSetChanged();
    }

    /**
     * Performs the same reset as pull-down: page 1, an empty list, a notified adapter, then a
     * type-2 fetch. It needs After to have run first so that the adapter exists.
     */
    public void refreshData() {
        page =1;
        items.clear();
        adapter.notifyDataSetChanged();
        helper.getTaskAppPage(page,2);
    }
}
