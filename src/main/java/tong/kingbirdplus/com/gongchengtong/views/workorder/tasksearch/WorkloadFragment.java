/*
 * Shows two tabs, real-time material use and hidden works, for a work order whose id comes from
 * the "taskId" argument. onActivityCreated sets up the tab strip, then posts the id to the
 * workload-echo URL. On success the response is kept in echoModel, tab 0 is selected and the
 * material child fragment is shown. Each tab change swaps the child fragment in fl_container1,
 * built from the matching part of echoModel, and isDestroy lets a response that arrives after
 * onDestroy be ignored.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.YiJiWuLiaoFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model.WorkloadEchoModel;

public class WorkloadFragment extends BaseFragment {
    /**
     * Taken from the "only" argument and passed unchanged to the material child fragment.
     */
    private String only;
    private WorkloadEchoModel echoModel;
    private NavigationTabStrip navigation_header_container;
    private boolean isDestroy = false;

    /**
     * Index 4 builds the material fragment and index 5 the hidden-works fragment; tabs 0 and 1 map
     * to them. When echoModel or the needed part of it is null, nothing is replaced and the
     * current child stays.
     */
    private void initFragment(int index) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        BaseFragment fragment = null;
        switch (index) {
            case 4:
                if (echoModel != null && echoModel.getData() != null && echoModel.getData().getMatterVOS() != null) {
                    fragment = new YiJiWuLiaoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("matterBean", echoModel.getData().getMatterVOS());
                    bundle.putString("only", only);
                    fragment.setArguments(bundle);

                    fragmentTransaction.replace(R.id.fl_container1, fragment);
                }
                break;
            case 5:
                if (echoModel != null && echoModel.getData() != null && echoModel.getData().getTaskHides() != null) {
                    fragment = new TaskHideEchoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hideBean", echoModel.getData().getTaskHides());
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.fl_container1, fragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the commit go through even when it runs from the network
        // callback after the fragment state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workload;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments bundle is expected to be non-null here; a missing taskId sends an empty
        // id.
        String id = arguments.containsKey("taskId")?arguments.getString("taskId"):"";
        only = arguments.getString("only");
        isDestroy = false;
        navigation_header_container = (NavigationTabStrip)getActivity().findViewById(R.id.navigation_header_container);
        navigation_header_container.setTitles("实时用料", "隐蔽工程");

        navigation_header_container.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                switch (index) {
                    case 0://实时用料
                        initFragment(4);
                        break;
                    case 1://隐蔽工程
                        initFragment(5);
                        break;
                }

            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });

        // 请求数据
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.post(mContext, UrlCollection.getWorkloadEcho(), params, WorkloadEchoModel.class, new HttpUtils.ResultCallback<WorkloadEchoModel>() {
            @Override
            public void onSuccess(WorkloadEchoModel response) {
                // A response that arrives after onDestroy is dropped.
                if (isDestroy) return;
                // keep the data already shown when the new response is empty
                if (response == null && echoModel != null && echoModel.getData() != null) {
                    return;
                }
                // A null response with no earlier data still reaches this line, so echoModel
                // becomes null and initFragment(4) commits an empty transaction.
                echoModel = response;
                // Selecting tab 0 and also calling initFragment(4) directly makes sure the
                // material list is shown for the new data.
                navigation_header_container.setTabIndex(0);
                initFragment(4);
            }

            @Override
            public void onFail() {
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }
}
