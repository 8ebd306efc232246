/*
 * Reuses the audit list base and only reports status code 4.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment;

public class WaitWorkingHistoryFragment extends AuditBaseFragment {

    @Override
    public int getStatus() {
        return 4;
    }
}
