/*
 * Approval fragment for completion applications; setData only defers to AuditBaseFragment, adding
 * nothing.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.AuditBaseFragment;

/*竣工申请审批*/
public class CompletionApplicationFragment extends AuditBaseFragment {
    @Override
    public void setData() {//设置 fragment的数据
        super.setData();
    }
}
