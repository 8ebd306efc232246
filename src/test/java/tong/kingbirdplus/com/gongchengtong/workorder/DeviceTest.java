/*
 * Drives the device-position list SheBeiLocationActivity1, its editor and its detail screen under
 * Robolectric for order 12206, checking both the list rows and the taskDevices entries in
 * StandInServer's store. The first test moves the order into construction, then adds, edits,
 * deletes and opens a position. edit() carries each editor run from the list's started intent back
 * into the list as a result. The second test shows the editor refusing an empty position and the
 * server refusing a save, and checks that the list opened with flag 1 hides its add and row
 * controls.
 */
package tong.kingbirdplus.com.gongchengtong.workorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.EditorSheBeiActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.SheBeiDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.SheBeiLocationActivity1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.row;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.text;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.waitRows;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderFormsTest.confirm;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderFormsTest.shown;

/** Device install positions of a device project's order: list, add, edit, delete, view. */
public class DeviceTest extends JobTest {

    /**
     * Counts the taskDevices entries in the store whose taskId is 12206, so the server side can be
     * checked apart from the list. For example, two seeded rows plus one added give 3.
     */
    static int devices() {
        int n = 0;
        for (com.google.gson.JsonElement e : StandInServer.store().list("taskDevices")) {
            n += e.getAsJsonObject().get("taskId").getAsInt() == 12206 ? 1 : 0;
        }
        return n;
    }

    /** Submits the editor the list opened, with that position, and hands its result back. */
    static void edit(SheBeiLocationActivity1 list, String position) throws Exception {
        // The list must have started EditorSheBeiActivity for a result, from either the add button
        // or a row's modify button. The editor is built from that same intent so it gets the same
        // extras.
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditorSheBeiActivity.class.getName(), open.intent.getComponent().getClassName());
        EditorSheBeiActivity editor = Robolectric.buildActivity(EditorSheBeiActivity.class, open.intent).setup().get();
        type(editor, R.id.et_location, position);
        click(editor, R.id.btn_submit);
        confirm();
        waitFor("saved", editor::isFinishing);
        // A saved editor returns "refresh". Passing it to the list, matched to the original
        // intent, is what lets waitRows see the updated rows.
        assertEquals("refresh", shadowOf(editor).getResultIntent().getStringExtra("result"));
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    @Test
    public void devicePositionsAddedEditedDeletedAndViewed() throws Exception {
        login();
        // the seeded device order waits for its completion audit: here it is still in construction
        StandInServer.store().find("tasks", "id", "12206").addProperty("status", 4);
        MySelfInfo.getInstance().setOrderId("12206");
        SheBeiLocationActivity1 list = Robolectric.buildActivity(SheBeiLocationActivity1.class,
                new Intent().putExtra("orderId", "12206")).setup().get();
        waitRows(list, 2);
        assertEquals("东环路30号灯杆", text(row(list, R.id.mListView, 0), R.id.tv_title));

        click(list, R.id.title_riv);
        edit(list, "东环路45号灯杆");
        waitRows(list, 3);
        // The new position shows as row 0, at the top of the list.
        assertEquals("东环路45号灯杆", text(row(list, R.id.mListView, 0), R.id.tv_title));

        // editing changes that device, it adds none
        row(list, R.id.mListView, 0).findViewById(R.id.tv_modify).performClick();
        edit(list, "东环路46号灯杆");
        waitRows(list, 3);
        assertEquals("东环路46号灯杆", text(row(list, R.id.mListView, 0), R.id.tv_title));
        // The store still holds 3 devices, because the edit rewrote row 0's device.
        assertEquals(3, devices());

        // Deleting the third row, once confirmed, removes device 12701 and leaves 2 in the store.
        row(list, R.id.mListView, 2).findViewById(R.id.tv_delete).performClick();
        confirm();
        waitRows(list, 2);
        assertEquals("操作成功", lastToast());
        assertEquals(2, devices());
        assertEquals(null, StandInServer.store().find("taskDevices", "id", "12701"));

        Thread.sleep(550);
        row(list, R.id.mListView, 1).findViewById(R.id.main).performClick();
        // Tapping row 1 starts the detail screen, built here from that started intent. It shows
        // the seeded position with no submit button.
        SheBeiDetailActivity detail = Robolectric.buildActivity(SheBeiDetailActivity.class, nextStarted(list)).setup().get();
        assertEquals("东环路30号灯杆", shown(detail, R.id.et_location));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void emptyPositionRefusedAndViewModeOffersNoChanges() throws Exception {
        login();
        MySelfInfo.getInstance().setOrderId("12206");
        // The editor is built directly with requestCode 111 in its extras, without going through
        // the list.
        Intent add = new Intent().putExtra("requestCode", 111);
        EditorSheBeiActivity editor = Robolectric.buildActivity(EditorSheBeiActivity.class, add).setup().get();
        click(editor, R.id.btn_submit);
        confirm();
        assertEquals("请填写设备安装位置", lastToast());
        // the server refuses an order that is not under way
        type(editor, R.id.et_location, "东环路50号灯杆");
        click(editor, R.id.btn_submit);
        confirm();
        waitFor("refusal", () -> "工单状态已变更，无法操作".equals(lastToast()));
        // The refused save leaves the store with its 2 seeded devices.
        assertEquals(2, devices());

        SheBeiLocationActivity1 view = Robolectric.buildActivity(SheBeiLocationActivity1.class,
                new Intent().putExtra("orderId", "12206").putExtra("flag", 1)).setup().get();
        waitRows(view, 2);
        assertEquals(View.GONE, view.findViewById(R.id.title_riv).getVisibility());
        assertEquals(View.GONE, row(view, R.id.mListView, 0).findViewById(R.id.rl_bottom).getVisibility());
    }
}
