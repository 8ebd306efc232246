/*
 * Shows the tasks in which one material was used, for the material id passed in through intent().
 * The id is read in initViews, and initEmptyView then creates the list and adapter and makes one
 * POST with that id. Its taskVOList is appended to list and drawn by MatterUseInfoAdapter.
 * Pull-to-refresh is turned off, so that single request is the only load.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.MatterUseInfoAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.GetUseMatterModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class MatterUseInfoActivity extends BaseActivity {



    protected PullToRefreshListView listView;
    private MatterUseInfoAdapter adapter;
    private ArrayList<GetUseMatterModel.Bean.Bean1> list;
    private TitleBuilder titleBuilder;

    /**
     * Read in initViews before getDates uses it. It is null when the activity is started without
     * the "id" extra, and HashMap accepts null as that value.
     */
    private String id;//物料ID

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("物料使用详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        // Created before initRefreshListener, which binds the adapter to this same list object.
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
        id = getIntent().getStringExtra("id");

        titleBuilder = new TitleBuilder(this);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        // With DISABLED mode no refresh gesture fires, so onRefreshComplete in the callbacks has
        // no refresh to end.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }





    //请求子项数据
    private void getDates() {


        Map<String, String> map = new HashMap<>();
        map.put("id", id);


        HttpUtils.post(MatterUseInfoActivity.this, UrlCollection.getUseMatter(), map, GetUseMatterModel.class, new HttpUtils.ResultCallback<GetUseMatterModel>() {
            @Override
            public void onSuccess(GetUseMatterModel model) {
                listView.onRefreshComplete();
                // Appends to a list that starts empty, since only the one request in initEmptyView
                // loads data.
                list.addAll(model.getData().getTaskVOList());
                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // On failure list is unchanged, so the adapter is not notified and the empty view
                // shows if nothing ever loaded.
                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Only creates and attaches the adapter; no refresh listener is registered, since refresh is
     * disabled.
     */
    private void initRefreshListener() {

        adapter = new MatterUseInfoAdapter(MatterUseInfoActivity.this, list);
        listView.setAdapter(adapter);
    }

    /**
     * Starts the screen with startActivity, so no result comes back to the caller.
     */
    public static void intent(Context context, String id) {
        Intent intent = new Intent(context, MatterUseInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

}
