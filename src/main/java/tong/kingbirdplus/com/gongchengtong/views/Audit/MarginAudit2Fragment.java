/*
 * Shows the second margin-audit tab: the deposit application, its attachments and an audit-opinion
 * section. It follows the same flow as the first tab. setData creates an AuditHelper bound to this
 * fragment and calls getData, and MarginAudit fills the list and binds it to listView with
 * pull-to-refresh switched off.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.presenters.AuditHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.AuditView;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.AuditBaseFragment;

public class MarginAudit2Fragment extends AuditBaseFragment implements AuditView{
    private AuditHelper auditHelper;
    private MarginAuditAdapter marginAuditAdapter;
    @Override
    public void MarginAudit(ArrayList<ShenHeMessageModel> list) {
        list.add(new ShenHeMessageModel(1,"保证金申请"));
        list.add(new ShenHeMessageModel(2,"保证金收款单位:","示例企业"));
        list.add(new ShenHeMessageModel(2,"收款单位开户行:","示例企业"));
        list.add(new ShenHeMessageModel(2,"银行账户:","张三"));
        list.add(new ShenHeMessageModel(2,"保证金金额:","123456789"));
        list.add(new ShenHeMessageModel(2,"保证金缴纳日期:","2018-11-11"));
        list.add(new ShenHeMessageModel(2,"招标简介:","基站设备"));
        list.add(new ShenHeMessageModel(6,"",""));
        list.add(new ShenHeMessageModel(1,"保证金附件"));
        list.add(new ShenHeMessageModel(3,"文件名称","文件大小"));
        list.add(new ShenHeMessageModel(4,"我是一号文件","sss"));
        list.add(new ShenHeMessageModel(4,"我是二号文件","sss22"));
        list.add(new ShenHeMessageModel(6,"",""));
        list.add(new ShenHeMessageModel(1,"审核意见"));
        list.add(new ShenHeMessageModel(5,"",""));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        marginAuditAdapter=new MarginAuditAdapter(mContext,list);
        listView.setAdapter(marginAuditAdapter);
    }

    @Override
    public void setData() {
        super.setData();
        // Logs entry so that loading of the second tab can be traced.
        DLog.i("audit2","--->");
        auditHelper=new AuditHelper(mContext,this);
        auditHelper.getData();
    }
}
