package tong.kingbirdplus.com.gongchengtong;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;

import static org.junit.Assert.fail;

/**
 * Base of the job tests: the server stand-in runs in-process on 127.0.0.1, the app's base URL points at
 * it (set before the app reads it), and each test starts from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static int port;

    /** The screen that the last login() routed to. */
    protected static Intent routedTo;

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
        timePasses();
        // FileProvider keeps its roots in a static cache: each test has its own storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The app's singletons outlive a test: subscribers of earlier tests' screens, Glide's folders.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Glide.tearDown();
    }

    /** Lets the requests still under way finish here, so that no answer reaches the next test. */
    @After
    public void drainRequests() throws Exception {
        final Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("requests and the app's own threads under way", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dispatcher.runningCallsCount() == 0 && !appThreadsRunning();
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants what the app asks for at the start (SplashActivity, MainActivity, the login button). */
    protected static void grantPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    /**
     * Logs in through LoginActivity as a user would (the company-account expiry check stays in force: the
     * jobs behind it are tested from here, by starting their screen directly). Returns the finished screen.
     */
    protected static LoginActivity login(String account, String password) throws Exception {
        grantPermissions();
        // A stored session would send the log-in screen straight on: log in anew, as after logging out.
        MySelfInfo.getInstance().setUserId(null);
        MySelfInfo.getInstance().setToken(null);
        timePasses();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("goType", "splash")).setup().get();
        type(activity, R.id.et_account, account);
        type(activity, R.id.et_secret, password);
        click(activity, R.id.btn_login);
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The screen the log-in routes to is taken here, so that a test's next started screen is its own.
        routedTo = nextStarted(activity);
        while (nextStarted(activity) != null) {
            // anything else the log-in started is dropped
        }
        return activity;
    }

    /** Logs in as the seeded user who has every menu. */
    protected static LoginActivity login() throws Exception {
        return login("zhangwei", "123456");
    }

    /** Whether a thread other than this one is running the app's code (e.g. the map icons' downloads). */
    private static boolean appThreadsRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith("tong.kingbirdplus.com.gongchengtong.")
                            && !frame.getClassName().contains(".server.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * ButtonUtil drops a tap that comes within 500 ms (wall-clock time) of the last one, and its last tap is
     * static: a user who waits for a screen taps later than that, so a test's waiting clears it.
     */
    private static void timePasses() throws Exception {
        Field last = ButtonUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Runs the main looper until the condition holds (HTTP callbacks come back on it), or fails. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        timePasses();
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
