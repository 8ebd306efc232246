/*
 * Turns a fetched work-order info model into the rows of a detail list shown by the inherited
 * listView. TaskInfoSucess first lets OrderDetailFragment handle the model. It then checks that
 * the model, its data and its obj are present, and builds a fresh list of ShenHeMessageModel rows
 * in display order. The first time, that list goes to a new MarginAuditAdapter; the adapter,
 * listView and mContext fields come from the parent class.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch;

import android.text.TextUtils;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.OrderDetailFragment;

public class TaskDetailFragment extends OrderDetailFragment {


    /**
     * Called with the task-info response. The parent's handling runs before any row is built, so
     * it still runs when the data is missing; in that case this method only shows a toast and
     * returns.
     */
    @Override
    public void TaskInfoSucess(GetTaskInfoModel model) {
        super.TaskInfoSucess(model);
        ArrayList<ShenHeMessageModel> list = new ArrayList<>();
        if (model == null||model.getData()==null||model.getData().getObj()==null) {
            ToastUtil.show("获取数据失败");
            return;
        }

        // Row types used here: 1 for the two heading rows, which are built with a title only; 2
        // for label/value rows; 14 for the design-file row built from the data's list. The order
        // of the add calls is the order shown on screen.
        ShenHeMessageModel messageModel1 = new ShenHeMessageModel(1, "工单详情");
        list.add(messageModel1);

        ShenHeMessageModel messageModel2 = new ShenHeMessageModel(2, "工单名称:", model.getData().getObj().getTaskName());
        list.add(messageModel2);

        ShenHeMessageModel messageModel3 = new ShenHeMessageModel(2, "项目名称:", model.getData().getObj().getProjectName());
        list.add(messageModel3);

        // Only the first project range supplies the demand name; a null or empty range list gives
        // an empty value.
        ShenHeMessageModel messageModel4 = new ShenHeMessageModel(2, "需求名称:", model.getData().getObj().getProjectRangeList()!=null&&
                model.getData().getObj().getProjectRangeList().size()>0?model.getData().getObj().getProjectRangeList().get(0).getDemandName():"");
        list.add(messageModel4);

        ShenHeMessageModel messageModel5 = new ShenHeMessageModel(2, "项目类型:", model.getData().getObj().getTypeName());
        list.add(messageModel5);

        ShenHeMessageModel messageModel6 = new ShenHeMessageModel(2, "工单类别:", model.getData().getObj().getCategoryName());
        list.add(messageModel6);

        // Start and end dates are both formatted as yyyy-MM-dd through TimeUtils.parseGMTDate.
        ShenHeMessageModel messageModel7 = new ShenHeMessageModel(2, "计划开始日期:", TimeUtils.parseGMTDate(model.getData().getObj().getStartDate(),"yyyy-MM-dd"));
        list.add(messageModel7);

        ShenHeMessageModel messageModel8 = new ShenHeMessageModel(2, "计划完工日期:", TimeUtils.parseGMTDate(model.getData().getObj().getEndDate(),"yyyy-MM-dd"));
        list.add(messageModel8);

        ShenHeMessageModel messageModel9 = new ShenHeMessageModel(2, "工单周期(天):", model.getData().getObj().getHours());
        list.add(messageModel9);

        // An empty or null estimate shows as "0元"; otherwise the unit is appended, so "350"
        // becomes "350元".
        ShenHeMessageModel messageModel10 = new ShenHeMessageModel(2, "施工造价估算:", TextUtils.isEmpty(model.getData().getObj().getEstimate())?"0元":model.getData().getObj().getEstimate()+"元");
        list.add(messageModel10);

        ShenHeMessageModel messageModel11 = new ShenHeMessageModel(2, "施工单位:", model.getData().getCompanyName());
        list.add(messageModel11);

        // Province, city, county and region are joined with no separator between them.
        ShenHeMessageModel messageModel12 = new ShenHeMessageModel(2, "施工地点:", model.getData().getObj().getProvinceName()+model.getData().getObj().getCityName()+model.getData().getObj().getCountyName()+model.getData().getObj().getTaskRegion());
        list.add(messageModel12);

        // An isShare value of 2 shows "是"; any other value shows "否" and skips the shared-projects
        // row below.
        ShenHeMessageModel messageModel13 = new ShenHeMessageModel(2, "共建共享:", model.getData().getObj().getIsShare()==2?"是":"否");
        list.add(messageModel13);
        if (model.getData().getObj().getIsShare()==2) {
            // Commas in the project names become line breaks, so "A,B" shows as two lines.
            ShenHeMessageModel messageModel14 = new ShenHeMessageModel(2, "共享项目:", model.getData().getObj().getProjectNames().replace(",","\n"));
            list.add(messageModel14);
        }
        ShenHeMessageModel messageModel15 = new ShenHeMessageModel(2, "工单说明:", model.getData().getObj().getTaskCommit());
        list.add(messageModel15);
        ShenHeMessageModel messageModel20 = new ShenHeMessageModel(1, "设计文件");
        list.add(messageModel20);
        // The design-file row is added only when the data's list has entries; the heading row
        // above it is always added.
        if (model.getData().getList().size()>0) {
            ShenHeMessageModel messageModel21 = new ShenHeMessageModel(14, model.getData().getList());
            list.add(messageModel21);
        }


        // The adapter is built once, around the list from this call; later calls only call
        // notifyDataSetChanged on the existing adapter.
        if (adapter == null) {
            adapter = new MarginAuditAdapter(mContext,list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
