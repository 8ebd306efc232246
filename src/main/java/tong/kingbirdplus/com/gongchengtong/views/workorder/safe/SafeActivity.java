/*
 * Lists safety check records in a pull-to-refresh list and loads them page by page through
 * GetSafePageHelper. Pulling down, opening the screen and returning from a successful add all call
 * initData, which clears the rows and asks for page 1. Pulling up increments current and asks for
 * the next page. The helper answers through getSafePageSucess or getSafePageFail, which append
 * rows or roll back the page and toggle the empty view. The current field is the page counter
 * shared by all of these paths. initEmptyView attaches listeners to the image views that initViews
 * has just found.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.safe;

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

import tong.kingbirdplus.com.gongchengtong.Adapter.SafeListAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetSafePageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.GetSafePageHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetSafePageView;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;

public class SafeActivity extends BaseActivity implements View.OnClickListener, GetSafePageView {


    private Context mContext;
    private ImageView iv_back;
    private ImageView iv_add;
    private ImageView iv_search;
    private PullToRefreshListView refresh_lv;
    private ArrayList<GetSafePageModel.Bean> beans = new ArrayList<>();
    private SafeListAdapter safeListAdapter;
    /**
     * One-based number of the last page requested: initData sets it to 1, a pull-up raises it, and
     * a failure lowers it again.
     */
    private int current;
    private GetSafePageHelper getSafePageHelper;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        // The add button is hidden unless the locally stored menu list contains this code; its
        // click listener is still attached later, but a GONE view cannot be tapped.
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Security_Management_Add")) {
            iv_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        getSafePageHelper = new GetSafePageHelper(this, this);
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
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request, so after page 1 this sends "2"; the
                // trailing empty strings are the same as the ones initData sends.
                current++;
                getSafePageHelper.getSafePage(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), UrlCollection.getLimit() + "", current + "", "", "", "", "", "", "");
            }
        });

        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores rapid repeat taps so the detail screen is not opened twice.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Row positions here run one ahead of beans, so the first record arrives as
                // position 1 and maps to index 0.
                SafeCheckDetailActivity.intent(SafeActivity.this, beans.get(position - 1).getId() + "");
            }
        });
        // First load when the screen opens.
        initData();
    }

    /**
     * Resets to page 1 and empties beans, telling the adapter, before requesting. The rows return
     * when the response arrives.
     */
    private void initData() {
        beans.clear();
        if (safeListAdapter != null) {
            safeListAdapter.notifyDataSetChanged();
        }
        // Resetting to 1 makes the next pull-up request page 2.
        current = 1;
        getSafePageHelper.getSafePage(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), UrlCollection.getLimit() + "", "1", "", "", "", "", "", "");
    }


    @Override
    public void getSafePageFail() {
        // Stops the refresh indicator for both the pull-down and pull-up directions.
        refresh_lv.onRefreshComplete();
        // Undoes the pull-up increment so the same page is requested again next time; page 1 is
        // never lowered to 0.
        if (current > 1) {
            current--;
        }
        // The empty view shows only when no rows are held, so a failed later page leaves the rows
        // already loaded visible.
        if (beans.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void getSafePageSucess(GetSafePageModel model) {
        refresh_lv.onRefreshComplete();
        // Appends to beans; for a pull-down, initData has already cleared the list, so the net
        // effect is a replacement.
        beans.addAll(model.getData());
        // The adapter is created on the first success and wraps beans itself, so later responses
        // only need a notify.
        if (safeListAdapter == null) {
            safeListAdapter = new SafeListAdapter(mContext, beans);
            refresh_lv.setAdapter(safeListAdapter);
        } else {
            safeListAdapter.notifyDataSetChanged();
        }
        if (beans.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used for the add screen; a result carrying the "result" extra
        // reloads from page 1 so the new record appears.
        if (requestCode == 222) {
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
                startActivityForResult(new Intent(SafeActivity.this, AddSafeCheckActivity.class), 222);
                break;

            case R.id.iv_search:
                // Opened without a request code, so this list is not refreshed on return.
                startActivityByClass(SearchSafeActivity.class);
                break;
        }
    }
}
