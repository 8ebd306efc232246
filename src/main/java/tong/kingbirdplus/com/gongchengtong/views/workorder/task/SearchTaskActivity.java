/*
 * Searches work orders by name within the one status passed to the static intent helper. The base
 * class supplies the list view, the data list, the page number and the search input, and calls
 * getDates to load a page. Each response is appended to the data list, and the empty view and a
 * toast appear only when nothing has been loaded at all. A tap stores the order's id in MySelfInfo
 * and opens the detail screen that matches the status.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import tong.kingbirdplus.com.gongchengtong.Adapter.WorkOrderdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskAppPageHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.ShiGongOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.WanGongOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.WeiJieOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.YiJieOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ZhengGaiOrderActivity;

/**
 * 搜索
 */
public class SearchTaskActivity extends SearchBaseActivity<GetTaskAppPageModel.Bean> {
    /**
     * 1 to 6 pick the detail screen opened on click (6 opens the completed screen, as the tab
     * does). 0, the default, opens none.
     */
    private int status = 0;

    public static void intent(Context context, int status) {
        Intent intent = new Intent(context, SearchTaskActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    public void getDates(String name) {
        // Page size, the base class's current page and the status are sent as strings; status 3,
        // for example, goes as "3".
        new GetTaskAppPageHttp(context, MySelfInfo.getInstance().getUserId(),
                MySelfInfo.getInstance().getToken(), UrlCollection.getLimit(), pageNumber + "", status + "", name) {

            @Override
            public void onFail() {
                super.onFail();
                listView.onRefreshComplete();
                // A failure keeps any rows already loaded; the empty view appears only when the
                // list holds nothing.
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(GetTaskAppPageModel model) {
                super.onSuccess(model);
                listView.onRefreshComplete();// 下拉刷新完成
                // Results are added to what is already held, so successive pages pile up in order.
                dataList.addAll(model.getData());
                adapter.notifyDataSetChanged();
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }

            }
        }.execute();
    }

    @Override
    protected String getSearchHint() {
        return "请输入工单名称";
    }

    @Override
    protected void initData() {
        // Read before any search; a missing extra leaves 0, which sends "0" and opens no detail
        // screen on click.
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new WorkOrderdapter(this, dataList, 0);
    }

    @Override
    public void onItemClick(int position) {
        // Click positions are offset by one from dataList, so position 1 maps to dataList.get(0);
        // the order id is stored even when the status opens no screen.
        MySelfInfo.getInstance().setOrderId(dataList.get(position - 1).getId() + "");
        if (status == 1) {//待接
            WeiJieOrderActivity.intent(context,dataList.get(position-1));
        } else if (status == 2) {//待开
            YiJieOrderActivity.intent(context,dataList.get(position-1));
        } else if (status == 3) {//在施
            ShiGongOrderActivity.intent(context,dataList.get(position-1));
        } else if (status == 4) {//整改
            ZhengGaiOrderActivity.intent(context,dataList.get(position-1));
        } else if (status == 5 || status == 6) {//完工
            WanGongOrderActivity.intent(context,dataList.get(position-1));
        }
    }
}
