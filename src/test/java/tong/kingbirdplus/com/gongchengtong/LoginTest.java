/*
 * Checks the state after login() and a screen's wake lock. After login, the session singleton
 * holds user id 1 and a non-empty token, the menu table has the job-ask menu, and routedTo leads
 * to MainActivity. Separately, a LoginActivity holds the latest wake lock only while it is
 * resumed.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.os.PowerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in: the session and the menus are stored, and the splash route goes on home. */
public class LoginTest extends JobTest {

    @Test
    public void loginStoresSessionAndMenus() throws Exception {
        login();
        assertEquals("1", MySelfInfo.getInstance().getUserId());
        assertFalse(MySelfInfo.getInstance().getToken().isEmpty());
        assertTrue(MenusSqlHelper.getIns().hasMenu("Gong_Work_Job_ask"));
        assertEquals(MainActivity.class.getName(), routedTo.getComponent().getClassName());
    }

    @Test
    public void aScreenKeepsTheCpuAwakeOnlyWhileShown() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // getLatestWakeLock returns the most recently created lock, so these checks rely on the
        // screen creating one during setup.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        screen.pause();
        // The same lock object is checked through a full pause and resume cycle, once released and
        // once held again.
        assertFalse(lock.isHeld());
        screen.resume();
        assertTrue(lock.isHeld());
    }
}
