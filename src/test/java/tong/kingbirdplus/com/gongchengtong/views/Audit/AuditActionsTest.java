/*
 * Drives the audit screens through each action an auditor or applicant takes, then checks the
 * result both on screen and in the records held by StandInServer.store(). The static helpers at
 * the top are shared with the other audit tests. application and step read an audit record and one
 * entry of its chain. open, openFromTab and confirmDialog reach a form and answer its confirm
 * dialog, and waitFinished waits for a screen to close. Each test signs in first and then follows
 * the same order as the user: open the form, wait for it to load, type, tap a button, confirm the
 * dialog, then assert.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.event.EventBusType;
import tong.kingbirdplus.com.gongchengtong.model.QualificationsModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.record.WriteSignActivity;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.AddCostReturnActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Approving, rejecting, replying, executing, changing the chain and confirming. */
public class AuditActionsTest extends JobTest {

    /**
     * Looks up the record in the "audits" collection whose "id" field equals id. Every later
     * assertion reads the store again through this, so it always sees the record as the last
     * request left it.
     */
    static JsonObject application(String id) {
        return StandInServer.store().find("audits", "id", id);
    }

    /**
     * Returns entry i (counted from 0) of the application's "chain" array. This fails if the
     * record or that index is missing, so a wrong id breaks the test at once instead of comparing
     * against null.
     */
    static JsonObject step(String id, int i) {
        return application(id).getAsJsonArray("chain").get(i).getAsJsonObject();
    }

