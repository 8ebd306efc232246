/*
 * Covers the audit inbox tabs, the history lists and the search screens, and holds list helpers
 * that the other audit tests also use. listOf, rows, rowText and waitRows read a
 * PullToRefreshListView through its adapter, leaving out the header and footer views. pullUp
 * triggers the next page by calling the list's refresh listener directly. pendingFor counts the
 * seeded records waiting for an auditor, giving the expected row total and unread count. Badge
 * subscribes to EventBus to capture the unread count the inbox posts.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.eventbus.AuditUnreadNumBean;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.IntoFragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The audit inbox by tab, the history lists and the search. */
public class AuditInboxTest extends JobTest {

    /** Logs in as the seeded auditor and drops the screens the login started. */
    static void signIn() throws Exception {
        // login and its drain must run first in every test, so the form intents collected later
        // are not mixed with the home screen it starts.
        Activity login = login();
        while (nextStarted(login) != null) {
            // the home screen the login opens: not used here
        }
    }

    /** Rows the server holds waiting for the user's audit. */
    private static int pendingFor(int userId) {
        int n = 0;
        for (JsonElement e : StandInServer.store().list("audits")) {
            JsonObject a = e.getAsJsonObject();
            // Only records at status 3 that are assigned to userId count. The same rule is checked
            // against the inbox row count and against the unread badge.
            if (a.get("auditUserId").getAsInt() == userId && a.get("status").getAsInt() == 3) {
                n++;
            }
        }
        return n;
    }

    static ListView listOf(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView();
    }

    static int rows(Activity activity) {
        ListView list = listOf(activity);
        ListAdapter adapter = list.getAdapter();
        // The adapter's count includes the header and footer views, so they are taken off. With
        // one header, an adapter count of 17 means 16 rows. A list with no adapter yet counts as
        // empty.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of a view in the row's rendering (rows are counted from 0, after the header). */
    static String rowText(Activity activity, int row, int id) {
        ListView list = listOf(activity);
        // The row index is shifted past the headers, and a new row view is rendered with no
        // recycled view. This throws if the row has no TextView with that id.
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void waitRows(final Activity activity, final int n) throws Exception {
        waitFor(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only on the exact count, so a page that adds more rows than
                // expected also keeps the wait going until it fails.
                return rows(activity) == n;
            }
        });
    }

