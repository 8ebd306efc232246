/*
 * Nested tab page: a two-title strip swaps a preparation fragment and a record fragment inside
 * fl_container1. The strip is looked up from the host activity rather than from this fragment's
 * own view, so it must be in the window when onActivityCreated runs.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.GqzbFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ShiGongRecordFragment;

public class ShiGongRiZhiFragment extends BaseFragment {
    private static final String TAG = "ShiGongRiZhiFragment";

    private NavigationTabStrip navigation_header_container;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shi_gong_ri_zhi1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigation_header_container = (NavigationTabStrip) getActivity().findViewById(R.id.navigation_header_container);
        navigation_header_container.setTitles(new String[]{"工前准备", "施工记录"});
        // Only the start-of-selection callback switches content: index 0 maps to case 4 and index
        // 1 maps to case 5.
        navigation_header_container.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                switch (index) {
                    case 0:
                        initFragment(4);
                        break;
                    case 1:
                        initFragment(5);
                        break;
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });
        // On creation the first tab is selected and its fragment is loaded directly, so the
        // container is not left empty.
        navigation_header_container.setTabIndex(0);
        initFragment(4);
    }

    /**
     * Uses the child fragment manager, so the nested fragments belong to this fragment. The
     * numbers 4 and 5 match the calls above; any other value commits an empty transaction.
     */
    private void initFragment(int i) {

        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();

        BaseFragment targetFragment;
        switch (i) {
            case 4:
                targetFragment = new GqzbFragment();
                beginTransaction.replace(R.id.fl_container1, targetFragment);
                break;
            case 5:
                targetFragment = new ShiGongRecordFragment();
                beginTransaction.replace(R.id.fl_container1, targetFragment);
                break;
        }
        beginTransaction.commitAllowingStateLoss();
    }
}
