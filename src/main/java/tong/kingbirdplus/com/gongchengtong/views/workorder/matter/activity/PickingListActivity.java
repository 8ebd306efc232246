/*
 * Shows the user's material picking records in a pull-to-refresh list and opens a record's detail
 * form on tap. initViews binds the list view and the title helper; initEmptyView then creates the
 * backing list, wires the listeners and adapter, and issues the first fetch, so it needs initViews
 * to have run first. getDates posts to the picking-list endpoint and appends the returned storage
 * entries to the shared list, and a pull-down clears that list before refetching. A result coming
 * back from the detail screen is passed straight on to this activity's caller.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.PickingListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.fragment.PickingInfoFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.GetPickingListModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 领料记录
 */

public class PickingListActivity extends BaseActivity {

    private PickingListAdapter adapter;
    protected PullToRefreshListView refreshListView;
    private TitleBuilder titleBuilder;

    /**
     * Backing list shared by reference with the adapter; it is created in initEmptyView, and
     * fetched entries are only ever appended to it or cleared.
     */
    private ArrayList<GetPickingListModel.Bean.Storage> list;
    /**
     * Reset to 1 on pull-down and incremented on pull-up.
     */
    private int current = 1;

    private void getDates() {
        HashMap<String, String> map = new HashMap<>();
        // Posts an empty parameter map and parses the reply into GetPickingListModel; both
        // callbacks end the refresh spinner and switch the empty view on or off from the list
        // size.
        HttpUtils.post(this, UrlCollection.getPickingList(), map, GetPickingListModel.class, new HttpUtils.ResultCallback<GetPickingListModel>() {

            @Override
            public void onFail() {
                // A failure leaves earlier rows in place, so the empty view appears only when
                // nothing had been loaded before.
                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(GetPickingListModel result) {
                refreshListView.onRefreshComplete();
                // Appends rather than replaces; a refresh shows fresh contents only because
                // onPullDownToRefresh clears the list before calling getDates.
                list.addAll(result.getData().getStorageList());
                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void initRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request empties the screen at once and stops
                // the appended reply from duplicating the old rows.
                current = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getDates();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;
                getDates();
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops a second quick tap so the detail form is not launched twice.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("formId", "");

                // The pull-to-refresh list counts its header row in position, so a tap at position
                // 1 maps to list index 0.
                bundle.putString("id", list.get(position - 1).getId());
                // The record's status travels as tag along with an empty formId; request code 222
                // is the one matched in onActivityResult.
                bundle.putString("tag", list.get(position - 1).getStatus());
                FormBaseActivity.startNewActivityForResult(PickingListActivity.this, 222, "领料单详情", PickingInfoFragment.class, bundle);
            }
        });

        // The adapter wraps this same list instance, so later addAll and clear calls need only
        // notifyDataSetChanged.
        adapter = new PickingListAdapter(this, list);
        refreshListView.setAdapter(adapter);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        titleBuilder
                .setTitleText("领料记录")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Must exist before initRefreshListener builds the adapter over it and before getDates
        // appends to it.
        list = new ArrayList<>();
        initRefreshListener();
        getDates();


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
        // Created here because initEmptyView sets the title and back button through it.
        titleBuilder = new TitleBuilder(this);

        refreshListView = (PullToRefreshListView) findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(refreshListView);
        // Only pulling from the start is enabled, which is the gesture that triggers
        // onPullDownToRefresh.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the detail form's request code and only when it returned a result extra;
        // the whole intent is forwarded as RESULT_OK and this list closes, so the caller receives
        // the detail's result directly.
        if (requestCode == 222 && data != null && data.hasExtra("result")) {
            setResult(RESULT_OK, data);
            finish();

        }
    }
}
