/*
 * Shows the pre-work preparation record of the current order as a read-only list. Once the
 * activity is created, it finds the list and the empty-state image among the activity's views and
 * asks GetBeforInfoHelper for the record, using the cached user id, token and order id. The helper
 * answers through getBeforInfoSucess, which fills MarginAuditAdapter rows, or getBeforInfoFail,
 * which shows the empty image.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.model.GetBeforInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.GetBeforInfoHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetBeforInfoView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class GqzbFragment extends BaseFragment implements GetBeforInfoView {


    private ListView mListView;
    private GetBeforInfoHelper getBeforInfoHelper;
    private MarginAuditAdapter marginAuditAdapter;
    private ImageView iv_none;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yi_ji_detail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up on the activity, so this fragment's layout must already be attached
        // when onActivityCreated runs.
        mListView = (ListView) getActivity().findViewById(R.id.mListView);
        iv_none = (ImageView) getActivity().findViewById(R.id.iv_none);
        getBeforInfoHelper = new GetBeforInfoHelper(mContext, this);
        getBeforInfoHelper.getBeforInfo(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), MySelfInfo.getInstance().getOrderId());
    }

    @Override
    public void getBeforInfoSucess(GetBeforInfoModel model) {
        ArrayList<ShenHeMessageModel> models = new ArrayList<>();
        if (model != null && model.getData().getObj() != null&&model.getData().getObj().getId()!=0) {
            iv_none.setVisibility(View.GONE);
            models.add(new ShenHeMessageModel(1, "工前准备"));
            String acceptTime =model.getData().getObj().getAcceptTime();
            if(acceptTime.endsWith(".0")){
                acceptTime=acceptTime.substring(0,acceptTime.length()-2);
            }
            // Each flag shows "是" only for the exact string "0"; any other value, such as "1",
            // shows "否".
            models.add(model.getData().getObj().getIsAllMatter().equals("0") ? new ShenHeMessageModel(2, "是否领料:", "是") : new ShenHeMessageModel(2, "是否领料:", "否"));
            models.add(model.getData().getObj().getIsAllTool().equals("0") ? new ShenHeMessageModel(2, "工具完备:", "是") : new ShenHeMessageModel(2, "工具完备:", "否"));
            models.add(model.getData().getObj().getIsConstructConditions().equals("0") ? new ShenHeMessageModel(2, "施工条件正常:", "是") : new ShenHeMessageModel(2, "施工条件正常:", "否"));
            // The photo section and its separator row are added only when the file list is
            // non-empty, while the remark section is added for every present record.
            if (model.getData().getObj().getTaskFileList() != null && model.getData().getObj().getTaskFileList().size() > 0) {
                models.add(new ShenHeMessageModel(7, ""));
                models.add(new ShenHeMessageModel(1, "工前照片"));
                models.add(new ShenHeMessageModel(8, model.getData().getObj().getTaskFileList()));
            }
            models.add(new ShenHeMessageModel(7, ""));
            models.add(new ShenHeMessageModel(1, "其他备注"));
            models.add(new ShenHeMessageModel(6, model.getData().getObj().getRemark()));
            DLog.i("modelSize", "--->" + models.size());
            marginAuditAdapter = new MarginAuditAdapter(mContext, models);
            mListView.setAdapter(marginAuditAdapter);
        }else{
            iv_none.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void getBeforInfoFail() {
        iv_none.setVisibility(View.VISIBLE);
    }
}
