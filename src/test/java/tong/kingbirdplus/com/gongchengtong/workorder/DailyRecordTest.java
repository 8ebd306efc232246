/*
 * Drives StartingWorkActivity under Robolectric for daily construction (SHIGONG) and rectification
 * (ZHENGGAI) records and checks what reaches StandInServer's store. Each test logs in and opens
 * the screen with open(). Submit is refused until each required part is filled, while safetyPhoto
 * and processPhoto add the photos and submit saves the record. The saved JSON is read back with
 * last() and url(). A second open() with status 1 loads today's record, and the test checks that
 * the edit changes that record rather than adding one. The last test checks that the rectification
 * hub asks the server before it opens the record form.
 */
package tong.kingbirdplus.com.gongchengtong.workorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.RealTimeWorkingFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.SelectTextPhotoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.TaskType;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.StartingWorkActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ZhengGaiOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderFormsTest.addCell;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderFormsTest.album;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderFormsTest.confirm;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderFormsTest.last;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderFormsTest.shown;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderFormsTest.taskInfo;

/** Daily construction and rectification records: new, required fields, editing today's. */
public class DailyRecordTest extends JobTest {

    /**
     * Builds and sets up the record screen for a task, with the order id put into MySelfInfo
     * before setup. Only status 1 adds the ShiGongStatus extra: the tests use 1 to reopen the
     * screen on today's saved record and 0 to start a new one.
     */
    static StartingWorkActivity open(String taskId, TaskType type, int status) throws Exception {
        MySelfInfo.getInstance().setOrderId(taskId);
        Intent intent = new Intent().putExtra("TaskInfoModel", taskInfo(taskId)).putExtra("taskType", type);
        if (status == 1) {
            intent.putExtra("ShiGongStatus", 1);
        }
        return Robolectric.buildActivity(StartingWorkActivity.class, intent).setup().get();
    }

    /** A safety photo: album through SelectTextPhotoActivity, then the environment row `env`. */
    static void safetyPhoto(StartingWorkActivity screen, String path, int env) throws Exception {
        // Adding a cell to the safety grid must start SelectTextPhotoActivity for a result, so
        // that pending intent is taken and checked before the picker is built from it.
        addCell(screen, R.id.mGridView);
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectTextPhotoActivity.class.getName(), open.intent.getComponent().getClassName());
        SelectTextPhotoActivity select = Robolectric.buildActivity(SelectTextPhotoActivity.class, open.intent).setup().get();
        album(select, path);
        ListView texts = select.findViewById(R.id.mListView);
        // The picker offers 13 environment rows, so env must lie in 0..12.
        assertEquals(13, texts.getAdapter().getCount());
        click(select, R.id.title_rtv);
        assertEquals("请选择施工环境", lastToast()); // nothing is chosen before a tap
        // Builds row env from the adapter and taps its item layout to choose it, so the second tap
        // on the title button can finish the picker.
        texts.getAdapter().getView(env, null, texts).findViewById(R.id.ll_item).performClick();
        click(select, R.id.title_rtv);
        assertTrue(select.isFinishing());
        // The two activities are driven separately, so the picker's result is handed back to the
        // record screen by hand, matched to the intent that started it.
        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    static void processPhoto(StartingWorkActivity screen, String path) throws Exception {
        // Process photos go to the second grid and straight to the album, with no environment
        // step.
        addCell(screen, R.id.mGridView2);
        album(screen, path);
    }

    static void submit(StartingWorkActivity screen) throws Exception {
        // A save needs the click and then confirm(), and the screen finishing is the sign that the
        // save went through.
        click(screen, R.id.tv_submit);
        confirm();
        waitFor("saved", screen::isFinishing);
    }

    static String url(JsonObject record, String list, int i) {
        // Returns the projectFileUrl of entry i in a file list of the saved record. The tests use
        // taskFileList1 for safety photos and taskFileList2 for process photos.
        return record.getAsJsonArray(list).get(i).getAsJsonObject().get("projectFileUrl").getAsString();
    }

