/*
 * Shows the invoices of one order as a paged pull-to-refresh list backed by
 * InvoiceByOrderIdPageHttp, using the order id from the "orderInfo" argument. Pull-down and
 * update() both clear the rows and load page 1. Pull-up raises pageNo, each success appends, and a
 * failure steps pageNo back. Tapping a row opens InvoiceDetailActivity with that invoice's id
 * unless ButtonUtil.isFastDoubleClick() reports true. After the first load the fragment registers
 * with EventBus, and a String event equal to "InvoiceListFragment-update" calls update(); it
 * unregisters in onDestroy.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.InvoiceDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.InvoiceListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.InvoiceByOrderIdPageHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.InvoiceByOrderIdPageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

public class InvoiceListFragment extends BaseFragment {

    /**
     * Shared with the adapter by reference; every change here is followed by notifyDataSetChanged.
     */
    private ArrayList<InvoiceByOrderIdPageModel.Bean> beans;

    private PullToRefreshListView mListView;

    private InvoiceListAdapter adapter;
    /**
     * Taken from arguments; each request sends its id.
     */
    private OrderInfoModel.Bean bean;
    /**
     * 1-based page last requested; onFail uses it for rollback.
     */
    int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_datum_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey("orderInfo")) {
            bean = (OrderInfoModel.Bean) bundle.getSerializable("orderInfo");
        }
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.mListView);

        RefreshUtils.initListRefresh(mListView);
        beans = new ArrayList<>();
        adapter = new InvoiceListAdapter(mContext, beans);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared before reloading because onSuccess only appends.
                beans.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; onFail lowers it again if the request fails.
                pageNo = pageNo + 1;
                getData();
            }
        });

        adapter.setClickListener(new InvoiceListAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {

                // The tap is dropped when ButtonUtil.isFastDoubleClick() reports true.
                if (ButtonUtil.isFastDoubleClick())
                    return;

                InvoiceDetailActivity.intent(mContext, beans.get(position).getId());
            }
        });

        mListView.setAdapter(adapter);
        getData();

        // EventBus throws on a second registration of the same subscriber, so this check protects
        // against onActivityCreated running again for one instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /*
     * 通知更新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String code) {
        // Every String event on the default bus reaches this method; only this exact code
        // refreshes.
        if (code != null && TextUtils.equals("InvoiceListFragment-update", code)) {
            update();
        }
    }

    /**
     * Clears the rows and starts again from page 1.
     */
    public void update() {
        // Clears at once, unlike DecideListFragment, because this fragment's onSuccess only
        // appends and would otherwise put page 1 after the old rows.
        beans.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        getData();
    }

    private void getData() {
        new InvoiceByOrderIdPageHttp(mContext) {
            @Override
            public void onFail() {
                super.onFail();
                mListView.onRefreshComplete();
                // Undoes a pull-up increment. For example, a failed request for page 2 returns
                // pageNo to 1, so the next pull-up asks for page 2 again.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                // Uses the rows already shown, so a failed later page leaves the list in place.
                if (beans.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(InvoiceByOrderIdPageModel model) {
                super.onSuccess(model);
                mListView.onRefreshComplete();
                // Appends the page; clearing is done only by pull-down and update().
                beans.addAll(model.getData());
                if (beans.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }
        }.execute(bean.getId(), pageNo);
    }
}
