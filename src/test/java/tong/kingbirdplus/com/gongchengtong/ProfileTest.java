/*
 * Drives the profile tab and the screens it opens under Robolectric. Each test calls login()
 * first, then checks what the app shows against the records in StandInServer's store. Screens are
 * built with Robolectric.buildActivity, and server replies, which land later, are awaited with
 * waitFor. Each screen a tap starts is read back one at a time through nextStarted, so a test
 * reads or drains earlier starts before it asserts the next one. Some tests first change the store
 * (a newer app version) or prepare the host (package signatures, an installer activity) so that
 * the app's own checks pass.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileSqlHelper;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.Login.ChangeSecretActivity;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.views.PersonalDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.MyFragment;
import tong.kingbirdplus.com.gongchengtong.views.my.AboutMeActivity;
import tong.kingbirdplus.com.gongchengtong.views.my.MessageDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.my.MessageListActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile tab and what it opens: personal details, messages, the app-version check, log out, clearing the cache, the about page. */
public class ProfileTest extends JobTest {

    /**
     * The profile tab after logging in. It is hosted alone: on the home screen the work tab's expiry
     * check (refused, in force) ends the session first. The tab runs that check too; a tap made
     * before its answer comes back still carries the session.
     */
    private static FragmentActivity profileTab() throws Exception {
        // Logging in before the fragment exists means it starts with a stored session, which its
        // name and account fields then show.
        login();
        // A bare FragmentActivity hosts the tab, so no other part of the home screen runs
        // alongside it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when this returns and
        // can be read and clicked at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        return host;
    }