    @Test
    public void constructionRecordWithMaterialsAndHiddenWorksThenEdited() throws Exception {
        login();
        StartingWorkActivity screen = open("12205", TaskType.SHIGONG, 0);
        RealTimeWorkingFragment work = (RealTimeWorkingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The fragment's materials are only in place after loading, so the test waits for both
        // entries before it reads the remaining quantity.
        waitFor("materials", () -> work.matterEditBeans.size() == 2);
        assertEquals("700", work.matterEditBeans.get(0).getMaxNum()); // 1200 less 500 used on earlier days

        // Each early submit is refused with a toast naming the first missing part, in this order:
        // safety photo, process photo, construction log.
        click(screen, R.id.tv_submit);
        assertEquals("请上传安全照片", lastToast());
        safetyPhoto(screen, "/upload/13911.jpg", 1);
        // Choosing an environment fills et_bz. The text is kept here because the saved record must
        // carry it both as safeRemind and as the photo's secureAmbient.
        String env = shown(screen, R.id.et_bz);
        assertFalse(env.isEmpty());
        click(screen, R.id.tv_submit);
        assertEquals("请填写施工过程照片", lastToast());
        processPhoto(screen, "/upload/13912.jpg");
        click(screen, R.id.tv_submit);
        assertEquals("请填写施工记录", lastToast());
        type(screen, R.id.et_bz2, "K0+500至K0+650管道敷设");

        Thread.sleep(550);
        // Adding a hidden-works row makes that row required, so an empty row blocks submit with a
        // message that names row 1.
        work.getView().findViewById(R.id.tv_work_add).performClick();
        click(screen, R.id.tv_submit);
        assertEquals("请填写第1条隐蔽工程的名称", lastToast());
        ListView hides = work.getView().findViewById(R.id.mListView1);
        View hide = hides.getAdapter().getView(0, null, hides);
        ((TextView) hide.findViewById(R.id.tv_name)).setText("管道基础垫层");
        ((TextView) hide.findViewById(R.id.tv_num)).setText("150");
        ((TextView) hide.findViewById(R.id.tv_unit)).setText("米");
        ListView matters = work.getView().findViewById(R.id.mListView2);
        ((TextView) matters.getAdapter().getView(0, null, matters).findViewById(R.id.et_use)).setText("150");
        submit(screen);

        JsonObject record = last("taskRecords");
        // cDate is compared with the device date in yyyy-MM-dd form, so the record must be dated
        // the day the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, record.get("cDate").getAsString());
        assertEquals(env, record.get("safeRemind").getAsString());
        assertEquals("/upload/13911.jpg", url(record, "taskFileList1", 0));
        assertEquals(env, record.getAsJsonArray("taskFileList1").get(0).getAsJsonObject().get("secureAmbient").getAsString());
        assertEquals("/upload/13912.jpg", url(record, "taskFileList2", 0));
        JsonArray used = record.getAsJsonArray("matterVOList");
        assertEquals("150", used.get(0).getAsJsonObject().get("taskMatterNum").getAsString());
        assertEquals("0", used.get(1).getAsJsonObject().get("taskMatterNum").getAsString());
        assertEquals("管道基础垫层", record.getAsJsonArray("taskHideList").get(0).getAsJsonObject().get("hideName").getAsString());

        // today's record is edited: the screen loads it, and the update keeps one record for the day
        int records = StandInServer.store().list("taskRecords").size();
        // The record count was taken before this reopen, so the check after the edit shows an
        // update and not an insert.
        StartingWorkActivity edit = open("12205", TaskType.SHIGONG, 1);
        waitFor("today's record", () -> "K0+500至K0+650管道敷设".equals(shown(edit, R.id.et_bz2)));
        RealTimeWorkingFragment editWork = (RealTimeWorkingFragment) edit.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Both materials and the single hidden-works row are read back from the saved record, and
        // the first material shows the 150 used earlier.
        waitFor("its materials", () -> editWork.matterEditBeans.size() == 2 && editWork.taskHideBeans.size() == 1);
        assertEquals("150", editWork.matterEditBeans.get(0).getTaskMatterNum());
        type(edit, R.id.et_bz2, "K0+500至K0+700管道敷设");
        ListView editMatters = editWork.getView().findViewById(R.id.mListView2);
        ((TextView) editMatters.getAdapter().getView(0, null, editMatters).findViewById(R.id.et_use)).setText("200");
        submit(edit);
        // A successful edit hands the result "1" back to its caller.
        assertEquals("1", shadowOf(edit).getResultIntent().getStringExtra("result"));
        // The day still has one record. It now holds the new log, 200 units of the first material,
        // one hidden-works row and the original safety photo.
        assertEquals(records, StandInServer.store().list("taskRecords").size());
        record = last("taskRecords");
        assertEquals("K0+500至K0+700管道敷设", record.get("constructionLog").getAsString());
        assertEquals("200", record.getAsJsonArray("matterVOList").get(0).getAsJsonObject().get("taskMatterNum").getAsString());
        assertEquals(1, record.getAsJsonArray("taskHideList").size());
        assertEquals("/upload/13911.jpg", url(record, "taskFileList1", 0));
    }

    @Test
    public void rectificationRecordThenEditedWithPhotoReplaced() throws Exception {
        login();
        StartingWorkActivity screen = open("12207", TaskType.ZHENGGAI, 0);
        // Rectification hides the fragment area, so there are no materials or hidden works to fill
        // and only the photos and the log are required.
        assertEquals(View.GONE, screen.findViewById(R.id.fl_content).getVisibility());
        safetyPhoto(screen, "/upload/13921.jpg", 0);
        click(screen, R.id.tv_submit);
        assertEquals("请填写整改过程照片", lastToast());
        processPhoto(screen, "/upload/13922.jpg");
        click(screen, R.id.tv_submit);
        assertEquals("请填写整改记录", lastToast());
        type(screen, R.id.et_bz2, "雨水口重新勾缝");
        submit(screen);
        // Rectification records are stored under taskChanges, not taskRecords.
        JsonObject record = last("taskChanges");
        assertEquals("雨水口重新勾缝", record.get("constructionLog").getAsString());
        assertEquals("/upload/13922.jpg", url(record, "taskFileList2", 0));

        // the edit replaces the process photo: the removed one's upload goes too
        StartingWorkActivity edit = open("12207", TaskType.ZHENGGAI, 1);
        waitFor("today's record", () -> "雨水口重新勾缝".equals(shown(edit, R.id.et_bz2)));
        AdapterView<?> process = edit.findViewById(R.id.mGridView2);
        // Deleting cell 0 of the process grid drops the saved photo before the new one is added,
        // so the list ends with exactly one entry.
        process.getAdapter().getView(0, null, process).findViewById(R.id.iv_delete).performClick();
        processPhoto(edit, "/upload/13923.jpg");
        type(edit, R.id.et_bz2, "雨水口重新勾缝并清理");
        submit(edit);
        record = last("taskChanges");
        assertEquals("雨水口重新勾缝并清理", record.get("constructionLog").getAsString());
        assertEquals(1, record.getAsJsonArray("taskFileList2").size());
        assertEquals("/upload/13923.jpg", url(record, "taskFileList2", 0));
        // The removed photo's file is gone from the store, while the untouched safety photo's file
        // stays.
        assertFalse(StandInServer.store().files.containsKey("/upload/13922.jpg"));
        assertTrue(StandInServer.store().files.containsKey("/upload/13921.jpg"));
    }

    @Test
    public void rectificationHubAsksTheServerFirst() throws Exception {
        login();
        // refused rectification, no record yet: completion is refused, a record may be written
        ZhengGaiOrderActivity hub = WorkOrderDetailTest.open(ZhengGaiOrderActivity.class, 12210, "东环路配电箱安装工单");
        WorkOrderDetailTest.detailList(hub);
        click(hub, R.id.tv_zp);
        waitFor("reason", () -> "请先填写整改记录".equals(lastToast()));
        click(hub, R.id.tv_gqzb);
        // The one-element array lets the lambda keep the intent it pulled. Each poll takes one
        // started entry and rejects entries with requestCode -1, until the form started for a
        // result turns up.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor("record form", () -> (started[0] = shadowOf(hub).getNextStartedActivityForResult()) != null
                && started[0].requestCode != -1);
        ShadowActivity.IntentForResult start = started[0];
        assertEquals(StartingWorkActivity.class.getName(), start.intent.getComponent().getClassName());
        // The hub starts the form with request code 666 and the rectification task type.
        assertEquals(666, start.requestCode);
        assertEquals(TaskType.ZHENGGAI, start.intent.getSerializableExtra("taskType"));

        // rectification completion in audit: no more records
        ZhengGaiOrderActivity audited = WorkOrderDetailTest.open(ZhengGaiOrderActivity.class, 12211, "滨河路闭水试验工单");
        WorkOrderDetailTest.detailList(audited);
        Thread.sleep(550);
        click(audited, R.id.tv_gqzb);
        waitFor("reason", () -> "整改完成正在审核中，无法填写整改记录".equals(lastToast()));
        ShadowActivity.IntentForResult next;
        // Drains every started entry and requires requestCode -1 on each one, showing that the
        // refusal opened no form for a result.
        while ((next = shadowOf(audited).getNextStartedActivityForResult()) != null) {
            assertEquals(-1, next.requestCode); // nothing opened for a result
        }
    }
}
