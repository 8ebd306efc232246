/*
 * Screen that sets up a device-installation list with a back button, a search button and
 * pull-to-refresh in both directions. initViews creates the title helper, and initEmptyView then
 * configures it together with the list, so initViews has to run before initEmptyView or
 * titleBuilder is still null. The left icon closes the screen, the right icon opens
 * SearchActivity, and the list's top and bottom loading layouts each get their own pull,
 * refreshing and release labels.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.device;

import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchActivity;

/**
 * description:设备安装列表
 */
public class DevicesActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    protected PullToRefreshListView refreshListView;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        titleBuilder.setTitleText("设备安装位置")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(R.mipmap.search)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityByClass(SearchActivity.class);
                    }
                });

        refreshListView = findViewById(R.id.mListView);

        // BOTH lets the user pull down from the top and up from the bottom, so both loading
        // layouts below need labels.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The (true, false) proxy addresses only the top (start) loading layout; the (false, true)
        // proxy below addresses only the bottom (end) layout.
        ILoadingLayout startLbl = refreshListView.getLoadingLayoutProxy(true, false);
        startLbl.setPullLabel("正在下拉刷新...");
        startLbl.setRefreshingLabel("正在玩命加载中...");
        startLbl.setReleaseLabel("放开以刷新");

        ILoadingLayout endLbl = refreshListView.getLoadingLayoutProxy(false, true);
        endLbl.setPullLabel("正在上拉刷新...");
        endLbl.setRefreshingLabel("正在玩命加载中...");
        endLbl.setReleaseLabel("放开以刷新");

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices;
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBuilder = new TitleBuilder(this);
    }
}
