/*
 * Drives the work-order screens under Robolectric against the StandInServer store. Each test seeds
 * or reads task records there, builds the list, search, order or reassignment activity, and checks
 * both the rows shown and what each action writes back to the store. The static helpers unwrap the
 * pull-to-refresh ListView's adapter so that row indexes and counts skip the refresh header, while
 * tapRow adds one to the index for the same reason. Every test calls login() first. Taps that
 * follow another guarded tap are delayed by sleeping 550 ms.
 */
package tong.kingbirdplus.com.gongchengtong.workorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel2;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.workorder.WorkOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.SearchPersonActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.GdzpActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.SearchTaskActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.WanGongOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.WeiJieOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My work orders: the status tabs with paging, search within a tab, accept, reassign. */
public class WorkOrderListTest extends JobTest {

    /** The rows a pull-to-refresh list shows (without its header). */
    static Adapter rows(Activity activity) {
        Adapter a = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView().getAdapter();
        // The ListView wraps its adapter in a HeaderViewListAdapter once it has a header.
        // Unwrapping makes getCount and getItem count data rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static void waitRows(Activity activity, int n) throws Exception {
        // Checks the adapter for null first because the list may have none before the first
        // response arrives. The count must match exactly, so waitRows(activity, 16) stays unmet
        // while 19 rows are shown.
        waitFor(n + " rows", () -> rows(activity) != null && rows(activity).getCount() == n);
    }

    static String title(Activity activity, int row) {
        // The cast only works for lists whose adapter holds GetTaskAppPageModel.Bean items. The
        // row argument is a data index with the header excluded.
        return ((GetTaskAppPageModel.Bean) rows(activity).getItem(row)).getTaskName();
    }

    /** Taps row i (the list counts its refresh header first), after ButtonUtil's double-tap window. */
    static void tapRow(Activity activity, int i) throws Exception {
        // 550 ms clears the 500 ms guard that OrderDetailTest describes, with 50 ms to spare, and
        // it is measured on the wall clock.
        Thread.sleep(550);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView();
        // Passes a null view and id 0, so the position i + 1 is the only information the click
        // carries.
        list.performItemClick(null, i + 1, 0);
    }

    /**
     * The unchecked cast below reads the library's private listener field. That is how pullUp
     * triggers the load-more callback directly instead of simulating a drag gesture.
     */
    @SuppressWarnings("unchecked")
    static void pullUp(Activity activity) throws Exception {
        PullToRefreshListView view = activity.findViewById(R.id.mListView);
        // getDeclaredField does not search superclasses, so the field is looked up on
        // PullToRefreshBase, where it is declared, and not on PullToRefreshListView.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
    }

    static void confirmDialog() {
        // getLatestDialog returns the most recently shown dialog. Call this right after the action
        // that opens the confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    static JsonObject task(int id) {
        // Matches the record's "id" field against the id given as a string.
        return StandInServer.store().find("tasks", "id", String.valueOf(id));
    }

    @Test
    public void tabsListMyOrdersWithPaging() throws Exception {
        login();
        // 16 more waiting orders, older than the seeded ones: page 1 is full, page 2 has the rest
        for (int i = 0; i < 16; i++) {
            // deepCopy keeps these edits off the seeded 12201 record, which other assertions still
            // read.
            JsonObject t = task(12201).deepCopy();
            // The new ids run from 12950 to 12965, clear of the seeded ids.
            t.addProperty("id", 12950 + i);
            t.addProperty("taskName", "补充工单" + i);
            t.addProperty("sendTime", String.format("2026-10-%02d 09:00:00.0", i + 1));
            StandInServer.store().list("tasks").add(t);
        }
        WorkOrderActivity activity = Robolectric.buildActivity(WorkOrderActivity.class).setup().get();
        // The waiting tab holds 3 seeded orders plus these 16, which is 19 in all. The first page
        // shows 16 of them, led by the newest seeded order.
        waitRows(activity, 16);
        assertEquals("滨河路污水井砌筑工单", title(activity, 0));
        pullUp(activity);
        waitRows(activity, 19);
        // The pull-up adds the remaining 3 rows, giving 19. Copy 0 has the earliest sendTime, so
        // it ends up last at index 18.
        assertEquals("补充工单0", title(activity, 18));

        ((RadioGroup) activity.findViewById(R.id.rg_group)).check(R.id.rb3);
        // Checking another radio button reloads the list for that tab's status. The rb3 tab holds
        // 2 orders.
        waitRows(activity, 2);
        assertEquals("滨河路污水主管敷设工单", title(activity, 0));
        ((RadioGroup) activity.findViewById(R.id.rg_group)).check(R.id.rb6);
        waitRows(activity, 1);
        assertEquals("滨河路路面恢复工单", title(activity, 0));
        tapRow(activity, 0);
        Intent next = nextStarted(activity);
        assertEquals(WanGongOrderActivity.class.getName(), next.getComponent().getClassName());
        // Opening a row also stores its id, as a string, in MySelfInfo.
        assertEquals("12209", MySelfInfo.getInstance().getOrderId());
    }

