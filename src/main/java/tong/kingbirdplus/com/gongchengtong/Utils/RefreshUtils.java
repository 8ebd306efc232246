/*
 * Sets up a PullToRefreshListView so it refreshes from both ends and gives each end its own pull,
 * refreshing and release labels.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 刷新的工具类
 */
public class RefreshUtils {

    public static  void initListRefresh(PullToRefreshListView lv){
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy for (true, false) reaches only the header layout; the later (false, true)
        // proxy reaches only the footer, so each set of labels applies to one end.
        ILoadingLayout startLabels = lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = lv.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
    }
}
