/*
 * Builds the detail view of a taken work order as a flat list of rows for MarginAuditAdapter when
 * task info arrives in TaskInfoSucess. In ZhengGai mode it also fetches that info itself from
 * onActivityCreated and places an audit-opinion block before the details. That block shifts every
 * clicked row position by four. The row list is a single field that is cleared and refilled on
 * each callback, while the inherited adapter keeps pointing at it. Tapping the demand-name row
 * opens RemandInfoActivity, and the task info is also handed to a hosting ShiGong, ZhengGai or
 * WanGong order activity.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.OrderDetailFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.RemandInfoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.ShiGongOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.WanGongOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ZhengGaiOrderActivity;

public class YiJiDetailFragment extends OrderDetailFragment {
    /**
     * Owned by this fragment and handed by reference to the adapter on first load, so later
     * refills must change this same list rather than replace it.
     */
    private ArrayList<ShenHeMessageModel> shenHeMessageModels = new ArrayList<>();

    @Override
    public void TaskInfoSucess(final GetTaskInfoModel taskInfo) {
        // A missing response, data or obj stops here with a toast, leaving the previous rows and
        // click listener in place.
        if(taskInfo==null||taskInfo.getData()==null||taskInfo.getData().getObj()==null){
            ToastUtil.show("获取数据失败");
            return;
        }

        // Clearing first keeps a repeated callback from appending a second copy of every row.
        shenHeMessageModels.clear();
        if (TextUtils.equals("ZhengGai", flag)) {
            shenHeMessageModels.add(new ShenHeMessageModel(7, ""));
            shenHeMessageModels.add(new ShenHeMessageModel(1, "审核意见"));
            shenHeMessageModels.add(new ShenHeMessageModel(6, taskInfo.getData().getAuditContent()));
        }
        // The list is non-empty here only when the ZhengGai block was added, so only that block
        // gets a trailing code-7 row. ZhengGai thus puts four rows (indexes 0 to 3) before the
        // details header at index 4.
        if (shenHeMessageModels.size() > 0) {
            shenHeMessageModels.add(new ShenHeMessageModel(7, ""));
        }
        shenHeMessageModels.add(new ShenHeMessageModel(1, "工单详情"));
        shenHeMessageModels.add(new ShenHeMessageModel(2, "工单名称:", taskInfo.getData().getObj().getTaskName()));
        shenHeMessageModels.add(new ShenHeMessageModel(2, "项目名称:", taskInfo.getData().getObj().getProjectName()));

        List<GetTaskInfoModel.Bean.Bean1.Bean3> projectRangeList = taskInfo.getData().getObj().getProjectRangeList();
        // The demand name comes from the first project-range entry only; a null or empty range
        // list gives an empty string.
        String demandName = null;
        if (projectRangeList == null || projectRangeList.size() <= 0) {
            demandName = "";
        } else {
            demandName = projectRangeList.get(0).getDemandName();
        }
        shenHeMessageModels.add(new ShenHeMessageModel(2, "需求名称:", demandName));
        shenHeMessageModels.add(new ShenHeMessageModel(2, "项目类型:", taskInfo.getData().getObj().getTypeName()));
        shenHeMessageModels.add(new ShenHeMessageModel(2, "工单类别:", taskInfo.getData().getObj().getCategoryName()));
        shenHeMessageModels.add(new ShenHeMessageModel(2, "计划开始日期:", TimeUtils.parseGMTDate(taskInfo.getData().getObj().getStartDate(),"yyyy-MM-dd")));
        shenHeMessageModels.add(new ShenHeMessageModel(2, "计划完工日期:", TimeUtils.parseGMTDate(taskInfo.getData().getObj().getEndDate(),"yyyy-MM-dd")));
        shenHeMessageModels.add(new ShenHeMessageModel(2, "工单周期(天):", taskInfo.getData().getObj().getHours()));
        // An empty estimate shows as 0元; otherwise the unit is appended, so 1500 becomes 1500元.
        shenHeMessageModels.add(new ShenHeMessageModel(2, "施工造价估算:", TextUtils.isEmpty(taskInfo.getData().getObj().getEstimate()) ? "0元" : taskInfo.getData().getObj().getEstimate() + "元"));
        shenHeMessageModels.add(new ShenHeMessageModel(2, "施工单位:", taskInfo.getData().getCompanyName()));
        // Each address part falls back to an empty string so that null parts add nothing. Parts A,
        // empty, C and D join as ACD with no separator.
        String provinceName = TextUtils.isEmpty(taskInfo.getData().getObj().getProvinceName()) ? "" : taskInfo.getData().getObj().getProvinceName();
        String cityName = TextUtils.isEmpty(taskInfo.getData().getObj().getCityName()) ? "" : taskInfo.getData().getObj().getCityName();
        String countyName = TextUtils.isEmpty(taskInfo.getData().getObj().getCountyName()) ? "" : taskInfo.getData().getObj().getCountyName();
        String taskRegion = TextUtils.isEmpty(taskInfo.getData().getObj().getTaskRegion()) ? "" : taskInfo.getData().getObj().getTaskRegion();
        shenHeMessageModels.add(new ShenHeMessageModel(2, "施工地点:", provinceName + cityName + countyName + taskRegion));
        // Only an isShare value of exactly 2 counts as shared. In that case a shared-projects row
        // follows with commas turned into line breaks, so a,b shows on two lines.
        shenHeMessageModels.add(new ShenHeMessageModel(2, "共建共享:", taskInfo.getData().getObj().getIsShare() == 2 ? "是" : "否"));
        if (taskInfo.getData().getObj().getIsShare() == 2) {
            shenHeMessageModels.add(new ShenHeMessageModel(2, "共享项目:", taskInfo.getData().getObj().getProjectNames().replace(",", "\n")));
        }
        shenHeMessageModels.add(new ShenHeMessageModel(2, "工单说明:", taskInfo.getData().getObj().getTaskCommit()));

        shenHeMessageModels.add(new ShenHeMessageModel(7, ""));

        // The design-files header is always added, but the file row only when the list has
        // entries.
        shenHeMessageModels.add(new ShenHeMessageModel(1, "设计文件"));
        if (taskInfo.getData().getList().size() > 0) {
            shenHeMessageModels.add(new ShenHeMessageModel(14, taskInfo.getData().getList()));
        }

        // The adapter is built once around the field list; later calls only notify it, since the
        // list was refilled in place.
        if (adapter == null) {
            adapter = new MarginAuditAdapter(mContext, shenHeMessageModels);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The listener is set again on every callback so that it captures the latest taskInfo.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rapid repeat taps are dropped before any position is read.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // In ZhengGai mode the four audit rows come first, so positions shift by 4.
                switch (TextUtils.equals("ZhengGai", flag) ? i - 4 : i) {
                    // Position 3 is the demand-name row counted from the details header (header,
                    // task name, project name, demand).
                    case 3: //需求名称
                        // The range list is checked again at tap time because the demand row is
                        // shown even when that list is empty; in that case the tap does nothing.
                        if (taskInfo.getData().getObj().getProjectRangeList() != null && taskInfo.getData().getObj().getProjectRangeList().size() > 0) {
                            RemandInfoActivity.intent(mContext, taskInfo.getData().getObj().getProjectRangeList().get(0), taskInfo.getData().getObj().getAttribute());
                        }
                        break;
                }
            }
        });

        // Only the three listed host activity types receive the task info; any other host gets
        // nothing from this method.
        if (getActivity() instanceof ShiGongOrderActivity) {
            ((ShiGongOrderActivity) getActivity()).setDetail(taskInfo);
        } else if (getActivity() instanceof ZhengGaiOrderActivity) {
            ((ZhengGaiOrderActivity) getActivity()).setDetail(taskInfo);
        }else if(getActivity() instanceof WanGongOrderActivity){
            ((WanGongOrderActivity) getActivity()).setDetail(taskInfo);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only ZhengGai mode requests the task info here, using the order id stored in MySelfInfo;
        // in other modes this method starts no request.
        if (TextUtils.equals("ZhengGai", flag)) { //整改进入
            String orderId = MySelfInfo.getInstance().getOrderId();
            helper.getTaskInfo(orderId);
        }
    }
}
