/*
 * Quality-check list screen built on a PullToRefreshListView. initData() clears beans, sets the
 * page to 1 and calls getQualityPage(). getQualityPage() appends each returned page to beans,
 * which the adapter shares, and makes the adapter on the first success. Pull-down repeats
 * initData(), and pull-up bumps current and asks for the next page, undoing the bump on failure.
 * Tapping a row opens its detail. Returning from the add screen with a "result" extra reloads from
 * page 1. The search button opens a separate screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.quality;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Http.GetQualityPageHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetQualityPageModel;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter.QualityListAdapter;

/**
 * 质量管理: paged list of quality checks. Pulling down reloads from page 1, pulling up appends the
 * next page, and tapping a row opens its detail.
 */
public class QualityActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView iv_back;
    private ImageView iv_add;
    private ImageView iv_search;
    private PullToRefreshListView refresh_lv;
    /**
     * The same list object is handed to the adapter, so it is cleared and appended to but never
     * replaced; otherwise the adapter would keep showing a stale list.
     */
    private ArrayList<GetQualityPageModel.Bean> beans = new ArrayList<>();
    private QualityListAdapter qualityListAdapter;
    /**
     * Page being requested: initData sets it to 1, a pull-up raises it, and a failed pull-up
     * lowers it again.
     */
    private int current;

    @Override
    protected ViewGroup getParentLayout() {
        // The layout's root_layout view returned to the base class.
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        // The screen reuses the activity_safe layout.
        return R.layout.activity_safe;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        // The add button is only shown when the user's stored menus include this entry.
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Quality_Assurance_Add")) {
            // Hidden, not removed, so the click listener set later stays harmless.
            iv_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // Looked up here because initEmptyView is where the list and its listeners are wired.
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // 设置PullRefreshListView上下都可以刷新
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

        // 设置下拉刷新的样式
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时显示，释放刷新
        // 设置上拉加载的样式
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时
        // 上下拉刷新的监听器
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down discards loaded pages and starts over from page 1.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; onFail lowers it back so the same page is asked for
                // next time.
                current++;
                getQualityPage();
            }
        });

        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops a second tap that comes too quickly, so only one detail screen opens.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The pull-to-refresh list puts its header at position 0, so row n is beans[n - 1].
                QualityCheckDetailActivity.intent(QualityActivity.this, beans.get(position - 1).getId() + "");
            }
        });
        // First load, done after the listeners are in place.
        initData();
    }

    /**
     * Resets to page 1 and empties beans before requesting.
     */
    private void initData() {
        // Rows vanish at once, before the reload answers.
        beans.clear();
        if (qualityListAdapter != null) {
            qualityListAdapter.notifyDataSetChanged();
        }
        // Reset after clearing so the first response starts a new list.
        current = 1;
        getQualityPage();
    }

    /**
     * Requests page current with no filters and appends it to beans.
     */
    private void getQualityPage() {
        // Only the page number is sent; the seven empty strings leave every filter unset.
        new GetQualityPageHttp(mContext, current + "", "", "", "", "", "", "") {
            @Override
            public void onFail() {
                super.onFail();
                // Both callbacks end the refresh so the pull spinner never stays up.
                refresh_lv.onRefreshComplete();
                // Example: a failed pull-up for page 3 sets current back to 2, so the next pull-up
                // asks for page 3 again; page 1 is never lowered to 0.
                if (current > 1) {
                    current--;
                }
                // With no rows loaded the empty view shows; rows already loaded stay visible after
                // a failure.
                if (beans.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(GetQualityPageModel model) {
                super.onSuccess(model);
                refresh_lv.onRefreshComplete();
                // Appends, so page 1 after initData fills an empty list and later pages follow it.
                beans.addAll(model.getData());
                // The adapter is made on the first success and only refreshed after that.
                if (qualityListAdapter == null) {
                    qualityListAdapter = new QualityListAdapter(mContext, beans);
                    refresh_lv.setAdapter(qualityListAdapter);
                } else {
                    qualityListAdapter.notifyDataSetChanged();
                }
                if (beans.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code of the add screen, which returns a "result" extra on success.
        if (requestCode == 222) {
            // Cancelling the add screen returns no "result" extra, so the list is not reloaded.
            if (data != null && data.hasExtra("result")) {
                initData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_add:
                // The request code 222 is what onActivityResult checks before reloading.
                startActivityForResult(new Intent(QualityActivity.this, AddQualityCheckActivity.class), 222);
                break;

            case R.id.iv_search:
                // Opened without a result, so this list is not refreshed on return.
                startActivityByClass(SearchQualityActivity.class);
                break;
        }
    }
}
