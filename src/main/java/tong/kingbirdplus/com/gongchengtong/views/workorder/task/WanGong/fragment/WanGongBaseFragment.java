/*
 * Base fragment for the completion screens. Once the host activity exists, it looks up the list
 * view in the activity's layout. It then calls the After hook, which subclasses override to start
 * their own work.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class WanGongBaseFragment extends BaseFragment {
    private ListView mListView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wan_gong_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView = (ListView) getActivity().findViewById(R.id.mListView);


        // Runs after super.onActivityCreated, so an overriding After can already use mContext and
        // the activity's views.
        After();
    }

    public void After() {
    }
}
