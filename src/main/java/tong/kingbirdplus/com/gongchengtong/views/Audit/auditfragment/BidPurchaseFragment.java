/*
 * Shows an audit detail for a bid purchase request as a list of fixed rows. setData creates an
 * AuditHelper around this fragment and calls getData. MarginAudit is the AuditView callback: it
 * fills the given list and binds it through MarginAuditAdapter. Both fields are created inside
 * these methods, so neither exists before they run.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.presenters.AuditHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.AuditView;

public class BidPurchaseFragment extends AuditBaseFragment implements AuditView {

    private AuditHelper auditHelper;
    private MarginAuditAdapter marginAuditAdapter;

    /**
     * Appends to the caller's list rather than to a copy, so the adapter displays and shares that
     * same list. Rows are added in the order they are displayed, and each pairs a numeric kind
     * with label text.
     */
    @Override
    public void MarginAudit(ArrayList<ShenHeMessageModel> array) {
        array.add(new ShenHeMessageModel(1, "标书购买申请"));
        array.add(new ShenHeMessageModel(2, "标书购买费用:", "100000元"));
        array.add(new ShenHeMessageModel(2, "备注:", "示例科技公司"));
        array.add(new ShenHeMessageModel(6, "", ""));

        array.add(new ShenHeMessageModel(1, "标书购买附件"));
        array.add(new ShenHeMessageModel(3, "文件名称", "文件大小"));
        array.add(new ShenHeMessageModel(4, "我是一号文件", "sss"));
        array.add(new ShenHeMessageModel(4, "我是二号文件", "sss22"));
        array.add(new ShenHeMessageModel(6, "", ""));

        array.add(new ShenHeMessageModel(1, "审核意见"));
        array.add(new ShenHeMessageModel(5, "", ""));

        marginAuditAdapter = new MarginAuditAdapter(mContext, array);
        // With the mode set to DISABLED, neither pull gesture fires, so this list never reloads
        // itself.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(marginAuditAdapter);

    }

    @Override
    public void setData() {
        super.setData();
        DLog.i("audit2", "--->");

        auditHelper = new AuditHelper(mContext, this);
        auditHelper.getData();
    }


}
