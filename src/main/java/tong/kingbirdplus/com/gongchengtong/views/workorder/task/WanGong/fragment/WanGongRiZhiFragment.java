/*
 * Shows a tab strip of up to four work-log sections and swaps one child fragment in fl_container1
 * to match the selected tab. The flag argument decides how many tab titles appear, while
 * sourceType, formId and goType are read once in onActivityCreated and later forwarded only to the
 * completion-record page. Each tab selection calls initFragment with the tab index plus 4, which
 * builds a fresh child fragment and replaces the container's content. On creation tab 0 is
 * selected and the preparation page is loaded directly.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.GqzbFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ShiGongRecordFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ZhengGaiRecordFragment;

//施工日志===》工前准备  施工记录  整改记录  完工信息
public class WanGongRiZhiFragment extends BaseFragment {
    private NavigationTabStrip navigation_header_container;
    /**
     * A flag of 1 gives two titles, 2 gives three and 3 gives all four; any other value, including
     * the default 0, leaves the strip's titles unchanged.
     */
    private int flag; //传值，决定显示哪些标签
    /**
     * Only the value "search" is forwarded to the completion-record page; "-1" means no goType
     * argument was passed.
     */
    private String goType = "-1";  //此变量表征， 从查询跳转过来的值
    /**
     * Filled only when sourceType is "audit1"; while it stays empty no formId is forwarded.
     */
    private String formId = "";

    @Override
    protected int getLayoutId() {
        DLog.i("整改日志111","--->");
        return R.layout.fragment_wan_gong_ri_zhi;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The strip is part of the host activity's layout, so it is looked up through getActivity
        // rather than this fragment's own view.
        navigation_header_container = (NavigationTabStrip)getActivity().findViewById(R.id.navigation_header_container);
        // Tab index n maps to initFragment code n + 4, so tab 0 opens preparation (4) and tab 3
        // opens completion info (7); indexes beyond 3 do nothing.
        navigation_header_container.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                //开始选择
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
                    case 3:
                        initFragment(7);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                //结束选择
            }
        });

        flag = getArguments().getInt("flag",0);

        if(flag == 1) {
            navigation_header_container.setTitles("工前准备", "施工记录");
        } else if(flag == 2) {
            navigation_header_container.setTitles("工前准备", "施工记录","整改记录");
        }else if(flag == 3) {
            navigation_header_container.setTitles("工前准备", "施工记录","整改记录","完工信息");
        }

        Bundle bundle = getArguments();
        // A sourceType of "audit" keeps formId empty, and "audit1" copies the passed formId for
        // the completion-record page.
        if (bundle!=null&&bundle.containsKey("sourceType")){
            if (TextUtils.equals(bundle.getString("sourceType"), "audit")){
            }else if (TextUtils.equals(bundle.getString("sourceType"), "audit1")){
                formId = bundle.getString("formId");
            }
        }

        if (bundle!=null&&bundle.containsKey("goType")){
            goType = bundle.getString("goType");
        }
        DLog.i("施工日志","--->");
        // Selecting tab 0 and loading code 4 explicitly makes sure the container is not empty on
        // first display.
        navigation_header_container.setTabIndex(0);
        initFragment(4);
    }

    /**
     * 切换显示的子Fragment
     */
    private void initFragment(int x) {
        // Every call creates a new child fragment and replaces whatever the container holds, so a
        // page's earlier state is not kept between tab switches; a code outside 4 to 7 commits an
        // empty transaction.
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        BaseFragment fragment = null;
        switch (x) {
            case 4:
                fragment = new GqzbFragment();
                ft.replace(R.id.fl_container1, fragment);
                break;
            case 5:
                fragment = new ShiGongRecordFragment();
                ft.replace(R.id.fl_container1, fragment);
                break;
            case 6:
                fragment = new ZhengGaiRecordFragment();
                ft.replace(R.id.fl_container1, fragment);
                break;
            case 7:
                WanGongRecordFragment wanGongRecordFra = new WanGongRecordFragment();
                fragment = wanGongRecordFra;
                // Only the completion-record page gets arguments, and goType and formId are each
                // added only when they are present.
                Bundle bundle = new Bundle();
                if (TextUtils.equals("search", goType)){ //从查询跳转过来时传goType
                    bundle.putString("goType", "search");
                }
                if (!TextUtils.isEmpty(formId)) {
                    bundle.putString("formId", formId);
                }
                wanGongRecordFra.setArguments(bundle);
                //把参数传到WanGongRecordFragment里面
                ft.replace(R.id.fl_container1, fragment);
                break;
        }
        ft.commit();
    }

}
