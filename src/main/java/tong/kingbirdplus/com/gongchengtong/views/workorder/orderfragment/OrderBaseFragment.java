/*
 * Shared base for the paged work-order list tabs. On activity creation it binds the
 * pull-to-refresh list, creates a WorkOrderHelper that reports back to this fragment, enables
 * pulling at both ends with labelled loading headers, and then calls the After hook. Subclasses
 * override After to build the adapter over items, register their listeners and fetch page 1, and
 * the helper's page callbacks then land in their overrides.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.WorkOrderdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.WorkOrderHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.WorkOrderView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class OrderBaseFragment extends BaseFragment implements  WorkOrderView{
    protected PullToRefreshListView listView;
    protected LinearLayout chooseLayout;
    protected WorkOrderHelper helper;
    protected WorkOrderdapter adapter;
    /**
     * One-based number of the last page requested. Pull-down resets it to 1, and pull-up
     * increments it before fetching.
     */
    protected int page =1;
    /**
     * Rows handed to each subclass adapter. Subclasses clear and append to this list in place and
     * then notify the adapter.
     */
    protected ArrayList<GetTaskAppPageModel.Bean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both views are looked up through this fragment's own view tree.
        listView = (PullToRefreshListView) getView().findViewById(R.id.mListView);
        chooseLayout = (LinearLayout) getView().findViewById(R.id.ll_choose);
        helper = new WorkOrderHelper(mContext,this);
        // BOTH allows a pull down at the top and a pull up at the bottom, which drive the reload
        // and load-more callbacks of the subclasses.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels1 = listView.getLoadingLayoutProxy(true, false);
        startLabels1.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels1.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels1.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels1 = listView.getLoadingLayoutProxy(false, true);
        endLabels1.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels1.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels1.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        // Runs last, so overrides can rely on listView, chooseLayout and helper already being set.
        After();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Empty hook called from onActivityCreated. Subclasses put their adapter, listener setup and
     * first fetch here.
     */
    public void After() {

    }

    @Override
    public void TaskTurnEchoSucess(GetTaskTurnEchoModel getTaskTurnEchoModel) {

    }

    @Override
    public void TaskTurnEchoFail() {

    }

    @Override
    public void TaskAcceptSucess() {

    }

    @Override
    public void TaskAcceptFail() {

    }

    @Override
    public void TaskAppPageSucess(GetTaskAppPageModel getTaskAppPageModel) {

    }


    @Override
    public void TaskAppPageFail() {
        // Rolls back a failed load-more so the next pull-up asks for the same page again. For
        // example, page 3 fails, page becomes 2, and the next pull-up requests 3 again. Page 1
        // stays 1.
        if (page > 1) {
            page--;
        }
    }
}
