/*
 * Shows the first margin-audit tab, the bid details, as a list that does not refresh. setData
 * binds this fragment to an AuditHelper as its AuditView and asks for data. MarginAudit then
 * receives a list, appends the bid-information and attachment rows, and binds them to listView
 * through a MarginAuditAdapter. The helper must exist before getData is called, so setData creates
 * it first.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.presenters.AuditHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.AuditView;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.AuditBaseFragment;

public class MarginAudit1Fragment extends AuditBaseFragment implements AuditView{
    private ArrayList<ShenHeMessageModel> shenHeMessageModels=new ArrayList<>();
    private MarginAuditAdapter marginAuditAdapter;
    private AuditHelper auditHelper;
    @Override
    public void setData() {
        super.setData();
        // A new helper is built on each setData call, with this fragment as the view it reports
        // to.
        auditHelper=new AuditHelper(mContext,this);
        auditHelper.getData();
    }



    @Override
    public void MarginAudit(ArrayList<ShenHeMessageModel> list) {
        new ArrayList<ShenHeMessageModel>();
        list.add(new ShenHeMessageModel(1,"投标信息"));
        list.add(new ShenHeMessageModel(2,"投标名称:","投标名称名称"));
        list.add(new ShenHeMessageModel(2,"发表单位:","示例企业"));
        list.add(new ShenHeMessageModel(2,"联系人:","张三"));
        list.add(new ShenHeMessageModel(2,"联系电话:","123456789"));
        list.add(new ShenHeMessageModel(2,"项目地区:","北京朝阳区"));
        list.add(new ShenHeMessageModel(2,"项目类型:","基站设备"));
        list.add(new ShenHeMessageModel(2,"招标金额:","100000.00元"));
        list.add(new ShenHeMessageModel(2,"预计中标金额:","100000.00元"));
        list.add(new ShenHeMessageModel(2,"预计中标价格:","100000.00元"));
        list.add(new ShenHeMessageModel(2,"预计投标日期:","2018-11-11"));
        list.add(new ShenHeMessageModel(2,"招标简介:","111sssssss"));
        list.add(new ShenHeMessageModel(6,"",""));
        list.add(new ShenHeMessageModel(1,"投标附件"));
        list.add(new ShenHeMessageModel(3,"文件名称","文件大小"));
        list.add(new ShenHeMessageModel(4,"我是一号文件","sss"));
        list.add(new ShenHeMessageModel(4,"我是二号文件","sss22"));
        marginAuditAdapter=new MarginAuditAdapter(mContext,list);
        // Disabling the mode turns off the pull gestures, since this list is filled once here.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(marginAuditAdapter);
    }
}
