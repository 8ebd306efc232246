/*
 * Shows the same confirmation list with status 2, which the parent's doc marks as confirmed.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment;

public class WaitConfirmHistoryFragment extends WaitConfirmFragment{

    @Override
    public int getStatus() {
        return 2;
    }
}
