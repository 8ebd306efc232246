/*
 * Opens each work-order screen class by status (waiting, accepted, under construction, completed,
 * rectification) and checks its tabs: details and demand, materials, records, workload and logs,
 * plus the construction hub's buttons. open sets the order id in MySelfInfo and passes a bean,
 * detailList waits for the details list, tab switches the bottom radio tab and runs pending
 * main-looper work, child finds the fragment nested inside the current tab, and texts flattens a
 * view tree's text for contains checks. Some tests change StandInServer's store first (copied
 * records, an emptied list) so the screens show paging, today's record or a refusal. Short sleeps
 * let repeated clicks get past the screens' double-tap guard.
 */
package tong.kingbirdplus.com.gongchengtong.workorder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditMatterFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.RemandInfoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.ShiGongOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.WeiJieOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ApplyFinishTaskActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.StartingWorkActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ZhengGaiOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.WanGongOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.YiJieOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderListTest.pullUp;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderListTest.rows;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderListTest.tapRow;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderListTest.waitRows;

/** A work order by its status: its tabs (details and demand, materials, records, workload, logs) and the hub's buttons. */
public class WorkOrderDetailTest extends JobTest {

    /** Every text a view shows, list rows included (each adapter row is built). */
    static String texts(View v) {
        // Walks the tree depth first and appends each TextView's text followed by '|', so a check
        // such as "A|1200|300|" can match neighbouring labels in order.
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        // An adapter view's rows come from getView with no recycled view, so every row is built,
        // not only the laid-out children, and the laid-out children are then skipped so no row is
        // counted twice; an adapter view without an adapter falls through to the ViewGroup branch
        // instead.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Sets the order id in MySelfInfo before the activity is built, then hands the screen a bean
     * with only id and name under "info"; for example, open(WeiJieOrderActivity.class, 12201,
     * name) makes "12201" the current order.
     */
    static <T extends Activity> T open(Class<T> screen, int id, String name) throws Exception {
        MySelfInfo.getInstance().setOrderId(String.valueOf(id));
        GetTaskAppPageModel.Bean bean = new GetTaskAppPageModel.Bean();
        bean.setId(id);
        bean.setTaskName(name);
        return Robolectric.buildActivity(screen, new Intent().putExtra("info", bean)).setup().get();
    }

    /**
     * Blocks until mListView is a ListView with an adapter, since the details are filled in after
     * setup, and returns that list.
     */
    static ListView detailList(Activity activity) throws Exception {
        waitFor("detail", () -> activity.findViewById(R.id.mListView) instanceof ListView
                && ((ListView) activity.findViewById(R.id.mListView)).getAdapter() != null);
        return activity.findViewById(R.id.mListView);
    }

    static void tab(Activity activity, int rb) {
        ((RadioGroup) activity.findViewById(R.id.rg_group)).check(rb);
        // Idling the main looper runs the tab's fragment change and any posted work before the
        // caller looks at the views.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The tab's fragment sits in fl_container and the view under test is its child fragment in
     * fl_container1; the result is null while that child isn't attached yet.
     */
    static Fragment child(Activity activity) {
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return f.getChildFragmentManager().findFragmentById(R.id.fl_container1);
    }

    @Test
    public void waitingOrderDetailsDemandAndMaterials() throws Exception {
        login();
        WeiJieOrderActivity activity = open(WeiJieOrderActivity.class, 12201, "滨河路污水井砌筑工单");
        ListView details = detailList(activity);
        String shown = texts(details);
        assertTrue(shown, shown.contains("滨河新区雨污分流改造工程") && shown.contains("华建市政工程有限公司")
                && shown.contains("北京市北京市朝阳区滨河路") && shown.contains("86000元") && shown.contains("2026-12-31"));
        // Waits past the double-tap guard before the item click.
        Thread.sleep(550);
        // Position 3 of the details list is the demand row, which starts the demand screen.
        details.performItemClick(null, 3, 0);
        Intent demand = nextStarted(activity);
        assertEquals(RemandInfoActivity.class.getName(), demand.getComponent().getClassName());
        // The demand screen is built from the started intent and lists the demand's items.
        RemandInfoActivity remand = Robolectric.buildActivity(RemandInfoActivity.class, demand).setup().get();
        shown = texts(remand.findViewById(R.id.mListView));
        assertTrue(shown, shown.contains("滨河路污水主管敷设") && shown.contains("DN600 1200米"));

        tab(activity, R.id.rb2);
        // The materials tab reuses mListView, which holds two materials once they are loaded.
        waitFor("materials", () -> ((ListView) activity.findViewById(R.id.mListView)).getAdapter() != null
                && ((ListView) activity.findViewById(R.id.mListView)).getAdapter().getCount() == 2);
        ListView materials = activity.findViewById(R.id.mListView);
        assertTrue(texts(materials).contains("HDPE双壁波纹管"));
        Thread.sleep(550);
        // Tapping the second material shows its detail in a popup window rather than on a new
        // screen.
        materials.performItemClick(null, 1, 0);
        // The latest popup is read from the application's shadow.
        String popup = texts(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(popup, popup.contains("物料详情") && popup.contains("WL-0702") && popup.contains("420"));
    }

    @Test
    public void acceptedAndCompletedOrderScreens() throws Exception {
        login();
        YiJieOrderActivity accepted = open(YiJieOrderActivity.class, 12204, "滨河路管沟开挖工单");
        assertTrue(texts(detailList(accepted)).contains("滨河路管沟开挖工单"));

        WanGongOrderActivity done = open(WanGongOrderActivity.class, 12208, "东环路电缆敷设工单");
        // the device project's completed order offers its devices
        waitFor("detail", () -> "设备安装".equals(((TextView) done.findViewById(R.id.tv_check)).getText().toString()));
        // On the completed order, the second tab shows the materials used in a nested fragment,
        // and the fourth tab lists at least one row.
        tab(done, R.id.rb2);
        waitFor("materials used", () -> child(done) != null && child(done).getView() != null
                && texts(child(done).getView()).contains("100"));
        tab(done, R.id.rb4);
        waitRows(done, 1);
    }

    @Test
    public void rectificationDetailShowsTheOpinionAndOpensTheDemand() throws Exception {
        login();
        ZhengGaiOrderActivity activity = open(ZhengGaiOrderActivity.class, 12207, "滨河路雨水口改造工单");
        ListView details = detailList(activity);
        // The rectification opinion appears inside the details list.
        assertTrue(texts(details).contains("井盖标高不符合设计要求，请整改。"));
        // the demand row comes after the four opinion rows
        Thread.sleep(550);
        details.performItemClick(null, 7, 0);
        Intent demand = nextStarted(activity);
        assertEquals(RemandInfoActivity.class.getName(), demand.getComponent().getClassName());
        // The demand is handed on as a serializable Bean3 under "bean".
        assertEquals("滨河路污水主管敷设", ((GetTaskInfoModel.Bean.Bean1.Bean3) demand.getSerializableExtra("bean")).getDemandName());
    }

    @Test
    public void recordsTabPagesAndOpensTheRecordForm() throws Exception {
        login();
        // Appends 16 deep copies of apply 12801 with new ids 12970 to 12985 and one creation day
        // each; the copies keep 12801's task, so task 12205's records fill more than one page of
        // 16, and the copying leaves the original untouched.
        for (int i = 0; i < 16; i++) {
            JsonObject a = StandInServer.store().find("taskApplies", "id", "12801").deepCopy();
            a.addProperty("id", 12970 + i);
            a.addProperty("createTime", String.format("2026-09-%02d 10:00:00", i + 1));
            StandInServer.store().list("taskApplies").add(a);
        }
        // all counts task 12205's applies; newer counts those created strictly after the cutoff,
        // and because the times are "yyyy-MM-dd HH:mm:ss" strings, string order matches time
        // order.
        int all = 0;
        int newer = 0;
        for (JsonElement e : StandInServer.store().list("taskApplies")) {
            JsonObject a = e.getAsJsonObject();
            all += a.get("taskId").getAsInt() == 12205 ? 1 : 0;
            newer += a.get("taskId").getAsInt() == 12205 && a.get("createTime").getAsString().compareTo("2026-12-08 10:00:00") > 0 ? 1 : 0;
        }
        ShiGongOrderActivity activity = open(ShiGongOrderActivity.class, 12205, "滨河路污水主管敷设工单");
        detailList(activity);
        tab(activity, R.id.rb4);
        // The first page shows 16 records; the pull-up loads the rest, all of them.
        waitRows(activity, 16);
        pullUp(activity);
        waitRows(activity, all);
        // The test expects newest first, so newer is record 12801's row; for example, if three
        // applies are newer, 12801 is row 3.
        tapRow(activity, newer);
        Intent form = nextStarted(activity);
        assertEquals(FormBaseActivity.class.getName(), form.getComponent().getClassName());
        // The record form opens in FormBaseActivity, which gets the fragment class to host as the
        // first "class" entry and the record's id and bean in "bundleData".
        assertEquals(AuditMatterFragment.class.getName(), form.getStringArrayExtra("class")[0]);
        android.os.Bundle bundle = form.getBundleExtra("bundleData");
        assertEquals("12801", bundle.getString("formId"));
        assertEquals(12801, ((TaskApplyListModel.Bean) bundle.getSerializable("bean")).getId());
    }

    @Test
    public void hubButtonsFollowTheServer() throws Exception {
        login();
        ShiGongOrderActivity activity = open(ShiGongOrderActivity.class, 12205, "滨河路污水主管敷设工单");
        // Waits for the details before the hub buttons are used.
        waitFor("detail", () -> "施工轨迹".equals(((TextView) activity.findViewById(R.id.tv_submit)).getText().toString()));
        // With no record for today, the start button opens StartingWorkActivity with request code
        // 666 and no "ShiGongStatus" extra.
        click(activity, R.id.tv_start);
        ShadowActivity.IntentForResult start = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StartingWorkActivity.class.getName(), start.intent.getComponent().getClassName());
        assertEquals(666, start.requestCode);
        assertFalse(start.intent.hasExtra("ShiGongStatus"));
        click(activity, R.id.tv_shenqing);
        // peek leaves the intent in the queue, so the wait can poll without consuming it.
        waitFor("completion", () -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null
                && ApplyFinishTaskActivity.class.getName().equals(Shadows.shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName()));

        // today's record exists: the start button edits it
        JsonObject today = StandInServer.store().find("taskRecords", "id", "12402").deepCopy();
        // The copy gets a new id and today's date in the pattern yyyy-MM-dd, in the JVM's default
        // time zone.
        today.addProperty("id", 12990);
        today.addProperty("cDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        StandInServer.store().list("taskRecords").add(today);
        // A fresh screen is opened so that it loads the record added above.
        ShiGongOrderActivity again = open(ShiGongOrderActivity.class, 12205, "滨河路污水主管敷设工单");
        // The start button's tag becomes 1 once today's record is found; the click then uses
        // request code 777 and passes ShiGongStatus 1.
        waitFor("tag", () -> Integer.valueOf(1).equals(again.findViewById(R.id.tv_start).getTag()));
        waitFor("detail", () -> "施工轨迹".equals(((TextView) again.findViewById(R.id.tv_submit)).getText().toString()));
        click(again, R.id.tv_start);
        start = Shadows.shadowOf(again).getNextStartedActivityForResult();
        assertEquals(777, start.requestCode);
        assertEquals(1, start.intent.getIntExtra("ShiGongStatus", 0));

        // no record yet: completion is refused with the server's reason
        StandInServer.store().data.add("taskRecords", new com.google.gson.JsonArray());
        // Gson's JsonObject.add has just replaced "taskRecords" with an empty array, so the task
        // has no record; the pause lets this second click get past the double-tap guard.
        Thread.sleep(550);
        click(again, R.id.tv_shenqing);
        waitFor("reason", () -> "请先填写施工记录".equals(lastToast()));

        // completion in audit: the buttons are locked
        ShiGongOrderActivity audited = open(ShiGongOrderActivity.class, 12206, "东环路灯杆安装工单");
        waitFor("detail", () -> "设备安装".equals(((TextView) audited.findViewById(R.id.tv_submit)).getText().toString()));
        Thread.sleep(550);
        click(audited, R.id.tv_start);
        // The lock message is checked right after the click, without waiting.
        assertEquals("工单正在完工审核，无法操作！", lastToast());
    }

    @Test
    public void workloadAndLogs() throws Exception {
        login();
        ShiGongOrderActivity activity = open(ShiGongOrderActivity.class, 12205, "滨河路污水主管敷设工单");
        detailList(activity);
        // The workload tab's first sub-tab lists the materials used with their amounts; its second
        // sub-tab (index 1) lists hidden works.
        tab(activity, R.id.rb2);
        waitFor("materials used", () -> child(activity) != null && child(activity).getView() != null);
        String used = texts(child(activity).getView());
        assertTrue(used, used.contains("HDPE双壁波纹管") && used.contains("500") && used.contains("32.5"));
        ((NavigationTabStrip) activity.findViewById(R.id.navigation_header_container)).getChildAt(1).performClick();
        waitFor("hidden works", () -> texts(child(activity).getView()).contains("检查井基础"));

        // The log tab opens on the pre-work record; its second sub-tab shows the daily records.
        tab(activity, R.id.rb3);
        waitFor("pre-work", () -> child(activity) != null && child(activity).getView() != null
                && texts(child(activity).getView()).contains("材料已领齐，现场围挡待完善。"));
        ((NavigationTabStrip) activity.findViewById(R.id.navigation_header_container)).getChildAt(1).performClick();
        // the calendar marks the record days and opens the first
        waitFor("daily record", () -> child(activity).getView() != null
                && texts(child(activity).getView()).contains("完成K0+000至K0+300管沟开挖及管道敷设。"));
        // each material row: the design amount, then what that day used
        assertTrue(texts(child(activity).getView()).contains("HDPE双壁波纹管|1200|300|"));
    }
}
