/*
 * Lists the decide records of one order as a paged pull-to-refresh list backed by
 * FinishDatumByOrderIdPageHttp. It takes the order's id from the "orderInfo" argument. Pull-down
 * clears the rows and loads page 1, and pull-up raises pageNo. A success on page 1 replaces the
 * rows, later pages are appended, and a failure steps pageNo back. Tapping a row opens
 * DecideDetailActivity with a type taken from the row's checkDecide. The fragment registers with
 * EventBus after the first load and unregisters in onDestroy. A String event equal to
 * "DecideListFragment-update" reloads page 1.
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
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.DecideDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.FinishDatumInfoAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.FinishDatumByOrderIdPageHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.FinishDatumByOrderIdPageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

public class DecideListFragment extends BaseFragment {

    protected PullToRefreshListView listView;
    private ArrayList<FinishDatumByOrderIdPageModel.Bean> datums;
    /**
     * Set only from arguments; every request uses its id.
     */
    private OrderInfoModel.Bean bean;
    /**
     * 1-based page last requested; page 1 also tells onSuccess to replace rather than append.
     */
    int pageNo = 1;

    private FinishDatumInfoAdapter adapter;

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
        listView = (PullToRefreshListView) rootView.findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(listView);
        datums = new ArrayList<>();
        // The adapter shares the datums list, so changes here show after notifyDataSetChanged.
        adapter = new FinishDatumInfoAdapter(mContext, datums, 0);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                // Clears at once for pull-down; onSuccess also clears for page 1, which covers
                // event reloads that skip this step.
                datums.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page, which onSuccess appends.
                pageNo++;
                getData();
            }
        });

        adapter.setClickListener(new FinishDatumInfoAdapter.ItemOnClickListener() {
            @Override
            public void onClick(View v, int position) {

                // checkDecide is parsed as a number: 0 gives type 1 and any other value gives type
                // 0. For example, "0.0" gives 1 and "2" gives 0.
                int type = Double.parseDouble(datums.get(position).getCheckDecide()) == 0 ? 1 : 0;
                DecideDetailActivity.intent(DecideListFragment.this.getActivity(), datums.get(position).getId(), type);
            }
        });


        listView.setAdapter(adapter);
        getData();

        // EventBus throws if the same subscriber registers twice, and onActivityCreated can run
        // again for one fragment instance, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration so a destroyed fragment no longer gets update events.
        EventBus.getDefault().unregister(this);
    }

    /*
     * 通知更新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String code) {
        // Every String posted on the default bus arrives here, so only this exact code triggers a
        // reload.
        if (code != null && TextUtils.equals("DecideListFragment-update", code)) {
            // Rows are not cleared here; the old rows stay visible until page 1 arrives and
            // onSuccess replaces them.
            pageNo = 1;
            getData();
        }
    }


    private void getData() {
        new FinishDatumByOrderIdPageHttp(mContext) {
            @Override
            public void onFail() {
                super.onFail();
                // Undoes a pull-up increment. For example, a failed request for page 4 returns
                // pageNo to 3; page 1 stays 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                // Based on the rows still held, so a failed later page keeps what is already
                // shown.
                if (datums.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                // Ends the pull animation on failure as well.
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(FinishDatumByOrderIdPageModel model) {
                super.onSuccess(model);
                listView.onRefreshComplete();
                // Page 1 replaces the whole list, so reloads triggered by events or pull-down do not
                // duplicate rows; later pages are appended.
                if (pageNo == 1) {
                    datums.clear();
                }
                datums.addAll(model.getData());
                if (datums.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }
        }.execute(bean.getId(), pageNo);
    }


}
