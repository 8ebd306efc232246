/*
 * Reuses the audit list base and only reports status code 6.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment;

public class CCWaitHistoryFragment extends AuditBaseFragment {


    @Override
    public int getStatus() {
        return 6;
    }

}