    /**
     * Reads a TextView's current text by id. It throws ClassCastException if the id names another
     * kind of view, and NullPointerException if the view is absent.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(android.app.Activity activity) {
        // nextStarted returns null once no started screen is left (the update test's loop relies
        // on that), so this line then throws NullPointerException.
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void profileTabShowsTheUserAndOpensItsScreens() throws Exception {
        final FragmentActivity tab = profileTab();
        assertEquals("张伟", text(tab, R.id.tv_name));
        assertEquals("账号：zhangwei", text(tab, R.id.tv_zhanghao));
        // The company line fills in later than the name and account, so it is polled while those
        // two are asserted at once.
        waitFor("company", () -> "单位：华建市政工程有限公司".equals(text(tab, R.id.tv_danwei)));
        // Each tap is followed by reading exactly one started screen, which keeps the started
        // queue in step with the taps.
        click(tab, R.id.cardView);
        assertEquals(PersonalDetailActivity.class.getName(), started(tab));
        click(tab, R.id.rl_message);
        assertEquals(MessageListActivity.class.getName(), started(tab));
        click(tab, R.id.rl_change);
        assertEquals(ChangeSecretActivity.class.getName(), started(tab));
        click(tab, R.id.rl_aboutWe);
        assertEquals(AboutMeActivity.class.getName(), started(tab));
    }

    @Test
    public void personalDetailsFromTheServer() throws Exception {
        login();
        final PersonalDetailActivity activity = Robolectric.buildActivity(PersonalDetailActivity.class).setup().get();
        // The name is polled as the sign that the details reply has been applied; the other fields
        // are then read without waiting.
        waitFor("details", () -> "张伟".equals(text(activity, R.id.tv_name)));
        assertEquals("男", text(activity, R.id.tv_sex));
        assertEquals("工程部", text(activity, R.id.tv_bumen));
        assertEquals("13800000001", text(activity, R.id.tv_phone));
        assertEquals("110101198001010011", text(activity, R.id.tv_card));
        assertEquals("北京市朝阳区 建设路1号", text(activity, R.id.tv_address));
        assertEquals("账号：zhangwei", text(activity, R.id.tv_zhanghao));
    }

    @Test
    public void messagesPageMarkReadAndShowDetail() throws Exception {
        login("lina", "654321"); // 17 messages: a page of 16 and one more
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.mListView);
        final ListView list = pull.getRefreshableView();
        // The wrapped adapter's count leaves out the pull header, so 16 here means exactly the
        // first page of messages.
        waitFor("page 1", () -> rows(list) == 16);
        // The pull-up listener is a private field of PullToRefreshBase, read by reflection so page
        // 2 can be loaded without a drag gesture. If the library renames that field,
        // getDeclaredField throws NoSuchFieldException.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullUpToRefresh(pull); // pull up
        // 17 = 16 from page 1 plus the one message left, so the second page is appended to the
        // first rather than replacing it.
        waitFor("page 2", () -> rows(list) == 17);

        Thread.sleep(600); // the list ignores a tap within 500 ms of the last one
        list.performItemClick(null, 1, 1); // row 0, below the pull header: the newest, unread
        // Record id 4 is the message behind the tapped row; polling its isRead flag in the store
        // shows that the app reported the read to the server.
        final JsonObject message = StandInServer.store().find("messages", "id", "4");
        waitFor("marked read", () -> message.get("isRead").getAsInt() == 1);
        // The detail screen is started by the same tap and is read back only after the read flag
        // has been seen.
        Intent detail = nextStarted(activity);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Building the detail screen from the started Intent carries over whatever extras the list
        // put in it.
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        // The shadow WebView records the last loadDataWithBaseURL call; its data is the HTML page
        // wrapped around the message content.
        String page = Shadows.shadowOf((android.webkit.WebView) shown.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<body><p>请确认任务交接单。</p></body>"));
    }

    private static int rows(ListView list) {
        // The pull header makes the ListView wrap the adapter in HeaderViewListAdapter; unwrapping
        // it counts message rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void newerBuildIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        login();
        // The store's appVersion object is changed in place, so the version query reports build 2,
        // version 1.0.1, above the installed build 1.
        JsonObject newer = StandInServer.store().data.getAsJsonObject("appVersion");
        newer.addProperty("recognit", "2"); // the app is build 1
        newer.addProperty("version", "1.0.1");
        // The host's part: storage mounted, the downloaded archive read as this app signed alike, an installer present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager spm = Shadows.shadowOf(pm);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Signature[] signed = {new Signature("0a0b0c")};
        // The installed package and the archive get the same signature array, so any comparison
        // between their signatures matches.
        spm.getInternalMutablePackageInfo(pkg).signatures = signed;
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = signed;
        // The archive info is keyed by this exact path under external storage, and the test later
        // reads the downloaded bytes from the same file.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/gct.apk");
        spm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // Allowing installs and registering an activity for ACTION_VIEW with the package-archive
        // MIME type lets the install Intent resolve.
        spm.setCanRequestPackageInstalls(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        spm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/vnd.android.package-archive");
        spm.addIntentFilterForActivity(installer, filter);

        final AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // The screen prefixes the version name with V, so 1.0.0 shows as V1.0.0.
        assertEquals("V1.0.0", text(about, R.id.tv_version_name));
        click(about, R.id.rl_middle);
        // The popup is created only after the version reply arrives, so it is polled for.
        waitFor("update popup", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup shows the store's version, 1.0.1, with the same V prefix, and the store's
        // description line below it.
        assertEquals("V1.0.1", ((TextView) popup.getContentView().findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("1. 修复已知问题", ((TextView) popup.getContentView().findViewById(R.id.tv_dec)).getText().toString());

        // Empties the started queue so that the next nextStarted returns the installer Intent and
        // not an earlier screen; the loop stops at the first null.
        while (nextStarted(about) != null) {
            // drop the screens started before (log-in → home)
        }
        popup.getContentView().findViewById(R.id.tv_now).performClick();
        // A one-element array lets the polling lambda hand out the Intent it found, since a lambda
        // cannot assign a local variable.
        final Intent[] install = new Intent[1];
        waitFor("installer", () -> (install[0] = nextStarted(about)) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file on disk must match the bytes the store serves at /app/gct.apk, byte for byte.
        assertArrayEquals(StandInServer.store().files.get("/app/gct.apk"), Files.readAllBytes(apk.toPath()));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // progress messages come 500 ms late
        // Once the delayed progress messages have been delivered, the bar stands at 100, a
        // complete download.
        assertEquals(100, ((ProgressBar) popup.getContentView().findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void sameBuildIsReportedUpToDate() throws Exception {
        login();
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get(); // the seed's build is this one
        click(about, R.id.rl_middle);
        // The up-to-date answer comes as a toast after the version request, so the toast is
        // polled.
        waitFor("answer", () -> "当前是最新版本".equals(lastToast()));
        // No popup was ever created: the check ended with the toast.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        final FragmentActivity tab = profileTab();
        // The token is saved before logout because the app clears it; it is the key to look up in
        // the store's sessions.
        String token = MySelfInfo.getInstance().getToken();
        click(tab, R.id.rl_logout);
        // Polls until the store has no session under that token, which shows the logout request
        // reached the server.
        waitFor("log out", () -> !StandInServer.store().sessions.containsKey(token));
        // The host finishing is the sign that the logout flow has completed on the app side.
        waitFor("back to log in", tab::isFinishing);
        Intent next = nextStarted(tab);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is opened with goType splash, the same extra the splash screen passes.
        assertEquals("splash", next.getStringExtra("goType"));
        // The local token is reset to an empty string, not to null.
        assertEquals("", MySelfInfo.getInstance().getToken());
    }

    @Test
    public void clearCacheEmptiesTheLocalTables() throws Exception {
        FragmentActivity tab = profileTab();
        // Seeds one offline row under key 0 and one downloaded-file row under 7001 through the
        // app's own helpers, so the clear has rows to remove.
        OfflineSqlHelper.getIns().save(0, "/sdcard/kingbirdplus/image/gongqian/1.jpg", "1.jpg", "");
        DownFileSqlHelper.getIns().save("7001", "/sdcard/kingbirdplus/image/download/7001_a.pdf", "7001_a.pdf");
        click(tab, R.id.rl_clear_memory);
        // The toast is asserted without waiting, so the clear is expected to run synchronously on
        // the tap.
        assertTrue(ShadowToast.showedToast("清除成功"));
        assertTrue(OfflineSqlHelper.getIns().getFiles(0).isEmpty());
        // getFile returns null once the downloaded-file row for 7001 is gone.
        assertNull(DownFileSqlHelper.getIns().getFile("7001"));
    }
}
