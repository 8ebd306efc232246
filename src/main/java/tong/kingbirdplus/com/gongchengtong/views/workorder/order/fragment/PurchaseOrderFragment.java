/*
 * Hosts the three purchase-order tabs: basic info, fees and construction list. A
 * NavigationTabStrip maps tab index 0, 1 and 2 to type codes 4, 5 and 6. initFragment builds a new
 * child fragment for that type, gives it the same "orderInfo" bundle and swaps it into
 * fl_container1. The info tab is shown first. update() passes on only to the info fragment.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

public class PurchaseOrderFragment extends BaseFragment {

    /**
     * Only the instance made most recently for each type is kept. Earlier ones are replaced in the
     * container and dropped.
     */
    private PurchaseOrderInfoFragment purchaseOrderInfoFragment;
    private PurchaseOrderFeesFragment purchaseOrderFeesFragment;
    private PurchaseOrderConstructsFragment purchaseOrderConstructsFragment;

    private OrderInfoModel.Bean orderInfo;

    private NavigationTabStrip navigation_header_container;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_order;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderInfo = (OrderInfoModel.Bean) getArguments().getSerializable("orderInfo");

        navigation_header_container = (NavigationTabStrip) getActivity().findViewById(R.id.navigation_header_container);

        // Tab selection rebuilds the fragment each time, so returning to a tab refetches its data
        // instead of reusing the old instance.
        navigation_header_container.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Indices outside 0 to 2 do nothing.
                switch (index) {
                    case 0:
                        initFragment(4);
                        break;
                    case 1:
                        initFragment(5);
                        break;
                    case 2:
                        initFragment(6);
                        break;
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {
            }
        });
        // The order of the titles must match the index-to-type mapping in the listener above.
        navigation_header_container.setTitles("基本资料", "订单费用", "施工清单");
        //默认显示
        DLog.i("施工日志", "--->");
        navigation_header_container.setTabIndex(0);
        // Called directly so the info tab appears on first show without depending on the listener.
        initFragment(4);
    }

    /**
     * Type codes are 4 for info, 5 for fees and 6 for the construction list. Any other code
     * commits an empty transaction.
     */
    private void initFragment(int type) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Bundle b = new Bundle();
        // The same order bean goes to whichever child is built, under the key that all three
        // children read.
        b.putSerializable("orderInfo", orderInfo);//传递包含信息的对象
        switch (type) {

            case 4:
                purchaseOrderInfoFragment = new PurchaseOrderInfoFragment();
                purchaseOrderInfoFragment.setArguments(b);
                ft.replace(R.id.fl_container1, purchaseOrderInfoFragment);
                break;
            case 5:
                purchaseOrderFeesFragment = new PurchaseOrderFeesFragment();
                purchaseOrderFeesFragment.setArguments(b);
                ft.replace(R.id.fl_container1, purchaseOrderFeesFragment);
                break;
            case 6:
                purchaseOrderConstructsFragment = new PurchaseOrderConstructsFragment();
                purchaseOrderConstructsFragment.setArguments(b);
                ft.replace(R.id.fl_container1, purchaseOrderConstructsFragment);
                break;
        }
        // commit() runs asynchronously, so the new child is attached only after the current
        // main-thread work finishes.
        ft.commit();
    }

    /**
     * 刷新
     */
    public void update() {
        // Depends on initFragment(4) having run in onActivityCreated. Before that the field is
        // null.
        purchaseOrderInfoFragment.update();
    }
}
