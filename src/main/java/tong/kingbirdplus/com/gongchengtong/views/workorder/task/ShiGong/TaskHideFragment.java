/*
 * Displays TaskHideBean rows in a ListView through TaskHideAdapter, with data pushed in from
 * outside through setData. The adapter is built on the same list object that setData refills, so
 * clearing and refilling that list in place is what makes new data appear.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.TaskHideAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class TaskHideFragment extends BaseFragment {

    /**
     * Shared with the adapter and returned live by getList. It is only cleared and refilled, never
     * replaced.
     */
    private ArrayList<TaskHideBean> list = new ArrayList<>();

    protected TaskHideAdapter adapter;
    public ListView mListView;

    public ArrayList<TaskHideBean> getList() {
        return list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ListView is looked up from the host activity's view hierarchy.
        mListView = (ListView) getActivity().findViewById(R.id.mListView);
        adapter = new TaskHideAdapter(getContext(), list);
        mListView.setAdapter(adapter);
        if (list != null) {
            hideEmptyView();
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_real_time_materials;
    }



    /**
     * Can be called before onActivityCreated: the rows are kept and shown once the adapter is
     * created there. A null argument makes addAll throw after the list has already been cleared.
     */
    public void setData(ArrayList<TaskHideBean> amodel) {
        list.clear();
        list.addAll(amodel);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
