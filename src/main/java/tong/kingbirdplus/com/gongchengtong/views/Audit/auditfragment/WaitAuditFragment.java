/*
 * Audit list with status 1. It registers with EventBus once its activity exists and unregisters on
 * destroy. onUpdate receives every posted String on the main thread and reloads through
 * refreshData() only for "WaitAuditFragment-update".
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待审核 list, status 1. Reloads when "WaitAuditFragment-update" is posted (after an item is passed or rejected).
 */
public class WaitAuditFragment extends AuditBaseFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check lets
        // onActivityCreated run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String message) {
        // Keys meant for the sibling audit lists pass through here too and are dropped.
        if (message != null && TextUtils.equals("WaitAuditFragment-update", message)) {
            refreshData();
        }
    }

    @Override
    public int getStatus() {
        // Code for items waiting for review.
        return 1;
    }
}