    @Test
    public void pushMessageOpensItsTab() throws Exception {
        login();
        WorkOrderActivity activity = Robolectric.buildActivity(WorkOrderActivity.class,
                new Intent().putExtra("push_status", "5")).setup().get();
        waitRows(activity, 3);
        // The "push_status" extra of "5" selects the rb4 tab, not a button numbered 5.
        assertEquals(R.id.rb4, ((RadioGroup) activity.findViewById(R.id.rg_group)).getCheckedRadioButtonId());
        assertEquals("滨河路闭水试验工单", title(activity, 0));
    }

    @Test
    public void searchWithinTheTab() throws Exception {
        login();
        SearchTaskActivity search = Robolectric.buildActivity(SearchTaskActivity.class,
                new Intent().putExtra("status", 1)).setup().get();
        type(search, R.id.et_search, "东环路");
        click(search, R.id.tv_search);
        waitRows(search, 1);
        assertEquals("东环路灯杆基础浇筑工单", title(search, 0));
        tapRow(search, 0);
        assertEquals(WeiJieOrderActivity.class.getName(), nextStarted(search).getComponent().getClassName());

        type(search, R.id.et_search, "不存在的工单");
        // Keeps this tv_search tap clear of the row tap made just before it.
        Thread.sleep(550);
        click(search, R.id.tv_search);
        // A search with no match is reported by toast rather than checked through row counts.
        waitFor("empty toast", () -> "暂无数据".equals(lastToast()));

        // tab 6 (completed, passed on): its results open the completed order screen
        SearchTaskActivity six = Robolectric.buildActivity(SearchTaskActivity.class,
                new Intent().putExtra("status", 6)).setup().get();
        type(six, R.id.et_search, "路面");
        // Separates this tap from the previous activity's search tap.
        Thread.sleep(550);
        click(six, R.id.tv_search);
        waitRows(six, 1);
        tapRow(six, 0);
        Intent next = nextStarted(six);
        assertEquals(WanGongOrderActivity.class.getName(), next.getComponent().getClassName());
        // The "info" extra carries the row's Bean itself; its id 12209 is the same order the rb6
        // tab lists.
        assertEquals(12209, ((GetTaskAppPageModel.Bean) next.getSerializableExtra("info")).getId());
    }

    @Test
    public void acceptFromTheRowMovesItToTheAcceptedTab() throws Exception {
        login();
        WorkOrderActivity activity = Robolectric.buildActivity(WorkOrderActivity.class).setup().get();
        waitRows(activity, 3);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView();
        // Builds a fresh row view from the adapter and clicks its accept button. The test relies
        // on that view carrying the button's listener.
        rows(activity).getView(0, null, list).findViewById(R.id.tv_take_order).performClick();
        confirmDialog();
        // After confirming, the screen switches itself to the accepted tab, rb2.
        waitFor("accepted tab", () -> ((RadioGroup) activity.findViewById(R.id.rg_group)).getCheckedRadioButtonId() == R.id.rb2);
        waitRows(activity, 2);
        assertEquals("滨河路污水井砌筑工单", title(activity, 0));
        // Status 3 is what the store holds after an accept; the order screen's accept below yields
        // the same value.
        assertEquals(3, task(12201).get("status").getAsInt());
        assertEquals("操作成功", lastToast());
    }

