/*
 * Shows the paged list of work orders fetched with the fixed value 6 and opens
 * WanGongOrderActivity for a tapped row. Requests go through the inherited helper, and the same
 * value is passed to the adapter so both agree on the list kind. Pull-down empties items and
 * reloads page 1, while pull-up increments page and appends the next page. Both callbacks stop the
 * refresh indicator and show the empty view only when items is empty.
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

/**
 * 已完工（专派人）
 */

public class ZhuanPaiFragment extends OrderBaseFragment {
    @Override
    public void After() {
        super.After();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request keeps the reloaded first page from being appended
                // after old rows; the notify empties the list on screen right away.
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                helper.getTaskAppPage(page, 6);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request, so each pull-up asks for the page after the
                // last one requested.
                page++;
                helper.getTaskAppPage(page, 6);
            }
        });
        adapter = new WorkOrderdapter(mContext, items, 6);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick())
                    return;
                // Adapter positions run one ahead of items here, so position 1 opens items[0]; the
                // order id goes into MySelfInfo before the detail activity starts.
                if (items.size() > position - 1) {
                    MySelfInfo.getInstance().setOrderId(items.get(position - 1).getId() + "");
                    WanGongOrderActivity.intent(mContext, items.get(position - 1));
                }
            }
        });
        // The initial load uses the same reset as pull-down.
        page = 1;
        items.clear();
        helper.getTaskAppPage(page, 6);
    }

    @Override
    public void TaskAppPageFail() {
        // Here the refresh indicator is stopped before the base failure handling runs, the reverse
        // of the success path.
        listView.onRefreshComplete();
        super.TaskAppPageFail();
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
