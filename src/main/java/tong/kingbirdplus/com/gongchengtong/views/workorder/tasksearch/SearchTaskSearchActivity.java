/*
 * Searches tasks by name on top of SearchBaseActivity, which supplies dataList, adapter, listView
 * and pageNumber. getDates requests one page for the search key and appends the results to
 * dataList. Tapping a row opens TaskDetailActivity with that row's bean.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch;

import android.content.Intent;
import android.widget.BaseAdapter;

import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.adapter.TaskListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.http.GetTaskSelectPageHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model.GetTaskSelectModel;

public class SearchTaskSearchActivity extends SearchBaseActivity<GetTaskSelectModel.Bean> {

    @Override
    protected String getSearchHint() {
        return "请输入工单名称";
    }

    @Override
    protected void initData() {

    }


    @Override
    protected BaseAdapter createAdapter() {
        return new TaskListAdapter(this, dataList);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, TaskDetailActivity.class);
        // The list position is one ahead of dataList, so position 1 opens dataList.get(0).
        intent.putExtra("task_item_bean", dataList.get(position - 1));
        startActivity(intent);
    }

    @Override
    public void getDates(String searchKey) {
        new GetTaskSelectPageHttp(this) {
            @Override
            public void onFail() {
                super.onFail();
                // The refresh indicator is stopped on both failure and success, so the pull
                // gesture always finishes.
                listView.onRefreshComplete();
                // On failure the rows already loaded are kept, and the empty view and toast appear
                // only when nothing has been loaded.
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(GetTaskSelectModel getTaskSelectModel) {
                super.onSuccess(getTaskSelectModel);
                listView.onRefreshComplete();
                // Results are appended rather than replacing the list, so successive pages build
                // up in dataList.
                dataList.addAll(getTaskSelectModel.getData());
                adapter.notifyDataSetChanged();
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }
            }
        }.execute(pageNumber, searchKey);
    }
}
