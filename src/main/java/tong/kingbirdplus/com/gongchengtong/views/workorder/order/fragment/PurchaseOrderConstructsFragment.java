/*
 * Shows the construction list of a purchase order in a plain list. initData fetches the order info
 * through PurchaseOrderInfoHttp with the order id from the arguments. getBeforInfoSucess chooses
 * the column definitions, builds a FeesAndContractFragmentAdapter and makes each row open
 * ContractActivity. On failure or a missing payload, the fragment tells the host
 * OrderDetailActivity so through isModyfy(false, null).
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.OrderDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.ContractActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.FeesAndContractFragmentAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.PurchaseOrderInfoHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

public class PurchaseOrderConstructsFragment extends BaseFragment {

    /**
     * Read from the "orderInfo" argument without a null check, so callers must always supply it.
     */
    private OrderInfoModel.Bean orderInfo;

    private ListView mListView;
    private FeesAndContractFragmentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yi_ji_detail;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderInfo = (OrderInfoModel.Bean) getArguments().getSerializable("orderInfo");

        // The list is looked up in the activity's view tree rather than in rootView.
        mListView = (ListView) getActivity().findViewById(R.id.mListView);
        initData();
    }

    private void initData() {
        // The anonymous subclass calls super first in both callbacks, then adds this fragment's
        // handling.
        new PurchaseOrderInfoHttp(mContext) {
            @Override
            public void onFail() {
                super.onFail();
                // The host is told only when it is an OrderDetailActivity. Other hosts get no
                // notice of the failure.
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
     * Two column sets are possible. If purchaseFields is non-empty it is used. Otherwise the
     * general fields are used. In both cases the rows are the constructs. For example, with 3
     * purchase fields and 5 constructs, the adapter gets those 3 columns over 5 rows.
     */
    public void getBeforInfoSucess(NewOrderInfoModel data) {
        if (data != null && data.getData() != null) {
            // The view is hidden first, then shown again below if there are no constructs.
            hideEmptyView();
            // The empty view shows for a null or empty constructs list.
            if (data.getData().getConstructs() == null || data.getData().getConstructs().size()==0) {
                showEmptyView();
            }else{
                hideEmptyView();
                if  (data.getData().getPurchaseFields() != null && data.getData().getPurchaseFields().size()>0){
                    final ArrayList<NewOrderInfoModel.Bean.Fields> fields = new ArrayList<>();
                    final ArrayList<Map<String, Object>> constructs = new ArrayList<>();

                    fields.addAll(data.getData().getPurchaseFields());
                    constructs.addAll(data.getData().getConstructs());
                    // Copies are made, so the adapter and the click handler keep this response's
                    // lists even after a later update() builds new ones.
                    adapter = new FeesAndContractFragmentAdapter(mContext, fields,
                            constructs, 2);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // A row tap passes the same fields, the constructs and the tapped position to
                    // ContractActivity, with the mode values 0 and 3.
                    adapter.setRootClickListener(new FeesAndContractFragmentAdapter.RootClickListener() {
                        @Override
                        public void onClick(View v, int position) {
                            //施工清单
                            ContractActivity.intent(mContext, 0, fields, constructs, 3, position);
                        }
                    });
                }else{
                    // This is the fallback column set. getFields() is copied with addAll, so a
                    // null from it would throw here.
                    final ArrayList<NewOrderInfoModel.Bean.Fields> fields = new ArrayList<>();
                    final ArrayList<Map<String, Object>> constructs = new ArrayList<>();

                    fields.addAll(data.getData().getFields());
                    constructs.addAll(data.getData().getConstructs());
                    adapter = new FeesAndContractFragmentAdapter(mContext, fields,
                            constructs, 2);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setRootClickListener(new FeesAndContractFragmentAdapter.RootClickListener() {
                        @Override
                        public void onClick(View v, int position) {
                            //施工清单
                            ContractActivity.intent(mContext, 0, fields, constructs, 3, position);
                        }
                    });
                }
            }
        } else {
            // The empty view is shown only when the host is an OrderDetailActivity.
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
        // Refetches the order and rebuilds the adapter from scratch.
        initData();
    }
}
