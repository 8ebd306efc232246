/*
 * Shows the fee entries of a purchase order. It fetches the order info through
 * PurchaseOrderInfoHttp using the order id from the arguments. On success it copies the fees into
 * a field list, binds a new FeesAndContractFragmentAdapter and opens FeesActivity for a tapped
 * row. On failure or a missing payload, it tells the host OrderDetailActivity through
 * isModyfy(false, null).
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.OrderDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.FeesActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.FeesAndContractFragmentAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.PurchaseOrderInfoHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

public class PurchaseOrderFeesFragment extends BaseFragment {

    private OrderInfoModel.Bean orderInfo;

    private ListView mListView;
    private FeesAndContractFragmentAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yi_ji_detail;
    }


    /**
     * This one list is kept across reloads. It is cleared and refilled on each success, so the
     * click handler always reads the latest fees.
     */
    ArrayList<NewOrderInfoModel.Bean.Fees> fees = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderInfo = (OrderInfoModel.Bean) getArguments().getSerializable("orderInfo");
        mListView = (ListView) getActivity().findViewById(R.id.mListView);
        initData();
    }

    private void initData() {
        // The order id is read from orderInfo when this runs, so the "orderInfo" argument must be
        // present.
        new PurchaseOrderInfoHttp(mContext) {
            @Override
            public void onFail() {
                super.onFail();
                if (mContext instanceof OrderDetailActivity) {
                    ((OrderDetailActivity) mContext).isModyfy(false, null);
                }
            }

            @Override
            public void onSuccess(NewOrderInfoModel data) {
                super.onSuccess(data);
                getBeforInfoSucess(data);

            }
        }.execute(orderInfo.getId());

    }

    /**
     * A null fees list leaves fees empty and still binds an adapter, so the list is cleared on
     * screen.
     */
    public void getBeforInfoSucess(NewOrderInfoModel data) {
        if (data != null && data.getData() != null) {
            hideEmptyView();
            // A null fees list is treated as empty.
            if (data.getData().getFees() == null || data.getData().getFees().size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            // Clearing before addAll keeps an update() from doubling the entries.
            fees.clear();
            if (data.getData().getFees() != null) {
                fees.addAll(data.getData().getFees());
            }
            // This adapter constructor takes only the fee list, unlike the construction tab, which
            // also passes columns.
            adapter = new FeesAndContractFragmentAdapter(mContext, fees);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setRootClickListener(new FeesAndContractFragmentAdapter.RootClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // Passes the tapped fee bean and its position, with the mode values 0 and 3.
                    FeesActivity.intent(mContext, 0, fees.get(position), 3, position);
                }
            });
        } else {
            // With a null response or payload, the empty view and the host notice appear only
            // under an OrderDetailActivity.
            if (mContext instanceof OrderDetailActivity) {
                ((OrderDetailActivity) mContext).isModyfy(false, null);
                showEmptyView();
            }
        }
    }

    /**
     * 刷新
     */
    public void update() {
        initData();
    }
}