    /** Confirms the dialog the screen shows. */
    static void confirmDialog() {
        // Takes whatever dialog was shown most recently. If no dialog has been shown, or the
        // latest one has no tv_confirm, this throws, which is why tests that may not get a dialog
        // call confirmDialogIfShown instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * setup() runs the activity through create, start and resume, so the form has begun loading
     * its data when this returns. Callers still wait for its text before acting.
     */
    static FormBaseActivity open(Intent form) {
        return Robolectric.buildActivity(FormBaseActivity.class, form).setup().get();
    }

    /**
     * Polls isFinishing() rather than checking it once, because the screen closes only after the
     * submit request comes back.
     */
    static void waitFinished(final Activity activity) throws Exception {
        waitFor("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Opens the inbox tab (2 copied, 3 to execute) and its first row. */
    static FormBaseActivity openFromTab(int tab) throws Exception {
        // The "index" extra picks the tab the inbox opens on. The tabs used here hold exactly one
        // row, so waitRows(…, 1) is the ready signal. Position 1 is that first row, because the
        // list puts one header view at position 0.
        AuditListActivity inbox = Robolectric.buildActivity(AuditListActivity.class,
                new Intent().putExtra("index", tab)).setup().get();
        AuditInboxTest.waitRows(inbox, 1);
        // Waits past the list's guard that ignores a tap made within 500 ms of the previous one.
        Thread.sleep(600);
        AuditInboxTest.listOf(inbox).performItemClick(null, 1, 0);
        return open(nextStarted(inbox));
    }

    @Test
    public void approvingMovesTheApplicationOnAndDropsItFromTheInbox() throws Exception {
        AuditInboxTest.signIn();
        Intent opened = AuditFormsTest.openFromInbox("滨河路雨污分流投标保证金");
        FormBaseActivity form = open(opened);
        // A second screen is built from the same intent before the approval is made, so it still
        // shows the application as pending when the server has already moved it on.
        FormBaseActivity stale = open(opened);
        AuditFormsTest.waitShown(form, "金额无误");
        type(form, R.id.et_audit, "同意缴纳");
        // The counter shows the opinion's length over its limit: the four characters just typed
        // give "4/500".
        assertEquals("4/500", ((android.widget.TextView) form.findViewById(R.id.tv_text_num)).getText().toString());
        click(form, R.id.tv_pass);
        confirmDialog();
        waitFinished(form);
        assertEquals("操作成功", lastToast());
        // After the approval, chain step 1 (the current auditor) holds status 5 and the typed
        // opinion. Step 2 gets status 3, the value pendingFor counts as waiting, and auditUserId
        // moves to that next auditor, 11002.
        assertEquals(5, step("11030", 1).get("status").getAsInt());
        assertEquals("同意缴纳", step("11030", 1).get("auditRemark").getAsString());
        assertEquals(3, step("11030", 2).get("status").getAsInt());
        assertEquals(11002, application("11030").get("auditUserId").getAsInt());

        // a second screen still open on it is refused with the server's reason and stays open
        AuditFormsTest.waitShown(stale, "审核历程");
        // The stale screen also needs an opinion before it sends, so the refusal really comes from
        // the server and not from the empty-opinion check.
        type(stale, R.id.et_audit, "同意");
        click(stale, R.id.tv_pass);
        confirmDialog();
        waitFor("the refusal", () -> "该申请已审核".equals(lastToast()));
        assertFalse(stale.isFinishing());

        // With 16 rows the first page is full. Pulling up loads the second page, so the loop below
        // checks every pending row, not just the first page.
        AuditListActivity inbox = Robolectric.buildActivity(AuditListActivity.class).setup().get();
        AuditInboxTest.waitRows(inbox, 16);
        AuditInboxTest.pullUp(inbox);
        waitFor("second page", () -> AuditInboxTest.rows(inbox) > 16);
        for (int i = 0; i < AuditInboxTest.rows(inbox); i++) {
            assertFalse(AuditInboxTest.rowText(inbox, i, R.id.tv_title).equals("滨河路雨污分流投标保证金"));
        }
    }

    @Test
    public void rejectingNeedsAnOpinionAndEndsTheApplication() throws Exception {
        AuditInboxTest.signIn();
        FormBaseActivity form = open(AuditFormsTest.openFromInbox("标书制作费"));
        AuditFormsTest.waitShown(form, "审核历程");
        // The first attempt is made without typing an opinion. The expected result is a toast, the
        // application still at status 3, and the form still open, so nothing was sent.
        click(form, R.id.tv_turndown);
        confirmDialog();
        assertEquals("请输入审核意见！", lastToast());
        assertEquals(3, application("11040").get("status").getAsInt());
        assertFalse(form.isFinishing());

        type(form, R.id.et_audit, "费用不在预算内");
        click(form, R.id.tv_turndown);
        confirmDialog();
        waitFinished(form);
        // A rejection sets the application and chain step 0 to status 4, and step 1 (this auditor)
        // to 9.
        assertEquals(4, application("11040").get("status").getAsInt());
        assertEquals(4, step("11040", 0).get("status").getAsInt());
        assertEquals(9, step("11040", 1).get("status").getAsInt());
    }

    @Test
    public void rejectingACompletionReturnsTheWorkOrderToConstruction() throws Exception {
        AuditInboxTest.signIn();
        FormBaseActivity form = open(AuditFormsTest.openFromInbox("东三环电缆敷设完工"));
        AuditFormsTest.waitShown(form, "审核历程");
        type(form, R.id.et_audit, "绝缘测试报告缺页");
        click(form, R.id.tv_turndown);
        confirmDialog();
        waitFinished(form);
        // Rejecting a completion application also changes three linked records: the task, its
        // apply record and its finish record. The finish record stores the status as a string, so
        // it is read with getAsString.
        assertEquals(4, StandInServer.store().find("tasks", "id", "12206").get("status").getAsInt());
        assertEquals(4, StandInServer.store().find("taskApplies", "id", "12804").get("status").getAsInt());
        assertEquals("4", StandInServer.store().find("taskFinishes", "id", "12602").get("status").getAsString());
    }

    @Test
    public void copiedPersonRepliesAndTheReplyCanBeViewed() throws Exception {
        AuditInboxTest.signIn();
        // Tab 2 holds the copied applications. The form shows the reply action in its title bar
        // once the record has loaded, so the test waits for that text before tapping.
        FormBaseActivity form = openFromTab(2);
        waitFor("the reply button", () -> "添加回复".contentEquals(((android.widget.TextView) form.findViewById(R.id.title_rtv)).getText()));
        click(form, R.id.title_rtv);
        Intent add = nextStarted(form);
        // The reply screen is given the copier entry's id, and the reply is saved against that
        // entry.
        assertEquals("11511", add.getStringExtra("copierId"));
        AddCCActivity reply = Robolectric.buildActivity(AddCCActivity.class, add).setup().get();
        click(reply, R.id.btn_submit);
        // The dialog is optional here: an empty reply may be refused by a toast alone, without a
        // confirm dialog.
        confirmDialogIfShown();
        assertEquals("请填写回复意见", lastToast());
        type(reply, R.id.et_content, "差旅标准已核对");
        click(reply, R.id.btn_submit);
        confirmDialogIfShown();
        waitFinished(reply);
        // The reply is written to copiers[0] of application 11301, together with status 2.
        JsonObject copier = application("11301").getAsJsonArray("copiers").get(0).getAsJsonObject();
        assertEquals("差旅标准已核对", copier.get("copierRemark").getAsString());
        assertEquals(2, copier.get("status").getAsInt());

        // Viewing uses a different copier id, 11512, whose reply is already in the seeded data.
        // This way the view is tested on its own and does not depend on the reply just saved.
        CCActivity view = Robolectric.buildActivity(CCActivity.class, new Intent().putExtra("copierId", "11512")).setup().get();
        waitFor("the reply", () -> AuditFormsTest.texts(view.getWindow().getDecorView()).contains("已知悉"));
    }

    /**
     * getLatestDialog can return a dialog that has already been dismissed, or one without a
     * confirm button. All three conditions must hold before the click, otherwise that earlier
     * dialog would be clicked again.
     */
    private static void confirmDialogIfShown() {
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null) {
            confirmDialog();
        }
    }

    @Test
    public void executorRecordsAResultAndOneCanBeViewed() throws Exception {
        AuditInboxTest.signIn();
        // Tab 3 holds the applications this user must execute. The title bar's end button appears
        // only after the form has loaded.
        FormBaseActivity form = openFromTab(3);
        waitFor("the end button", () -> "结束".contentEquals(((android.widget.TextView) form.findViewById(R.id.title_rtv)).getText()));
        click(form, R.id.title_rtv);
        Intent add = nextStarted(form);
        assertEquals("11611", add.getStringExtra("executeId"));
        AddExecuteActivity execute = Robolectric.buildActivity(AddExecuteActivity.class, add).setup().get();
        type(execute, R.id.et_content, "水泥已入库");
        click(execute, R.id.btn_submit);
        confirmDialog();
        waitFinished(execute);
        // The result is saved on the application's single "executor" object, not on an array
        // entry, and it moves that object to status 2.
        JsonObject executor = application("11302").getAsJsonObject("executor");
        assertEquals("水泥已入库", executor.get("executeRemark").getAsString());
        assertEquals(2, executor.get("status").getAsInt());

        ExecuteActivity view = Robolectric.buildActivity(ExecuteActivity.class, new Intent().putExtra("executeId", "11612")).setup().get();
        waitFor("the result", () -> AuditFormsTest.texts(view.getWindow().getDecorView()).contains("发票已开具并寄出"));
    }

    @Test
    public void applicantChangesTheApprovalChain() throws Exception {
        AuditInboxTest.signIn();
        // The cost application screen loads the default approval chain on its own. The test waits
        // until the current approver's name appears in it.
        ActivityController<AddCostReturnActivity> controller = Robolectric.buildActivity(AddCostReturnActivity.class).setup();
        AddCostReturnActivity apply = controller.get();
        waitFor("the chain", () -> AuditFormsTest.texts(apply.findViewById(R.id.fl_content)).contains("王强"));
        ListView timeline = (ListView) apply.findViewById(R.id.fl_content).findViewById(R.id.mListView);
        for (int i = 0; i < timeline.getAdapter().getCount(); i++) {
            // Each timeline row is rendered fresh through the adapter with no recycled view. Only
            // the row whose change link is visible gets clicked, and that click starts the picker.
            View row = timeline.getAdapter().getView(i, null, timeline);
            View change = row.findViewById(R.id.tv_title_right);
            if (change != null && change.getVisibility() == View.VISIBLE) {
                change.performClick();
            }
        }
        Intent pick = nextStarted(apply);
        assertEquals(ProgressListActivity.class.getName(), pick.getComponent().getClassName());
        // The tap below at position 2 picks the second process, since position 0 of this list is a
        // header. The picker returns the chosen process as its result.
        ProgressListActivity list = Robolectric.buildActivity(ProgressListActivity.class, pick).setup().get();
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView()
                .performItemClick(null, 2, 0);
        // Robolectric does not pass results between activities by itself. The picker's result
        // intent is read from its shadow and handed back to the caller as if it had come back from
        // startActivityForResult.
        Intent chosen = Shadows.shadowOf(list).getResultIntent();
        Shadows.shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, chosen);
        // The change is proven when the old approver's name is gone and the new chain's approver
        // is shown.
        waitFor("the new chain", () -> !AuditFormsTest.texts(apply.findViewById(R.id.fl_content)).contains("王强")
                && AuditFormsTest.texts(apply.findViewById(R.id.fl_content)).contains("张伟"));
    }

    @Test
    public void confirmerSignsASupplierQualificationAndViewsASignature() throws Exception {
        AuditInboxTest.signIn();
        // Tab 4 holds the confirmations, and it has two rows. Position 1 opens the first one, the
        // supplier qualification.
        AuditListActivity inbox = Robolectric.buildActivity(AuditListActivity.class, new Intent().putExtra("index", 4)).setup().get();
        AuditInboxTest.waitRows(inbox, 2);
        Thread.sleep(600);
        AuditInboxTest.listOf(inbox).performItemClick(null, 1, 0);
        FormBaseActivity form = open(nextStarted(inbox));
        waitFor("the application", () -> "京燕管业供应商资格".contentEquals(((android.widget.EditText) form.findViewById(R.id.et_name)).getText()));
        // The confirmer changes the application's name before passing it. The new name is checked
        // on the saved record below.
        type(form, R.id.et_name, "京燕管业供应商准入");
        type(form, R.id.et_audit, "资料已核");
        click(form, R.id.tv_pass);
        // For this kind of application, passing does not send at once. It opens the signature
        // screen with the "sign" flag set and the status to record.
        Intent sign = nextStarted(form);
        assertEquals(WriteSignActivity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getBooleanExtra("sign", false));
        // The signature step (tested with WriteSignActivity itself) ends by posting its uploads.
        EventBusType.Qualifications signed = new EventBusType.Qualifications();
        signed.setSignFile(uploaded("/upload/audit/sign-1.png"));
        signed.setVideoFile(uploaded("/upload/audit/video-1.mp4"));
        // The status carried in the intent is copied into the event unchanged, so the form records
        // the status it chose itself. The default 0 applies only if the extra is missing.
        signed.setStatus(sign.getIntExtra("status", 0));
        EventBus.getDefault().post(signed);
        waitFinished(form);
        // Both the edited name and this confirmer's entry are saved on confirm 11401. The entry is
        // auditSupplier[0], with status 5 and the signature's upload path.
        JsonObject confirm = StandInServer.store().find("confirms", "id", "11401");
        assertEquals("京燕管业供应商准入", confirm.getAsJsonObject("obj").get("applyName").getAsString());
        JsonObject mine = confirm.getAsJsonArray("auditSupplier").get(0).getAsJsonObject();
        assertEquals(5, mine.get("status").getAsInt());
        assertEquals("/upload/audit/sign-1.png", mine.getAsJsonObject("signImage").get("projectFileUrl").getAsString());

        // The viewer receives a serialized Audit that carries only an id. It loads the rest
        // itself, with 11412 being a confirmation that already holds a remark and a video.
        QualificationsModel.Audit audit = new QualificationsModel.Audit();
        audit.setId("11412");
        AuditConfirmActivity view = Robolectric.buildActivity(AuditConfirmActivity.class, new Intent().putExtra("audit", audit)).setup().get();
        waitFor("the remark", () -> "核心企业确认".contentEquals(((android.widget.TextView) view.findViewById(R.id.tv_content)).getText()));
        view.findViewById(R.id.iv_play).performClick();
        Intent play = nextStarted(view);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void confirmerRejectsAFinancingApplicationWithItsTabs() throws Exception {
        AuditInboxTest.signIn();
        AuditListActivity inbox = Robolectric.buildActivity(AuditListActivity.class, new Intent().putExtra("index", 4)).setup().get();
        AuditInboxTest.waitRows(inbox, 2);
        Thread.sleep(600);
        // Position 2 is the second confirmation row, the financing application.
        AuditInboxTest.listOf(inbox).performItemClick(null, 2, 0);
        FormBaseActivity form = open(nextStarted(inbox));
        waitFor("the application", () -> "500000".contentEquals(((android.widget.EditText) form.findViewById(R.id.et_amount)).getText()));
        // Tabs 2 and 4 load other data (the company's credit code, the required materials). Going
        // back to tab 1 must show the application's fields again before they are edited.
        form.findViewById(R.id.rb2).performClick();
        AuditFormsTest.waitShown(form, "91110115MA0011223X");
        form.findViewById(R.id.rb4).performClick();
        AuditFormsTest.waitShown(form, "提供近三个月银行流水");
        click(form, R.id.rb1);
        waitFor("the application again", () -> "500000".contentEquals(((android.widget.EditText) form.findViewById(R.id.et_amount)).getText()));
        type(form, R.id.et_content, "采购款融资，分两期");
        type(form, R.id.et_audit, "金额过大");
        click(form, R.id.tv_turndown);
        // Rejecting also goes through the signature screen. It is passed status 4, and the face
        // check flag is set because of this application's data.
        Intent sign = nextStarted(form);
        assertEquals(WriteSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(4, sign.getIntExtra("status", 0));
        assertTrue(sign.getBooleanExtra("face", false)); // this application asks for the face check
        EventBusType.Qualifications signed = new EventBusType.Qualifications();
        signed.setSignFile(uploaded("/upload/audit/sign-2.png"));
        signed.setVideoFile(uploaded("/upload/audit/video-2.mp4"));
        signed.setStatus(4);
        EventBus.getDefault().post(signed);
        waitFinished(form);
        JsonObject confirm = StandInServer.store().find("confirms", "id", "11402");
        assertEquals("采购款融资，分两期", confirm.getAsJsonObject("obj").get("descr").getAsString());
        JsonObject mine = confirm.getAsJsonArray("auditSupplier").get(0).getAsJsonObject();
        assertEquals(4, mine.get("status").getAsInt());
        // The edited description is saved on the application object ("obj"), while the opinion
        // becomes this confirmer's remark.
        assertEquals("金额过大", mine.get("remark").getAsString());
    }

    /**
     * Builds an upload response the way the signature screen's uploads return it, with both the
     * file URL and the file name set.
     */
    static UploadImageModel uploaded(String path) {
        UploadImageModel model = new UploadImageModel();
        UploadImageModel.Bean bean = new UploadImageModel.Bean();
        bean.setProjectFileUrl(path);
        // The file name is the text after the last '/'. For "/upload/audit/sign-1.png" that gives
        // "sign-1.png". A path with no '/' gives -1 + 1 = 0, which keeps the whole path.
        bean.setFileName(path.substring(path.lastIndexOf('/') + 1));
        model.setData(bean);
        return model;
    }
}
