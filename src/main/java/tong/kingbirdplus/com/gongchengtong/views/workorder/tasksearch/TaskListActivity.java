/*
 * Lists work orders page by page in a pull-to-refresh list, under a title bar whose left icon
 * closes the screen and right icon opens the search screen. initEmptyView sets up the title,
 * creates the shared list, wires the refresh and click listeners with the adapter, then loads page
 * 1. Pull-down resets current to 1 and clears the list before reloading; pull-up advances current
 * and appends the next page. Tapping a row opens TaskDetailActivity with that row's bean.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.adapter.TaskListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.http.GetTaskSelectPageHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model.GetTaskSelectModel;

public class TaskListActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    /**
     * Backing list shared with TaskListAdapter; pages are appended to it, and it is cleared only
     * on pull-down.
     */
    private ArrayList<GetTaskSelectModel.Bean> list;
    private TaskListAdapter adapter;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int current = 1;
    protected PullToRefreshListView refreshListView;
    @Override
    protected void initEmptyView() {
        // titleBuilder and refreshListView are set in initViews, which must have run before this.
        super.initEmptyView();
        titleBuilder.setTitleText("工单查询")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(R.mipmap.search)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskListActivity.this.finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByClass(SearchTaskSearchActivity.class);
            }
        });
        // The list must exist before initRefreshListener builds the adapter on it. getTaskList
        // must come after that, since its success callback notifies the adapter.
        list = new ArrayList<>();
        initRefreshListener();
        getTaskList();
    }

    private void getTaskList() {
        // Sends the current page with an empty second argument. Both callbacks end the refresh
        // animation so the list can be pulled again.
        new GetTaskSelectPageHttp(TaskListActivity.this){
            @Override
            public void onFail() {
                super.onFail();
                refreshListView.onRefreshComplete();
                // A failed page is requested again on the next pull-up.
                if (current > 1) current--;
            }

            @Override
            public void onSuccess(GetTaskSelectModel bean) {
                super.onSuccess(bean);
                refreshListView.onRefreshComplete();
                // Results are appended, so a pull-down relies on the earlier clear to avoid
                // keeping old rows.
                list.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
        }.execute(current,"");
    }

    private void initRefreshListener() {
        //下拉刷新  上拉加载
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current=1;
                // Clearing and notifying before the request empties the visible list right away.
                list.clear();
                adapter.notifyDataSetChanged();
                getTaskList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;
                getTaskList();
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a tap that comes too quickly after the previous one.
                if (ButtonUtil.isFastDoubleClick())return;
                Intent intent = new Intent(TaskListActivity.this,TaskDetailActivity.class);
                // The click position is reduced by one before indexing the list, so the first data
                // row is taken to be at position 1 of the refresh list view.
                intent.putExtra("task_item_bean",list.get(position-1));
                startActivity(intent);
            }
        });
        adapter = new TaskListAdapter(TaskListActivity.this, list);
        refreshListView.setAdapter(adapter);

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(refreshListView);
    }
}
