/*
 * Audit list with status 3. Registration with EventBus happens in onActivityCreated and
 * unregistration in onDestroy. onUpdate runs on the main thread for every posted String and calls
 * refreshData() only when the key equals "WaitWorkingFragment-update".
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待执行 list, status 3. Reloads when "WaitWorkingFragment-update" is posted (after an execution result is saved).
 */
public class WaitWorkingFragment extends AuditBaseFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because registering the same subscriber twice makes EventBus throw.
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
        // Strings posted for the other audit lists reach this method too and are ignored.
        if (message != null && TextUtils.equals("WaitWorkingFragment-update", message)) {
            refreshData();
        }
    }

    @Override
    public int getStatus() {
        // Code for items waiting to be carried out.
        return 3;
    }
}
