/*
 * Base for order-detail screens that show task info, either handed in through the fragment
 * arguments or fetched by the current order id. It reads the optional taskInfo model and flag from
 * the arguments and creates an OrderDetailHelper that reports back here. It then either feeds the
 * passed model straight into TaskInfoSucess or asks the helper to fetch it, and subclasses fill in
 * the two callbacks.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.OrderDetailHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.TaskInfoView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class OrderDetailFragment extends BaseFragment implements TaskInfoView {
    protected ListView listView;
    protected OrderDetailHelper helper;
    protected MarginAuditAdapter adapter;
    private GetTaskInfoModel infoModel;
    /**
     * Defaults to an empty string, so the ZhengGai comparison below is false when no flag argument
     * is given.
     */
    protected String flag = "";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up through the host activity's view tree, not through this fragment's own view.
        listView = (ListView) getActivity().findViewById(R.id.mListView);
        Bundle arguments = getArguments();
        if (arguments !=null && arguments.containsKey("taskInfo")){
            infoModel = (GetTaskInfoModel) arguments.getSerializable("taskInfo");
        }
        if (arguments !=null && arguments.containsKey("flag")){
            flag = arguments.getString("flag");
        }
        helper = new OrderDetailHelper(mContext,this);
        if (infoModel != null){
            TaskInfoSucess(infoModel);
        } else {
            // When no model is passed and the flag is ZhengGai, nothing is fetched and neither
            // callback runs.
            if (!TextUtils.equals("ZhengGai",flag)){
                helper.getTaskInfo(MySelfInfo.getInstance().getOrderId());
            }
        }
    }

    @Override
    public void TaskInfoSucess(GetTaskInfoModel getTaskInfoModel) {

    }

    @Override
    public void TaskInfoFail() {

    }
}
