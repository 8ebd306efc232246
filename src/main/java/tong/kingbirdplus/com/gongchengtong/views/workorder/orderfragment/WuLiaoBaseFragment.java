/*
 * Base for material screens on an order. It takes an optional list of MatterBean items from the
 * arguments and creates a WuLiaoBaseHelper that reports back here. It requests the order's
 * material echo for the current order id only when no list was passed and shouldSkipMatterEcho
 * returns false. Subclasses override the two callbacks to show the result, and may override the
 * hook to stop the request.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.WuLiaoBaseHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.WuLiaoBaseView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.MatterManagerAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class WuLiaoBaseFragment extends BaseFragment implements WuLiaoBaseView {
    public ListView mListView;
    protected WuLiaoBaseHelper helper;
    protected MatterManagerAdapter adapter;
    protected ArrayList<MatterBean> matterBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    /**
     * Hook checked once in onActivityCreated. Returning true suppresses the fetch even when no
     * list was passed.
     */
    protected boolean shouldSkipMatterEcho() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("matterBean")){
            matterBeans = (ArrayList<MatterBean>) arguments.getSerializable("matterBean");
        }
        // The helper is created before the fetch below, which needs it.
        helper = new WuLiaoBaseHelper(mContext,this);

        // Found through the host activity's views, like in OrderDetailFragment, which uses the
        // same layout.
        mListView = (ListView) getActivity().findViewById(R.id.mListView);
        if (!shouldSkipMatterEcho() && matterBeans == null){
            helper.getTaskMatterEcho(MySelfInfo.getInstance().getOrderId());
        }
    }

    @Override
    public void getTaskMatterEchoSucess(GetTaskMatterEchoModel getTaskMatterEchoModel) {

    }

    @Override
    public void getTaskMatterEchoFail() {

    }
}
