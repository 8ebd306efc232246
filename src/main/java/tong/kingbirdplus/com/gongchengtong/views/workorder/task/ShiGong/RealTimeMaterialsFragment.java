/*
 * Shows a list of material items in a ListView through MatterEditAdapter and switches between the
 * list and an empty view. One list instance is shared with the adapter, and setData refills it in
 * place. Data given before the adapter exists is therefore still shown once onActivityCreated
 * builds the adapter.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MatterEditAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.MatterEditBean;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class RealTimeMaterialsFragment extends BaseFragment {

    public ListView mListView;
    /**
     * Owned by this fragment and handed to the adapter; it must be changed in place, not
     * reassigned, or the adapter keeps showing the old list.
     */
    private ArrayList<MatterEditBean> list=new ArrayList<>();
    protected MatterEditAdapter adapter;
    public ArrayList<MatterEditBean> getList() {
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_real_time_materials;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ListView is looked up in the host activity's views, not the fragment's own root.
        mListView = (ListView) getActivity().findViewById(R.id.mListView);
        adapter=new MatterEditAdapter(getContext(), list);
        mListView.setAdapter(adapter);
        if (list!=null && !list.isEmpty()){
            hideEmptyView();
            adapter.notifyDataSetChanged();
        }else {
            showEmptyView();
        }
    }

    public void setData(ArrayList<MatterEditBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // When the adapter is not built yet, the copied data waits in the list and
        // onActivityCreated shows it.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
            if (!this.list.isEmpty()){
                hideEmptyView();
            }else {
                showEmptyView();
            }
        }
    }
}
