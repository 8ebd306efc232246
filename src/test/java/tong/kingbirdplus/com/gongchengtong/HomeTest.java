package tong.kingbirdplus.com.gongchengtong;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.MapFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.MyFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.WorkBean;
import tong.kingbirdplus.com.gongchengtong.views.fragment.WorkFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The home screen: its tabs, the work tiles the stored menus allow, the audit badge, and the company-account expiry check. */
public class HomeTest extends JobTest {

    /**
     * Logs in first so the home screen starts with a fresh session; login() has already consumed
     * the intent the login screen started.
     */
    private static MainActivity home(String account, String password) throws Exception {
        login(account, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the tile names from the adapter's items, in grid order, without rendering any views.
     */
    private static List<String> tiles(MainActivity home) {
        GridView grid = home.findViewById(R.id.mGridView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((WorkBean) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void tilesFollowTheStoredMenusAndBadgeCountsAudits() throws Exception {
        // lina's stored menus allow only these two tiles.
        assertEquals(Arrays.asList("工单任务", "工单查询"), tiles(home("lina", "654321")));

        // Clears the stored session so the second log-in starts fresh.
        MySelfInfo.getInstance().clearCache(RuntimeEnvironment.getApplication()); // logged out
        Thread.sleep(600); // the login button ignores a second tap within 500 ms
        final MainActivity home = home("zhangwei", "123456");
        assertEquals(Arrays.asList("审核管理", "工单任务", "安全管理", "质量管理", "物料管理", "工单查询", "订单管理", "证书管理", "成本管理"),
                tiles(home));
        final TextView badge = home.findViewById(R.id.tv_num);
        // The badge becomes visible only once the audit count arrives, so it is polled for.
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        // Counted for user id 1, the id that matches the badge after zhangwei logs in.
        String waiting = String.valueOf(waitingAudits(1));
        assertEquals(waiting, badge.getText().toString());
        GridView grid = home.findViewById(R.id.mGridView);
        // Tile 0, 审核管理, carries the same count on its own badge.
        TextView tileBadge = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_num);
        assertEquals(View.VISIBLE, tileBadge.getVisibility());
        assertEquals(waiting, tileBadge.getText().toString());
    }

    /** The user's audits in the store waiting for them (status 3). */
    private static int waitingAudits(int userId) {
        int n = 0;
        for (JsonElement e : StandInServer.store().list("audits")) {
            JsonObject a = e.getAsJsonObject();
            // Adds 1 only for an audit assigned to userId with status 3, and 0 for every other
            // audit.
            n += a.get("auditUserId").getAsInt() == userId && a.get("status").getAsInt() == 3 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void tabsSwitchTheFragments() throws Exception {
        MainActivity home = home("zhangwei", "123456");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof WorkFragment);
        click(home, R.id.ll_map);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MapFragment);
        click(home, R.id.ll_my);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MyFragment);
        click(home, R.id.ll_work);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof WorkFragment);
    }

    @Test
    public void onlyBackAsksToPressAgainToExit() throws Exception {
        MainActivity home = home("zhangwei", "123456");
        // A key other than back is not consumed and shows no exit toast.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNotEquals("再按一次退出", lastToast());
        // The back key is consumed and shows the prompt instead of leaving.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", lastToast());
    }

    @Test
    public void expiryCheckRefusedReturnsToLogin() throws Exception {
        final MainActivity home = home("zhangwei", "123456");
        waitFor("expiry check", () -> "公司账号已到期，请联系管理员！".equals(lastToast()));
        assertTrue(home.isFinishing());
        // Read from the application rather than from the home activity, so the latest start from
        // any context is found.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the latest
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("goType"));
        // A new task flag and goType splash: the login screen is started as on first launch.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", MySelfInfo.getInstance().getToken());
        assertEquals("", MySelfInfo.getInstance().getUserId());
    }

    @Test
    public void staleStoredSessionIsSentBackToLogin() throws Exception {
        grantPermissions();
        // Stores a session directly, skipping log-in, with a token the server does not know.
        MySelfInfo.getInstance().setUserId("1");
        MySelfInfo.getInstance().setToken("stale"); // stored, but the server no longer knows it
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both refusals arrive: one for the stale token and one from the expiry check.
        waitFor("refusals", () -> ShadowToast.showedToast("请重新登录") && ShadowToast.showedToast("公司账号已到期，请联系管理员！"));
        Thread.sleep(500);
        // The pause lets the remaining answers arrive on their worker threads, and idling then
        // delivers them before the checks below.
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the other answers, some to requests made with the Application
        // The token is cleared, and login is the next screen started from the application.
        assertEquals("", MySelfInfo.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
