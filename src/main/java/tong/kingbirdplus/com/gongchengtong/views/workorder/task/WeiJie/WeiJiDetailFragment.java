/*
 * Builds the task-detail rows for the detail tab. It turns each task-info callback into a list of
 * typed rows and binds them to the inherited list through MarginAuditAdapter. It also makes the
 * demand-name row open RemandInfoActivity. It works only inside the callback that the parent
 * OrderDetailFragment calls as TaskInfoSucess, and it uses the parent's adapter, listView and
 * mContext.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.LogUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.OrderDetailFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.RemandInfoActivity;

public class WeiJiDetailFragment extends OrderDetailFragment {
    /**
     * Holds the model from the latest TaskInfoSucess call, and is null until the first one
     * arrives.
     */
    public GetTaskInfoModel bean1;
    @Override
    public void TaskInfoSucess(final GetTaskInfoModel model) {
        // The parent handles the model first; the rows below are built on top of that.
        super.TaskInfoSucess(model);
        bean1 = model;
        // The first number of each row is a type code that MarginAuditAdapter reads: 1 for section
        // titles, 2 for label/value pairs, and 7 and 14 as used below.
        ArrayList<ShenHeMessageModel>list1=new ArrayList<>();
        list1.add(new ShenHeMessageModel(1,"工单详情"));
        list1.add(new ShenHeMessageModel(2,"工单名称:",model.getData().getObj().getTaskName()));
        list1.add(new ShenHeMessageModel(2,"项目名称:",model.getData().getObj().getProjectName()));
        // Takes the demand name from the first project-range entry, or "" when the list is null or
        // empty, so the row is always present and position 3 stays fixed.
        String demand =model.getData().getObj().getProjectRangeList()!=null&&model.getData().getObj().getProjectRangeList().size()>0?
                model.getData().getObj().getProjectRangeList().get(0).getDemandName():"";
        list1.add(new ShenHeMessageModel(2,"需求名称:",demand));
        list1.add(new ShenHeMessageModel(2,"项目类型:",model.getData().getObj().getTypeName()));
        list1.add(new ShenHeMessageModel(2,"工单类别:",model.getData().getObj().getCategoryName()));
        list1.add(new ShenHeMessageModel(2,"计划开始日期:", TimeUtils.parseGMTDate(model.getData().getObj().getStartDate(),"yyyy-MM-dd")));
        list1.add(new ShenHeMessageModel(2,"计划完工日期:",TimeUtils.parseGMTDate(model.getData().getObj().getEndDate(),"yyyy-MM-dd")));
        list1.add(new ShenHeMessageModel(2,"工单周期(天):",model.getData().getObj().getHours()));
        // An empty or null estimate shows "0元"; otherwise the unit is appended, so "1200" becomes
        // "1200元".
        list1.add(new ShenHeMessageModel(2,"施工造价估算:",TextUtils.isEmpty(model.getData().getObj().getEstimate())?"0元":model.getData().getObj().getEstimate()+"元"));
        list1.add(new ShenHeMessageModel(2,"施工单位:",model.getData().getCompanyName()));
        //赋值地址
        String province=TextUtils.isEmpty(model.getData().getObj().getProvinceName())?"":model.getData().getObj().getProvinceName();
        String city=TextUtils.isEmpty(model.getData().getObj().getCityName())?"":model.getData().getObj().getCityName();
        String county=TextUtils.isEmpty(model.getData().getObj().getCountyName())?"":model.getData().getObj().getCountyName();
        String detal=TextUtils.isEmpty(model.getData().getObj().getTaskRegion())?"":model.getData().getObj().getTaskRegion();
        list1.add(new ShenHeMessageModel(2,"施工地点:",province+city+county+detal));
        // Only an isShare value of 2 counts as shared; any other value shows 否 and skips the
        // shared-projects row.
        list1.add(new ShenHeMessageModel(2,"共建共享:",model.getData().getObj().getIsShare()==2?"是":"否"));
        if (model.getData().getObj().getIsShare()==2){
            // Shared project names come comma-separated and are split onto lines, so "A,B" shows
            // as "A" and "B" on two lines.
            list1.add(new ShenHeMessageModel(2,"共享项目:",model.getData().getObj().getProjectNames().replace(",","\n")));
        }
        list1.add(new ShenHeMessageModel(2,"工单说明:",model.getData().getObj().getTaskCommit()));
        list1.add(new ShenHeMessageModel(7,""));
        //设计文件
        list1.add(new ShenHeMessageModel(1,"设计文件"));
        // The design-file title row is always added, but the file row (type 14) is added only when
        // the list has at least one entry.
        if (model.getData().getList().size()>0)
            list1.add(new ShenHeMessageModel(14,model.getData().getList()));//存放设计文件
        // The adapter is built and bound to the list with the rows from each callback.
        if (adapter==null){
            adapter=new MarginAuditAdapter(mContext,list1);
            listView.setAdapter(adapter);
        }else {
            adapter=new MarginAuditAdapter(mContext,list1);
            listView.setAdapter(adapter);
        }
        // A new listener replaces the old one on each callback, so clicks always read the model
        // passed to the latest call.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeated taps in quick succession are dropped, so the activity is not opened
                // twice.
                if (ButtonUtil.isFastDoubleClick())
                    return;
                // Positions follow the order of list1: 0 is the 工单详情 title, 1 is the task name, 2
                // is the project name, and 3 is the 需求名称 row. Inserting rows above the demand row
                // would shift this case.
                switch (position){
                    case  3:
                        // With no project-range entry there is nothing to open, so the tap is only
                        // logged.
                        if (model.getData().getObj().getProjectRangeList()!=null&&model.getData().getObj().getProjectRangeList().size()>0)
                            RemandInfoActivity.intent(mContext,model.getData().getObj().getProjectRangeList().get(0),model.getData().getObj().getAttribute());
                        else
                            LogUtils.i("GZ","WeiJiDetailFragment  getProjectRangeList==null");
                        break;
                }
            }
        });
    }
}
