/*
 * Shows a paged pull-to-refresh list of confirmation items for one status, and opens the matching
 * application detail screen when a row is tapped. onActivityCreated registers this fragment with
 * EventBus, caches the status and calls setData. setData wires up the list view and starts the
 * first load; subclasses override only getStatus. Every load goes through getConfirmList, which
 * appends the returned page to the shared items list the adapter shows, so a fresh load must first
 * clear items and set page back to 1. Posting the string "WaitConfirmFragment-update" reloads the
 * list.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Adapter.ConfirmListAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.ConfirmModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyCoreFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyFinancingFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyFinancingHistoryFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyQualificationsFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyQualificationsHistoryFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplyRequireFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.ApplySupplierFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class WaitConfirmFragment extends BaseFragment {

    protected PullToRefreshListView listView;
    protected ConfirmListAdapter adapter;
    /**
     * Sent as "current". It starts at 1, pull-up raises it, and a failed request rolls it back.
     */
    protected int page = 1;
    protected ArrayList<ConfirmModel.Bean> items = new ArrayList<>();
    protected int status;
    /**
     * Filter used by the last request; pull-up reuses it so later pages keep the same search.
     */
    private String lastSearchName = "";

    /**
     * The search is recorded first, so any call with "" also drops an earlier filter. Requests 10
     * rows of the current page for getStatus(), and sends name only when it is non-empty.
     */
    private void getConfirmList(String searchName) {
        lastSearchName = searchName;
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("status", getStatus() + "");
        map.put("current", page + "");
        map.put("limit", "10");
        if (!TextUtils.isEmpty(searchName)) {
            map.put("name", searchName);
        }
        HttpUtils.post(mContext, UrlCollection.pageCapitalizeConfirm(), map, ConfirmModel.class,
                new HttpUtils.ResultCallback<ConfirmModel>() {
                    @Override
                    public void onSuccess(ConfirmModel model) {
                        listView.onRefreshComplete();
                        // Appends instead of replacing, which is what lets pull-up grow the list
                        // one page at a time.
                        items.addAll(model.getData());
                        if (items.size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        // Undoes the page++ of a failed pull-up, so the next pull asks for the
                        // same page again, and page never drops below 1. Example: the request for
                        // page 3 fails, page goes back to 2, and the next pull-up requests 3
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        if (items.size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        listView.onRefreshComplete();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit_list_base;
    }

    /**
     * 确认状态重新加载
     */
    protected void reload() {
        // Clearing is needed because getConfirmList appends. The reload starts from page 1 with no
        // filter.
        items.clear();
        page = 1;
        getConfirmList("");
    }

    /**
     * 状态
     *
     * @return 1：待确认；2：已确认
     */
    public int getStatus() {
        return 1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if a subscriber that is already registered registers again, so this
        // check keeps a repeated onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cached before setData so the click handler can build the tag from it.
        status = getStatus();
        setData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration above. Without it, the bus keeps a reference to the destroyed
        // fragment and still calls onUpdate on it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String message) {
        // Every registered instance of this class and its subclasses receives the same string, so
        // one post reloads all of those lists.
        if (message != null && TextUtils.equals("WaitConfirmFragment-update", message)) {
            reload();
        }
    }

    public void search(String searchName) {
        // An empty query is ignored and leaves the current list; only pull-down or reload clears a
        // filter.
        if (TextUtils.isEmpty(searchName)) {
            return;
        }
        items.clear();
        page = 1;
        getConfirmList(searchName);
    }

    public void setData() {
        adapter = new ConfirmListAdapter(mContext, items, getStatus());
        listView = (PullToRefreshListView) rootView.findViewById(R.id.mListView);
        // BOTH enables pull-down, which loads a fresh first page without a filter, and pull-up,
        // which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                items.clear();
                page = 1;
                getConfirmList("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Example: after the first page, page becomes 2 and the same filter is fetched
                // again, with the results added below.
                page++;
                getConfirmList(lastSearchName);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (ButtonUtil.isFastDoubleClick())
                    return;
                // Positions are offset by one because the pull-to-refresh list counts its header
                // as row 0. Tapping the first item gives i = 1, which reads items.get(0).
                ConfirmModel.Bean item = items.get(i - 1);
                if (item != null) {
                    String formId = item.getId() + "";
                    String baseId = item.getFormId() + "";
                    String tag = status + "";

                    Bundle bundle = new Bundle();
                    // The bundle's "formId" takes the item's getFormId and "id" takes its getId;
                    // "tag" carries the list status as text.
                    bundle.putString("flag", "0");
                    bundle.putString("formId", baseId);
                    bundle.putString("id", formId);
                    if (!TextUtils.isEmpty(tag)) {
                        bundle.putString("tag", tag);
                    }
                    bundle.putString("itemCode", item.getItemCode());
                    // type stays 0 when itemCode is empty, and then no screen opens. A non-numeric
                    // code makes parseInt throw NumberFormatException.
                    int type = 0;
                    if (!TextUtils.isEmpty(item.getItemCode())) {
                        type = Integer.parseInt(item.getItemCode());
                    }
                    bundle.putInt("type", type);
                    // Status 1 opens ApplyQualificationsFragment first, and any other status opens
                    // ApplyQualificationsHistoryFragment. The supplier and core company fragments
                    // follow, each passed with its title.
                    if (type == 1102) {
                        FormBaseActivity.startNewActivity(mContext, "资格申请", tag.equals("1") ? ApplyQualificationsFragment.class : ApplyQualificationsHistoryFragment.class, "申请详情", ApplySupplierFragment.class, "供应商", ApplyCoreFragment.class, "核心企业", bundle);
                    } else if (type == 1103) {
                        FormBaseActivity.startNewActivity(mContext, "融资申请", tag.equals("1") ? ApplyFinancingFragment.class : ApplyFinancingHistoryFragment.class, "申请详情", ApplySupplierFragment.class, "供应商", ApplyCoreFragment.class, "核心企业", ApplyRequireFragment.class, "申请要求", bundle);
                    }
                }
            }
        });
        // The adapter is attached before the first load, so notifyDataSetChanged in the callback
        // updates this view.
        listView.setAdapter(adapter);
        getConfirmList("");
    }

}
