/*
 * Lists return records and reloads them when a new return is submitted. The title's right text
 * offers "发起退料" only when MenusSqlHelper reports that menu key. Tapping it starts
 * BackMatterActivity with request 222, and a result carrying "result" clears the list and fetches
 * again. getDates posts an empty map and appends the server's storageLogList. Tapping a row opens
 * a BackMatterInfoFragment form with that record's id and status.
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
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.PickingListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.fragment.BackMatterInfoFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.GetPickingListModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 退料列表
 */
public class BackMatterListActivity extends BaseActivity {



    protected PullToRefreshListView listView;
    private PickingListAdapter adapter;
    private ArrayList<GetPickingListModel.Bean.Storage> list;
    private TitleBuilder titleBuilder;

    /**
     * Reset to 1 on refresh and raised on pull-up.
     */
    private int current = 1;


    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("退料记录")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV(MenusSqlHelper.getIns().hasMenu("Gong_Work_Material_Management_Material_withdrawal")?"发起退料":"")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BackMatterActivity.intent(BackMatterListActivity.this,222);
            }
        });

        // list must exist before initRefreshListener, which builds the adapter over this same
        // object, and before getDates appends to it.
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
        titleBuilder = new TitleBuilder(this);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(listView);
        // In PULL_FROM_START mode only pull-down gestures fire the refresh listener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }



    //请求子项数据
    private void getDates() {
        HashMap<String, String> map = new HashMap<>();
        HttpUtils.post(BackMatterListActivity.this, UrlCollection.getBackMatterList(), map, GetPickingListModel.class, new HttpUtils.ResultCallback<GetPickingListModel>() {
            @Override
            public void onSuccess(GetPickingListModel model) {
                listView.onRefreshComplete();
                // Appends without clearing. Each full reload clears list first, in the pull-down
                // handler and in onActivityResult, so records are not shown twice.
                list.addAll(model.getData().getStorageLogList());
                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                listView.onRefreshComplete();
                // On failure, earlier records stay on screen; the empty view shows only when
                // nothing has loaded.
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
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current = 1;
                // Clearing and notifying before the request empties the screen at once, so old
                // rows are not shown while the new ones load.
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (ButtonUtil.isFastDoubleClick())return;
                Bundle bundle = new Bundle();
                bundle.putString("formId", "");
                // The pull-to-refresh list puts its header at position 0, so the first record is
                // at position 1; subtracting 1 maps the tap back to list.
                bundle.putString("id", list.get(position-1).getId());
               bundle.putString("tag",list.get(position-1).getStatus());
                FormBaseActivity.startNewActivity(BackMatterListActivity.this,"退料单详情", BackMatterInfoFragment.class,bundle);
            }
        });

        adapter = new PickingListAdapter(BackMatterListActivity.this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request 222 sent from the title button. BackMatterActivity sets "result"
        // only after a successful save, so cancelling or going back does not reload.
        if (requestCode == 222 && data!=null &&data.hasExtra("result")){
            current= 1;
            list.clear();
            adapter.notifyDataSetChanged();
            getDates();
        }
    }
}
