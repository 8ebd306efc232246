package tong.kingbirdplus.com.gongchengtong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import tong.kingbirdplus.com.gongchengtong.server.StandInServer;

import static org.junit.Assert.fail;

/**
 * Base of the job tests: the server stand-in runs in-process on 127.0.0.1, the app's base URL points at
 * it (set before the app reads it), and each test starts from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        if (port == 0) {
            port = StandInServer.start(0);
            System.setProperty("gct.baseUrl", "http://127.0.0.1:" + port + "/gct-app/");
            System.setProperty("gct.weatherUrl", "http://127.0.0.1:" + port + "/weather_mini?city=");
        }
    }

    @Before
    public void freshStore() throws Exception {
        StandInServer.start(port);
    }

    /** Runs the main looper until the condition holds (HTTP callbacks come back on it), or fails. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
