/*
 * Fills and submits the work-order forms (pre-work preparation, material and design change
 * requests, completion and rectification-completion applications) and checks what each submit
 * appends to StandInServer's store and how it changes the task's status. The helpers cover the
 * shared steps: album answers the photo picker, addCell opens it from a photo grid, chain waits
 * for the approval chain to load, confirm accepts the confirmation dialog, and row and last read
 * stored records. taskInfo builds the task detail the way the server endpoint answers it, for
 * screens that expect it as an extra. A successful submit is confirmed in a dialog, and the test
 * then waits for the screen to finish.
 */
package tong.kingbirdplus.com.gongchengtong.workorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.PhotoAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.AuditRecordFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.SheJiShenQingBianGengActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.WuLiaoBianGengActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.GqzbActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ApplyFinishTaskActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ZhengGaiFinishActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work-order forms: pre-work preparation, change requests, completion applications. */
public class WorkOrderFormsTest extends JobTest {

    /**
     * Looks a record up by its "id" in one of the store's lists.
     */
    static JsonObject row(String list, String id) {
        return StandInServer.store().find(list, "id", id);
    }

    /**
     * The newest record is the last one appended; on an empty list, get(-1) throws.
     */
    static JsonObject last(String list) {
        JsonArray all = StandInServer.store().list(list);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** Hands the album result for a picker the screen just started (the album's upload kept the file). */
    static void album(Activity screen, String path) {
        // The file is put in the store first, so the path handed back points at stored content.
        StandInServer.store().files.put(path, new byte[]{1, 2, 3});
        // Takes the next activity started for a result, which must be the album, so the screen has
        // to have started it just before.
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoAlbumActivity.class.getName(), open.intent.getComponent().getClassName());
        // The JSON result uses the same path for the file, thumbnail and watermark URLs.
        String result = "{\"bean\":[{\"fileName\":\"site.jpg\",\"fileSize\":\"10\",\"projectFileUrl\":\"" + path
                + "\",\"thumbnailUrl\":\"" + path + "\",\"waterPath\":\"" + path + "\",\"suffixName\":\"jpg\"}]}";
        // Result code 1 is passed here, not Activity.RESULT_OK (-1).
        shadowOf(screen).receiveResult(open.intent, 1, new Intent().putExtra("result", result));
    }

    /** Taps the photo grid's add cell (the last one), then 相册 in the popup. */
    static void addCell(Activity screen, int gridId) throws Exception {
        Thread.sleep(550); // past the double-tap guard
        android.widget.AdapterView<?> grid = screen.findViewById(gridId);
        // The add cell is the grid's last one, so its index is count - 1; for example, a grid
        // holding only the add cell gives 0.
        int last = grid.getAdapter().getCount() - 1;
        View cell = grid.getAdapter().getView(last, null, grid);
        View add = cell.findViewById(R.id.fl_container);
        // Some grids put the click listener on the cell's fl_container and others handle the tap
        // as an item click; both paths are covered.
        if (add != null && add.hasOnClickListeners()) {
            add.performClick();
        } else {
            grid.performItemClick(cell, last, last);
        }
        // Then picks 相册 in the source popup, which starts the picker that album() answers.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
    }

    /** Waits until the screen shows "提交审核" and its approval chain (AuditRecordFragment) has a process. */
    static void chain(android.support.v4.app.FragmentActivity screen, int button) throws Exception {
        // Both conditions must hold: the button shows the submit label, and the
        // AuditRecordFragment in R.id.content has loaded a non-empty process id.
        waitFor("approval chain", () -> "提交审核".equals(shown(screen, button))
                && !((AuditRecordFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content)).getProcessId().isEmpty());
    }

    static void confirm() {
        // Presses confirm on the most recent dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The task detail the order screens hand on (task/getTaskInfo's answer, as the app parses it). */
    static GetTaskInfoModel taskInfo(String taskId) throws Exception {
        // The request carries only taskId.
        StandInServer.Req req = new StandInServer.Req();
        req.params.put("taskId", taskId);
        // TaskEndpoints.taskInfo is not public, so it is reached by reflection and invoked with a
        // null receiver, as a static method.
        java.lang.reflect.Method info = Class.forName("tong.kingbirdplus.com.gongchengtong.server.TaskEndpoints").getDeclaredMethod("taskInfo", StandInServer.Req.class);
        info.setAccessible(true);
        // The answer is wrapped as {"code": 0, "data": ...} and parsed with Gson, so the model
        // matches what the app builds from a server reply.
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("data", (JsonElement) info.invoke(null, req));
        return new com.google.gson.Gson().fromJson(body, GetTaskInfoModel.class);
    }

    @Test
    public void preWorkPreparationMovesOrderToConstruction() throws Exception {
        login();
        // The screen takes its order from MySelfInfo, which is set before the screen is built.
        MySelfInfo.getInstance().setOrderId("12204");
        GqzbActivity screen = Robolectric.buildActivity(GqzbActivity.class).setup().get();
        waitFor("accepter", () -> "张伟".equals(shown(screen, R.id.tv_name)));
        // Submitting without a pre-work photo is refused.
        click(screen, R.id.btn_submit);
        assertEquals("请选择施工前照片", lastToast());

        ((ViewGroup) screen.findViewById(R.id.switch_sgtj)).getChildAt(0).performClick();
        // Tapping the switch's first child is what leaves isConstructConditions at "1" below,
        // while the untouched isAllMatter stays "0".
        type(screen, R.id.et_bz, "材料已领，工具齐全");
        addCell(screen, R.id.mGridView);
        album(screen, "/upload/13901.jpg");
        click(screen, R.id.btn_submit);
        confirm();
        // isFinishing is polled until the save completes.
        waitFor("saved", screen::isFinishing);
        // The screen returns "3" as its result.
        assertEquals("3", shadowOf(screen).getResultIntent().getStringExtra("result"));

        JsonObject before = last("taskBefores");
        assertEquals(12204, before.get("taskId").getAsInt());
        assertEquals("0", before.get("isAllMatter").getAsString());
        assertEquals("1", before.get("isConstructConditions").getAsString());
        assertEquals("材料已领，工具齐全", before.get("remark").getAsString());
        assertEquals("/upload/13901.jpg", before.getAsJsonArray("taskFileList").get(0).getAsJsonObject().get("projectFileUrl").getAsString());
        // Saving moves task 12204 to status 4.
        assertEquals(4, row("tasks", "12204").get("status").getAsInt());
    }

    @Test
    public void materialAndDesignChangesGoThroughTheirOwnApprovalChain() throws Exception {
        login();
        // Both change screens get the order id as an "orderId" extra.
        Intent open = new Intent().putExtra("orderId", "12205");
        WuLiaoBianGengActivity matter = Robolectric.buildActivity(WuLiaoBianGengActivity.class, open).setup().get();
        chain(matter, R.id.tv_submit);
        click(matter, R.id.tv_submit);
        // An empty reason is refused with a toast.
        assertEquals("请输入变更原因！", lastToast());
        type(matter, R.id.et_reasone, "管材规格调整为DN800");
        click(matter, R.id.tv_submit);
        confirm();
        waitFor("material change", matter::isFinishing);
        JsonObject apply = last("taskApplies");
        // A material change is stored with item code 3001.
        assertEquals(3001, apply.get("itemCode").getAsInt());
        assertEquals("管材规格调整为DN800", apply.get("reason").getAsString());
        JsonObject audit = last("audits");
        // the material change's own process (not the rectification completion's): first auditor 李娜
        assertEquals("13001", audit.get("processId").getAsString());
        // The audit record goes to user 2 and is linked to the apply by the apply's id.
        assertEquals(2, audit.get("auditUserId").getAsInt());
        assertEquals(apply.get("id").getAsString(), audit.get("applyId").getAsString());

        SheJiShenQingBianGengActivity design = Robolectric.buildActivity(SheJiShenQingBianGengActivity.class, open).setup().get();
        chain(design, R.id.tv_submit);
        type(design, R.id.et_before, "检查井间距50米");
        // With only the before text set, the form asks for the after text; with only the after
        // text set, it asks for the before text.
        click(design, R.id.tv_submit);
        assertEquals("请输入变更后内容", lastToast());
        // Clears the before field so the other message can be checked.
        type(design, R.id.et_before, "");
        type(design, R.id.et_after, "检查井间距40米");
        click(design, R.id.tv_submit);
        assertEquals("请输入变更前内容", lastToast());
        type(design, R.id.et_before, "检查井间距50米");
        type(design, R.id.et_bz_detail, "避让燃气管");
        addCell(design, R.id.mGridView);
        album(design, "/upload/13902.jpg");
        click(design, R.id.tv_submit);
        confirm();
        waitFor("design change", design::isFinishing);
        apply = last("taskApplies");
        // The design change uses item code 3002 and its own process 13002, and keeps the photo in
        // taskFiles.
        assertEquals(3002, apply.get("itemCode").getAsInt());
        assertEquals("检查井间距40米", apply.get("after").getAsString());
        assertEquals("/upload/13902.jpg", apply.getAsJsonArray("taskFiles").get(0).getAsJsonObject().get("projectFileUrl").getAsString());
        assertEquals("13002", last("audits").get("processId").getAsString());
    }

    @Test
    public void completionApplicationGoesToAudit() throws Exception {
        login();
        MySelfInfo.getInstance().setOrderId("12205");
        // The completion screen is handed the task detail as the "TaskInfoModel" extra.
        Intent open = new Intent().putExtra("TaskInfoModel", taskInfo("12205"));
        ApplyFinishTaskActivity screen = Robolectric.buildActivity(ApplyFinishTaskActivity.class, open).setup().get();
        // tv_people echoes the task name once the screen has read the model.
        waitFor("echo", () -> "滨河路污水主管敷设工单".equals(shown(screen, R.id.tv_people)));
        chain(screen, R.id.tv_next);
        // The completion photos live in an UploadEditImageFragment in fl_wgzp.
        UploadEditImageFragment photos = (UploadEditImageFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_wgzp);
        // Pauses for the double-tap guard, then taps cell 0, which is the grid's add cell while
        // there are no photos yet.
        Thread.sleep(550);
        ((android.widget.AdapterView<?>) photos.getView().findViewById(R.id.mGridView)).performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
        album(screen, "/upload/13903.jpg");
        // The picked photo is now the fragment's only model.
        assertEquals(1, photos.models.size());
        type(screen, R.id.et_bz, "管道敷设完成");
        click(screen, R.id.tv_next);
        confirm();
        waitFor("applied", screen::isFinishing);

        // The completion is stored with the remark as content and the photo in taskFiles1, filed
        // under item code 3003 and process 13003, and the task moves to status 9.
        JsonObject finish = last("taskFinishes");
        assertEquals("管道敷设完成", finish.get("content").getAsString());
        assertEquals("/upload/13903.jpg", finish.getAsJsonArray("taskFiles1").get(0).getAsJsonObject().get("projectFileUrl").getAsString());
        assertEquals(3003, last("taskApplies").get("itemCode").getAsInt());
        assertEquals("13003", last("audits").get("processId").getAsString());
        assertEquals(9, row("tasks", "12205").get("status").getAsInt());
    }

    @Test
    public void completionWithoutOrderDetailClosesWithMessage() throws Exception {
        login();
        // Without a task detail extra, setup already shows the toast and finishes the screen.
        ApplyFinishTaskActivity screen = Robolectric.buildActivity(ApplyFinishTaskActivity.class, new Intent()).setup().get();
        assertEquals("未获取到订单信息", lastToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rectificationCompletionGoesToAudit() throws Exception {
        login();
        MySelfInfo.getInstance().setOrderId("12207");
        Intent open = new Intent().putExtra("TaskInfoModel", taskInfo("12207"));
        ZhengGaiFinishActivity screen = Robolectric.buildActivity(ZhengGaiFinishActivity.class, open).setup().get();
        // tv_start echoes the start date from the task detail.
        waitFor("echo", () -> "2026-12-12".equals(shown(screen, R.id.tv_start)));
        chain(screen, R.id.tv_submit);
        addCell(screen, R.id.mGridView);
        album(screen, "/upload/13904.jpg");
        type(screen, R.id.et_bz, "井盖标高已调整");
        click(screen, R.id.tv_submit);
        confirm();
        waitFor("applied", screen::isFinishing);
        assertEquals("操作成功", lastToast());

        JsonObject finish = last("taskFinishes");
        // The record is stored as finish type 2 under item code 3004, and the rectification order
        // moves to status 6.
        assertEquals(2, finish.get("finishType").getAsInt());
        assertEquals("/upload/13904.jpg", finish.getAsJsonArray("taskFiles1").get(0).getAsJsonObject().get("projectFileUrl").getAsString());
        assertEquals(3004, last("taskApplies").get("itemCode").getAsInt());
        assertEquals(6, row("tasks", "12207").get("status").getAsInt());
    }
}
