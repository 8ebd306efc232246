/*
 * Audit list tab whose requests and row bundles use status 2.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment;

public class AuditHistoryFragment extends AuditBaseFragment {
    @Override
    public int getStatus() {
        return 2;
    }
}