    @Test
    public void acceptFromTheOrderScreen() throws Exception {
        login();
        // The order id is set before the activity starts, and the bean carries only an id and a
        // name.
        MySelfInfo.getInstance().setOrderId("12202");
        GetTaskAppPageModel.Bean bean = new GetTaskAppPageModel.Bean();
        bean.setId(12202);
        bean.setTaskName("滨河路检查井加固工单");
        WeiJieOrderActivity activity = Robolectric.buildActivity(WeiJieOrderActivity.class,
                new Intent().putExtra("info", bean)).setup().get();
        click(activity, R.id.tv_gqzb);
        waitFor("closed", activity::isFinishing);
        assertEquals("2", Shadows.shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals(3, task(12202).get("status").getAsInt());

        // a second accept of the same order is refused with the server's message, and the screen stays
        WeiJieOrderActivity again = Robolectric.buildActivity(WeiJieOrderActivity.class,
                new Intent().putExtra("info", bean)).setup().get();
        Thread.sleep(550);
        click(again, R.id.tv_gqzb);
        // String.valueOf turns a null toast into "null", so contains cannot throw while the
        // refusal is still pending.
        waitFor("refusal", () -> String.valueOf(lastToast()).contains("状态已变更"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void reassignToAPersonFoundBySearch() throws Exception {
        login();
        GdzpActivity activity = Robolectric.buildActivity(GdzpActivity.class,
                new Intent().putExtra("ids", "12201,12204")).setup().get();
        type(activity, R.id.et_resonse, "另有急活");
        Thread.sleep(550);
        click(activity, R.id.tv_submit);
        // Submitting with no person picked is rejected at once with a toast, before any dialog
        // appears.
        assertEquals("请选择接单人", lastToast());

        Thread.sleep(550);
        click(activity, R.id.rl_select);
        Intent pick = nextStarted(activity);
        assertEquals(SearchPersonActivity.class.getName(), pick.getComponent().getClassName());
        SearchPersonActivity person = Robolectric.buildActivity(SearchPersonActivity.class, pick).setup().get();
        // Waits for the full people list to load, so the search filters loaded data.
        waitFor("people", () -> rows(person).getCount() > 1);
        type(person, R.id.et_search, "李");
        Thread.sleep(550);
        click(person, R.id.tv_search);
        waitRows(person, 1);
        tapRow(person, 0);
        // Tapping a person sets the picker's result Intent synchronously.
        Intent chosen = Shadows.shadowOf(person).getResultIntent();
        assertEquals("李娜", ((GetTaskTurnEchoModel2.Bean) chosen.getSerializableExtra("select_person")).getName());
        // Hands the picker's result to the caller by hand, since the two activities were built
        // separately.
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, chosen);

        Thread.sleep(550);
        click(activity, R.id.tv_submit);
        confirmDialog();
        waitFor("closed", activity::isFinishing);
        assertEquals("1", Shadows.shadowOf(activity).getResultIntent().getStringExtra("result"));
        // Each id in the comma-separated "ids" extra is reassigned to user 2 with status 2, and
        // its last turn records the reason.
        for (int id : new int[]{12201, 12204}) {
            assertEquals(2, task(id).get("userId").getAsInt());
            assertEquals(2, task(id).get("status").getAsInt());
            JsonArray turns = task(id).getAsJsonArray("turns");
            assertEquals("另有急活", turns.get(turns.size() - 1).getAsJsonObject().get("content").getAsString());
        }
        // The substring check depends on Gson serialising receiveUser immediately before
        // turnExplain.
        assertTrue(StandInServer.store().list("taskApplies").toString().contains("\"receiveUser\":\"李娜\",\"turnExplain\":\"另有急活\""));
    }
}