    /** Pulls the list up, as the user does to load the next page. */
    @SuppressWarnings("unchecked")
    static void pullUp(Activity activity) throws Exception {
        PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.mListView);
        // The listener lives in a private field of the library's base class, so it is read by
        // reflection. If no two-way listener has been set, the call below fails with
        // NullPointerException.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
    }

    public static class Badge {
        /**
         * Stays null until an event arrives, so a posted count of 0 can be told apart from no
         * event at all.
         */
        Integer count;

        /**
         * EventBus can call only public subscriber methods, which is why the class and method are
         * public.
         */
        @Subscribe
        public void onCount(AuditUnreadNumBean bean) {
            count = bean.getData();
        }
    }

    @Test
    public void inboxShowsEachTabPagesAndReportsTheUnreadCount() throws Exception {
        signIn();
        ActivityController<AuditListActivity> controller = Robolectric.buildActivity(AuditListActivity.class).setup();
        AuditListActivity activity = controller.get();
        for (int rb : new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4}) {
            assertEquals(View.VISIBLE, activity.findViewById(rb).getVisibility());
        }
        int pending = pendingFor(1);
        // More than 16 pending rows means a second page is needed, so paging is exercised.
        assertTrue(pending > 16);
        waitRows(activity, 16);
        pullUp(activity);
        waitRows(activity, pending);
        int row = 0;
        while (!rowText(activity, row, R.id.tv_title).equals("二级建造师证书借用")) {
            row++;
        }
        assertEquals("证书使用申请", rowText(activity, row, R.id.tv_content));

        activity.findViewById(R.id.rb2).performClick();
        waitRows(activity, 1);
        assertEquals("开标差旅费", rowText(activity, 0, R.id.tv_title));
        activity.findViewById(R.id.rb3).performClick();
        waitRows(activity, 1);
        assertEquals("11月水泥采购", rowText(activity, 0, R.id.tv_title));
        activity.findViewById(R.id.rb4).performClick();
        waitRows(activity, 2);
        assertEquals("京燕管业供应商资格申请", rowText(activity, 0, R.id.tv_content));

        Badge badge = new Badge();
        // The badge is registered before the screen is destroyed, so it cannot miss the count
        // posted on the way out. It is unregistered in finally so it does not receive events in
        // later tests.
        EventBus.getDefault().register(badge);
        try {
            controller.pause().stop().destroy();
            waitFor("the unread count", () -> badge.count != null);
            assertEquals(pending, badge.count.intValue());
        } finally {
            EventBus.getDefault().unregister(badge);
        }
    }

    @Test
    public void tabsFollowTheUsersMenus() throws Exception {
        // This user's menus grant no audit tabs. Every tab is hidden and the list view is not in
        // the layout at all.
        login("lina", "654321");
        AuditListActivity activity = Robolectric.buildActivity(AuditListActivity.class).setup().get();
        for (int rb : new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4}) {
            assertEquals(View.GONE, activity.findViewById(rb).getVisibility());
        }
        assertEquals(null, activity.findViewById(R.id.mListView));
    }

    @Test
    public void historyListsShowWhatTheUserHasDone() throws Exception {
        signIn();
        // Each pair is a history fragment number and the title of its one row. Fragment 5 shows
        // the title in tv_content instead of tv_title.
        String[][] expected = {{"2", "11月水泥采购"}, {"3", "11月水泥采购"}, {"4", "10月进度款开票"}, {"5", "京燕管业资格续期"}};
        for (String[] e : expected) {
            IntoFragmentActivity history = Robolectric.buildActivity(IntoFragmentActivity.class,
                    new Intent().putExtra("name", "历史").putExtra("fragment", Integer.parseInt(e[0]))).setup().get();
            waitRows(history, 1);
            assertEquals(e[1], rowText(history, 0, e[0].equals("5") ? R.id.tv_content : R.id.tv_title).trim());
            if (e[0].equals("5")) {
                // a confirmed application opens read-only, with what the user confirmed
                Thread.sleep(600);
                listOf(history).performItemClick(null, 1, 0);
                FormBaseActivity form = Robolectric.buildActivity(FormBaseActivity.class, nextStarted(history)).setup().get();
                waitFor("the confirmed application", () -> "京燕管业资格续期".contentEquals(((TextView) form.findViewById(R.id.et_name)).getText()));
                assertEquals(View.GONE, form.findViewById(R.id.ll_audit).getVisibility());
            }
        }
    }

    /** Searches for keyword, waits for its one row and taps it; returns the form's intent. */
    static Intent searchAndOpen(SearchAuditActivity search, String keyword) throws Exception {
        type(search, R.id.et_search, keyword);
        // Sleeping before the tap also keeps this search's tap clear of the previous one when the
        // helper is called twice in a row.
        Thread.sleep(600); // the button ignores a second tap within 500 ms
        click(search, R.id.tv_search);
        // The wait needs exactly one row whose title contains the keyword, so a stale result list
        // from an earlier search cannot satisfy it.
        waitFor("one row for " + keyword, () -> rows(search) == 1 && rowText(search, 0, R.id.tv_title).contains(keyword));
        Thread.sleep(600);
        listOf(search).performItemClick(null, 1, 0);
        return nextStarted(search);
    }

    @Test
    public void searchFindsByNameAndOpensTheForm() throws Exception {
        signIn();
        SearchAuditActivity search = Robolectric.buildActivity(SearchAuditActivity.class,
                new Intent().putExtra("status", 1)).setup().get();
        // Searching with an empty box gives a toast and starts no search.
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", lastToast());
        Intent form = searchAndOpen(search, "物料变更");
        assertEquals(FormBaseActivity.class.getName(), form.getComponent().getClassName());
        // the form reads the flag as a String: "0" loads the application by its audit id
        assertEquals("0", form.getBundleExtra("bundleData").getString("flag"));
        FormBaseActivity activity = Robolectric.buildActivity(FormBaseActivity.class, form).setup().get();
        AuditFormsTest.waitShown(activity, "井盖改为球墨铸铁重型井盖");

        // a project application: its third tab lists the project's files with their sizes
        FormBaseActivity project = Robolectric.buildActivity(FormBaseActivity.class, searchAndOpen(search, "立项")).setup().get();
        project.findViewById(R.id.rb3).performClick();
        AuditFormsTest.waitShown(project, "施工合同.pdf", "96KB", "开工报告.pdf");

        // The confirmation search uses the same search box and button ids, but its rows show the
        // name in tv_content.
        SearchConfirmActivity confirms = Robolectric.buildActivity(SearchConfirmActivity.class,
                new Intent().putExtra("status", 1)).setup().get();
        type(confirms, R.id.et_search, "融资");
        Thread.sleep(600);
        click(confirms, R.id.tv_search);
        waitRows(confirms, 1);
        assertEquals("京燕管业融资申请", rowText(confirms, 0, R.id.tv_content));
    }
}
