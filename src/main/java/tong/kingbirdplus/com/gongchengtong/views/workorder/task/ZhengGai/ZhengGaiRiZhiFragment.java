/*
 * Hosts four record pages behind a tab strip and swaps the matching child fragment into
 * fl_container1 whenever a tab is selected. The tab strip lives in the parent activity's layout,
 * not in this fragment's layout. Tab indexes 0 to 3 map to initFragment codes 4 to 7, and the
 * first page is loaded when the activity is created.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.WanGongRecordFragment;

public class ZhengGaiRiZhiFragment extends BaseFragment {
    private NavigationTabStrip navigation_header_container;

    @Override
    protected int getLayoutId() {
        DLog.i("整改日志111","--->");
        return R.layout.fragment_zheng_gai_ri_zhi;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("sourceType")) {
            String string = arguments.getString("sourceType");
            if (TextUtils.equals(string, "audit")) {
            }
        }
          DLog.i("施工日志","--->");
        // The lookup goes through getActivity(), so the hosting activity's layout must contain
        // navigation_header_container or the next line fails.
        navigation_header_container = (NavigationTabStrip) getActivity().findViewById(R.id.navigation_header_container);
        navigation_header_container.setTitles("工前准备", "施工记录", "整改记录", "完工信息");
        navigation_header_container.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Maps tab index to fragment code as index plus four, so tab 2 loads code 6, the
                // rectification record page.
                switch (index) {
                    case 0:
                        initFragment(4);//工前准备
                        break;
                    case 1:
                        initFragment(5);//施工记录
                        break;
                    case 2:
                        initFragment(6);//整改记录
                        break;
                    case 3:
                        initFragment(7);//完工信息
                        break;

                }

            }

            @Override
            public void onEndTabSelected(String title, int index) {
            }
        });
        // Selects the first tab visually, and the explicit initFragment(4) call loads its page
        // whether or not setTabIndex fires the listener.
        navigation_header_container.setTabIndex(0);
        initFragment(4);
    }


    /**
     * Each call builds a new fragment and replaces whatever is in fl_container1, so no page state
     * survives a tab switch. It uses the child fragment manager, which ties the pages to this
     * fragment's lifecycle. A code outside 4 to 7 commits an empty transaction.
     */
    private void initFragment(int index) {
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        BaseFragment mFragment = null;
        switch (index) {
            case 4:
                mFragment = new GqzbFragment();
                //工前准备
                transaction.replace(R.id.fl_container1, mFragment);
                break;
            case 5:
                mFragment = new ShiGongRecordFragment();//施工记录
                transaction.replace(R.id.fl_container1, mFragment);
                break;
            case 6:
                mFragment = new ZhengGaiRecordFragment();           //整改记录
                transaction.replace(R.id.fl_container1, mFragment);
                break;
            case 7:
                mFragment = new WanGongRecordFragment();            //完工信息
                transaction.replace(R.id.fl_container1, mFragment);
                break;


        }
        transaction.commit();
    }

}
