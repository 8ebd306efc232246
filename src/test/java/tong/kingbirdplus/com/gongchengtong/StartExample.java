package tong.kingbirdplus.com.gongchengtong;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The start, under Robolectric: the host's part and no more. JobTest starts the server stand-in and
 * points the app's base URL at it; this grants the permissions SplashActivity asks for, launches it,
 * idles, and prints the screen it routes to. Not run by `mvn test`; run it with
 * mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartExample extends JobTest {

    @Test
    public void start() {
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted(splash);
        System.out.println("SplashActivity -> " + (next == null ? "(nothing)" : next.getComponent().getClassName()));
    }
}
