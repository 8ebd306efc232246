/*
 * Shows one day's record, passed as a GetTaskRecordInfoModel under the "bean" argument, with a
 * radio group that switches between material use and hidden works. onActivityCreated reads the
 * record, stops if it is absent, shows the material fragment, then listens for radio changes to
 * swap the child in fl_container1. Both child fragments get a "flag" of 1, and the material one
 * also gets the fixed string "only".
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskRecordInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.YiJiWuLiaoFragment;

public class WorkloadOneDayFragment extends BaseFragment {

    private RadioGroup rgGroup;
    private boolean isDestroy = false;
    GetTaskRecordInfoModel recordInfo = null;

    /**
     * Checks the matching radio button before swapping, so the group matches what is shown. When
     * the list for that tab is null, no child is replaced and the previous one stays.
     */
    private void initFragment(int index) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        BaseFragment fragment = null;
        switch (index) {
            case 4:
                rgGroup.check(R.id.rb11);
                if (recordInfo != null && recordInfo.getData().getObj().getMatterVOList() != null) {
                    fragment = new YiJiWuLiaoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("matterBean", recordInfo.getData().getObj().getMatterVOList());
                    bundle.putString("only", "only");
                    bundle.putInt("flag", 1);
                    fragment.setArguments(bundle);

                    fragmentTransaction.replace(R.id.fl_container1, fragment);
                }
                break;
            case 5:
                rgGroup.check(R.id.rb21);
                if (recordInfo != null && recordInfo.getData().getObj().getTaskHideList() != null) {
                    fragment = new TaskHideEchoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hideBean", recordInfo.getData().getObj().getTaskHideList());
                    bundle.putInt("flag", 1);
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.fl_container1, fragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workload_one_day;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments bundle is expected to be non-null here.
        if (arguments.containsKey("bean")) {
            recordInfo = (GetTaskRecordInfoModel) arguments.getSerializable("bean");
        }

        // Without a record nothing is set up: no radio listener and no child fragment.
        if (recordInfo == null) {
            return;
        }

        isDestroy = false;
        rgGroup = (RadioGroup)getActivity().findViewById(R.id.rg_group1);
        // Runs before the listener is attached, so its rb11 check does not call back into
        // initFragment. Later, when the listener calls initFragment, check targets the id that is
        // already checked, and RadioGroup does not notify again for the same id.
        initFragment(4);
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb11:
                        initFragment(4);
                        break;
                    case R.id.rb21:
                        initFragment(5);
                        break;
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }
}
