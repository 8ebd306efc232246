/*
 * Checks where SplashActivity sends the user. route() grants permissions, starts the splash, idles
 * the main looper for 3 seconds to cover its delay, requires it to be finishing, and returns the
 * screen it started. With no stored session the target is LoginActivity with goType splash; with a
 * user id and token set on MySelfInfo it is MainActivity.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;

import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: SplashActivity routes to log in, or home when a session is stored. */
public class StartTest extends JobTest {

    private Intent route() {
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return nextStarted(splash);
    }

    @Test
    public void loggedOutGoesToLogin() {
        Intent next = route();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("goType"));
    }

    @Test
    public void storedSessionGoesHome() {
        MySelfInfo.getInstance().setUserId("1");
        MySelfInfo.getInstance().setToken("t");
        assertEquals(MainActivity.class.getName(), route().getComponent().getClassName());
    }
}
