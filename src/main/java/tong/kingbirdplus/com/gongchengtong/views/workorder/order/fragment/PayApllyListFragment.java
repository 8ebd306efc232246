/*
 * Lists the payment applications of one order in a pull-to-refresh list and lets a row be marked
 * as received. onActivityCreated reads the order, wires the paging callbacks and the adapter's
 * click and receive callbacks, loads page 1 and registers with EventBus. getData appends each page
 * to beans. receive asks for confirmation, posts the receive call, then calls update(). update()
 * clears the list and reloads from page 1. update() also runs when a "PayApllyListFragment-update"
 * string event arrives on the main thread.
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
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.CustomView.LoadingDialog;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.PayApllyDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.PayApllyListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.PayApplyByOrderIdPageModel;

public class PayApllyListFragment extends BaseFragment {
    private PullToRefreshListView mListView;
    /**
     * Shared between the adapter and the request callbacks, so it is changed only together with
     * adapter.notifyDataSetChanged().
     */
    private ArrayList<PayApplyByOrderIdPageModel.Bean> beans;
    private PayApllyListAdapter adapter;
    private OrderInfoModel.Bean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_datum_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Callers must pass an OrderInfoModel.Bean under "orderInfo". getData() reads bean.getId()
        // with no null check.
        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("orderInfo")) {
                bean = (OrderInfoModel.Bean) b.getSerializable("orderInfo");
            }
        }

        mListView = (PullToRefreshListView) rootView.findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(mListView);
        // The listener is set before beans and adapter exist. It only touches them when the user
        // pulls, which happens after both are created below.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down is the same clear-and-reload-from-page-1 sequence as update().
                beans.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getData();
            }
        });
        beans=new ArrayList<>();

        adapter=new PayApllyListAdapter(mContext,beans);
        adapter.setClickListener(new PayApllyListAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(ButtonUtil.isFastDoubleClick()){
                    return;
                }
                PayApllyDetailActivity.intent(mContext,beans.get(position).getId());
            }
        });
        // A receive tap from a row goes through the confirmation dialog in receive() and is never
        // posted at once.
        adapter.setOnItemReceiveListener(new PayApllyListAdapter.OnItemReceiveListener() {
            @Override
            public void onItemReceive(int position) {
                receive(position);
            }
        });
        mListView.setAdapter(adapter);
        getData();
        // The isRegistered check keeps a second onActivityCreated from registering the same
        // subscriber twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onActivityCreated, so a destroyed fragment
        // no longer gets update events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String message) {
        // Any other string posted on the bus is ignored. A null message is ignored too.
        if (message != null && TextUtils.equals(message, ("PayApllyListFragment-update"))){
            update();
        }
    }

    int page=1;
    private void getData(){
        Map<String,String> params=new HashMap<>();
        // Only the order id and page number are sent here.
        params.put("orderId",bean.getId());
        // Captured so a late failure can tell whether page has already moved to another request.
        final int currentPage = page;
        params.put("current",currentPage+"");
        HttpUtils.post(mContext, UrlCollection.payApplyByOrderIdPage(), params, PayApplyByOrderIdPageModel.class, new HttpUtils.ResultCallback<PayApplyByOrderIdPageModel>() {
            @Override
            public void onFail() {
                mListView.onRefreshComplete();
                // A failed pull-up rolls page back by one, so the same page is asked for again
                // next time. For example, if page 2 fails, page returns to 1. After a pull-down
                // reset, page no longer equals currentPage and is left alone.
                if (currentPage > 1 && page == currentPage) {
                    page = currentPage - 1;
                }
                if (beans.size()==0){
                    showEmptyView();
                }else{
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(PayApplyByOrderIdPageModel data) {
                mListView.onRefreshComplete();
                // Pages are appended in the order the responses arrive.
                beans.addAll(data.getData());
                if (beans.size()==0){
                    showEmptyView();
                }else{
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * 收款
     *
     * @param position 列表位置
     */
    private void receive(final int position) {
        // Nothing is sent unless the user confirms in this dialog. Cancelling leaves the list
        // unchanged.
        DialogNotify dialogNotify = new DialogNotify.Builder(mContext)
                .title("提示")
                .content("确定要对所选的申请操作收款吗？")
                .btnCancelName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        // The loading dialog is made non-cancelable so it stays until a callback
                        // dismisses it, on success or on failure.
                        final LoadingDialog dialog = new LoadingDialog(mContext);
                        dialog.setCancelable(false);
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        Map<String, String> map = new HashMap<>();
                        // The row id is read when the user confirms, from beans as it is at that
                        // moment.
                        map.put("id", beans.get(position).getId());
                        // No response class is passed, so only the success or failure outcome is
                        // used.
                        HttpUtils.post(mContext, UrlCollection.receive(), map, null, new HttpUtils.ResultCallback() {
                            @Override
                            public void onFail() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(Object data) {
                                ToastUtil.show("操作成功");
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // After a successful receive, the whole list is reloaded from page
                                // 1 to show the server's new state.
                                update();
                            }
                        });
                    }
                })
                .build();
        dialogNotify.show();
    }
    /**
     * 刷新
     */
    public void update(){
        // Clears the list and starts again from page 1.
        beans.clear();
        adapter.notifyDataSetChanged();
        page=1;
        getData();
    }
}
