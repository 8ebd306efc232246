/*
 * Shows the paged list of work orders fetched with the fixed value 4 and opens
 * ZhengGaiOrderActivity for a tapped row. Every request goes through the inherited helper, and the
 * same value is also handed to the adapter. Pull-down clears items and reloads page 1, while
 * pull-up raises page and appends the next page to what is already shown. Both result callbacks
 * end the refresh animation, and the empty view is shown only while items holds nothing.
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
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ZhengGaiOrderActivity;

/**
 * 待整改
 */

public class ZhengGaiFragment extends OrderBaseFragment {

    @Override
    public void After() {
        super.After();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so the success callback appends page 1 onto an empty
                // list; notifying at once removes the stale rows while the reload is in flight.
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                helper.getTaskAppPage(page, 4);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the call, so after the first load a pull-up asks
                // for page 2, then 3, and so on.
                page++;
                helper.getTaskAppPage(page, 4);
            }
        });

        adapter = new WorkOrderdapter(mContext, items, 4);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick())
                    return;
                // The click position is one higher than the index in items, so row 1 maps to
                // items[0]; the order id is stored in the MySelfInfo singleton before the detail
                // screen opens.
                if (items.size() > position - 1) {
                    MySelfInfo.getInstance().setOrderId(items.get(position - 1).getId() + "");
                    ZhengGaiOrderActivity.intent(mContext, items.get(position - 1));
                }
            }
        });
        // The first load repeats the pull-down reset and asks for page 1.
        page = 1;
        items.clear();
        helper.getTaskAppPage(1, 4);
    }

    @Override
    public void TaskAppPageFail() {
        super.TaskAppPageFail();
        listView.onRefreshComplete();
        if (items != null && items.size() > 0)
            hideEmptyView();
        else
            showEmptyView();
    }

    @Override
    public void TaskAppPageSucess(GetTaskAppPageModel model) {
        super.TaskAppPageSucess(model);
        listView.onRefreshComplete();
        items.addAll(model.getData());
        adapter.notifyDataSetChanged();
        if (items != null && items.size() > 0)
            hideEmptyView();
        else
            showEmptyView();

    }
}
