/*
 * Drives the cost screens under Robolectric against the StandInServer store: the claim list,
 * search and deletion, creating and editing a reimbursement with its project, task and expense
 * lines, the read-only views with their logs and snapshots, and personnel costs. settle is the
 * common synchronisation step: it waits until OkHttpUtils has no running call, then idles the main
 * looper so the answers' callbacks have run. confirm, started, handBack, pullDown, keys, choose
 * and pickDate stand in for user gestures and activity results. Row helpers come from
 * QualityCheckTest, and the store is read back to check what each submission sent.
 */
package tong.kingbirdplus.com.gongchengtong.workorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.PhotoAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.AddCostDetailedActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.AddCostReturnActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.CostDetailedAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.CostDetailedDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.CostManagerActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.CostReturnActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.PersonnelCostActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.PersonnelCostDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.SearchCostActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.SearchProjectActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.SearchTaskActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.ProjectInfoByContractModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.pullUp;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.row;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.rows;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.tapRow;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.text;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.waitRows;

/** Costs: the claim list and search, a reimbursement's creation, edit and deletion, its views; personnel costs. */
public class CostTest extends JobTest {

    /** Waits until no request is under way and their answers have run. */
    static void settle() throws Exception {
        // The order matters: the test first waits until OkHttp's dispatcher reports no running
        // calls, then idles the main looper so the callbacks those answers posted run. Idling
        // first could run before the answers arrive. Calls still queued rather than running are
        // not counted, and a request issued during the idle is not waited for.
        waitFor("requests", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog last shown (DialogNotify) and lets its request go out and come back. */
    static void confirm() throws Exception {
        // Works only if the latest dialog's layout has a tv_confirm view.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
    }

    /** The screen an activity started for a result, checked for its class and request code. */
    static Intent started(Activity from, Class<?> screen, int request) {
        // Pops the next entry from the shadow's queue of activities started for a result. If
        // nothing was started, next is null and the following line fails.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(request, next.requestCode);
        return next.intent;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void handBack(Activity to, Intent opened, Activity done) {
        // Checks that the screen has finished before passing its result, because a result is only
        // final once finish is called. Robolectric does not route results between separately built
        // activities, so the code and intent are delivered by hand.
        assertTrue(done.isFinishing());
        shadowOf(to).receiveResult(opened, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** A pull on a list with a single refresh listener, as the list hands it over on release. */
    @SuppressWarnings("unchecked")
    static void pullDown(PullToRefreshListView list) throws Exception {
        // The list is put into its refreshing state first, so a later isRefreshing of false proves
        // the screen itself ended the refresh after its answer. The single-callback
        // mOnRefreshListener is then read by reflection and called, as the list would on release.
        list.setRefreshing(false);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<ListView>) f.get(list)).onRefresh(list);
        settle();
    }

    /** Types text key by key, as the amount fields' checks see it. */
    static void keys(Activity activity, int id, String text) {
        // Each character is inserted at the cursor, so a TextWatcher on the field sees every
        // intermediate value as typing would. For example, keys "100" on the tax rate leaves "10",
        // because the field does not keep the third key.
        EditText field = activity.findViewById(id);
        field.setText("");
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    static ListView popupList() {
        // The list popups used here keep their entries in an mListView inside the latest popup
        // window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListView);
    }

    /** Chooses entry i of the list popup last shown. */
    static void choose(int i) {
        ListView list = popupList();
        // The choice is made by clicking the fresh row view's root, which carries the row's
        // listener; no item click is sent to the list.
        list.getAdapter().getView(i, null, list).findViewById(R.id.root).performClick();
    }

    /**
     * Opens the date dialog from tv_time, finds its DatePicker anywhere in the dialog's view tree
     * and sets the date. The month is reduced by one because DatePicker months are zero-based, so
     * 12 becomes 11 for December.
     */
    static void pickDate(Activity activity, int year, int month, int day) {
        activity.findViewById(R.id.tv_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) find(dialog.getWindow().getDecorView(), v -> v instanceof DatePicker)).updateDate(year, month - 1, day);
        // Pressing the positive button and idling the looper lets the date-set callback write the
        // field, for example "2026-12-14".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first pre-order search that returns the first view the predicate accepts, the starting
     * view included, or null when none matches.
     */
    static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The expense lines under a view (the add/edit form, a detail row). */
    static ListView lines(View view) {
        // Finds the first ListView whose adapter is a CostDetailedAdapter; on a view with no such
        // list it returns null.
        return (ListView) find(view, v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof CostDetailedAdapter);
    }

    static String line(Activity add, int i) {
        // Reads row i's tv_content from a freshly built view, so the text reflects the line
        // adapter's current data.
        ListView list = lines(add.getWindow().getDecorView());
        return text(list.getAdapter().getView(i, null, list), R.id.tv_content);
    }

    /** Every text a screen shows, its lists' rows included. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // Unlike a plain child walk, a ListView with an adapter contributes the texts of every
        // adapter row; a ListView without an adapter falls through to its children.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++) {
                out.addAll(texts(((ListView) view).getAdapter().getView(i, null, (ListView) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static void waitShown(Activity activity, String... wanted) throws Exception {
        for (String text : wanted) {
            // Each text gets its own wait and re-walks the whole window, so the texts may appear
            // in any order. Every one must be present at once only if none disappears meanwhile.
            waitFor("\"" + text + "\"", () -> texts(activity.getWindow().getDecorView()).contains(text));
        }
    }

    static JsonObject claim(String id) {
        return StandInServer.store().find("costs", "id", id);
    }

    /**
     * Takes the last element, relying on new records being appended to the end of the store's
     * array. An empty array throws.
     */
    static JsonObject last(String list) {
        JsonArray all = StandInServer.store().list(list);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** An ordinary-invoice line as the line screen hands it back (with one file). */
    static AddCostReturnActivity.Info plainLine(String amount) {
        // The fixed date, transport type, invoice type "1", purpose and one attached file give
        // each line a complete set of fields; only the amount varies between calls.
        AddCostReturnActivity.Info info = new AddCostReturnActivity.Info();
        info.setDateS("2026-12-15");
        info.setType("16001");
        info.setTypeName("交通费");
        info.setInvoiceType("1");
        info.setApplyAmount(amount);
        info.setPurpose("打车");
        GridViewImageModel file = new GridViewImageModel();
        file.setProjectFileUrl("/upload/cost/16901.jpg");
        ArrayList<GridViewImageModel> files = new ArrayList<>();
        files.add(file);
        info.setFiles(files);
        return info;
    }

    @Test
    public void listPagesOpensSearchesAndDeletes() throws Exception {
        login();
        CostManagerActivity list = Robolectric.buildActivity(CostManagerActivity.class).setup().get();
        // The first page holds 10 claims. Amounts are shown with thousands separators and two
        // decimals, for example 17,250.00.
        waitRows(list, 10);
        View top = row(list, R.id.mListView, 0);
        assertEquals("850.00元（用于交通费、餐费）", text(top, R.id.tv_content));
        assertEquals("费用报销", text(top, R.id.tv_name));
        assertEquals("张伟", text(top, R.id.tv_true));
        assertEquals("2026-12-12 10:00:00", text(top, R.id.tv_time));
        assertEquals("人事成本", text(row(list, R.id.mListView, 5), R.id.tv_name));
        assertEquals("17,250.00元（用于工资）", text(row(list, R.id.mListView, 5), R.id.tv_content));
        // The pull-up appends a second page of 2 rows, making 12.
        pullUp(list);
        waitRows(list, 12);
        assertEquals("58.00元（用于餐费）", text(row(list, R.id.mListView, 11), R.id.tv_content));

        // The row's kind decides the screen it opens: the reimbursement at row 0 opens
        // CostReturnActivity and the personnel cost at row 5 opens PersonnelCostActivity, each
        // given the claim id.
        top.findViewById(R.id.root_layout).performClick();
        Intent open = nextStarted(list);
        assertEquals(CostReturnActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("16101", open.getStringExtra("id"));
        row(list, R.id.mListView, 5).findViewById(R.id.root_layout).performClick();
        open = nextStarted(list);
        assertEquals(PersonnelCostActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("16106", open.getStringExtra("id"));

        // the rejected claim is deleted; the list reloads from its first page
        row(list, R.id.mListView, 2).findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor("reload", () -> rows(list, R.id.mListView).getCount() == 10
                && text(row(list, R.id.mListView, 2), R.id.tv_content).equals("86.00元（用于交通费）"));
        assertNull(claim("16103"));

        click(list, R.id.iv_search);
        Intent searching = nextStarted(list);
        assertEquals(SearchCostActivity.class.getName(), searching.getComponent().getClassName());
        SearchCostActivity search = Robolectric.buildActivity(SearchCostActivity.class, searching).setup().get();
        // A search by applicant finds 3 claims. The sleep then clears the double-tap window before
        // the keyword search, which narrows the results to 1.
        type(search, R.id.et_search, "李娜");
        click(search, R.id.tv_search);
        waitRows(search, 3);
        assertEquals("640.00元（用于住宿费）", text(row(search, R.id.mListView, 2), R.id.tv_content));
        Thread.sleep(550);
        type(search, R.id.et_search, "住宿");
        click(search, R.id.tv_search);
        waitRows(search, 1);
        assertEquals("李娜", text(row(search, R.id.mListView, 0), R.id.tv_true));
    }

    @Test
    public void createReimbursementWithPickedProjectTaskAndLineThenSubmit() throws Exception {
        login();
        CostManagerActivity list = Robolectric.buildActivity(CostManagerActivity.class).setup().get();
        waitRows(list, 10);
        click(list, R.id.iv_add);
        // Lets any request the add button started finish before the started screen is read.
        settle();
        Intent opened = started(list, AddCostReturnActivity.class, 999);
        AddCostReturnActivity add = Robolectric.buildActivity(AddCostReturnActivity.class, opened).setup().get();
        settle();

        // project: the picker filters the company's projects by code
        click(add, R.id.rl_project);
        // The project picker uses request code 111. It lists 2 projects and is checked right after
        // the search click with no wait, so the code filter needs no round trip.
        Intent pick = started(add, SearchProjectActivity.class, 111);
        SearchProjectActivity projects = Robolectric.buildActivity(SearchProjectActivity.class, pick).setup().get();
        assertEquals(2, rows(projects, R.id.mListView).getCount());
        type(projects, R.id.et_search, "044");
        click(projects, R.id.tv_search);
        assertEquals(1, rows(projects, R.id.mListView).getCount());
        tapRow(projects, 0);
        handBack(add, pick, projects);
        assertEquals("城东智慧路灯改造工程", ((TextView) add.findViewById(R.id.tv_project)).getText().toString());

        // task: the project's work orders; a pull-up reloads them without repeating the list
        click(add, R.id.rl_work);
        pick = started(add, SearchTaskActivity.class, 222);
        SearchTaskActivity tasks = Robolectric.buildActivity(SearchTaskActivity.class, pick).setup().get();
        waitRows(tasks, 5);
        type(tasks, R.id.et_search, "电缆");
        click(tasks, R.id.tv_search);
        assertEquals(1, rows(tasks, R.id.mListView).getCount());
        // A pull-up followed by settle still leaves a single row, so reloading the task list does
        // not repeat entries.
        pullUp(tasks);
        settle();
        assertEquals(1, rows(tasks, R.id.mListView).getCount());
        assertEquals("完工", text(row(tasks, R.id.mListView, 0), R.id.tv_title));
        tapRow(tasks, 0);
        handBack(add, pick, tasks);
        assertEquals("东环路电缆敷设工单", ((TextView) add.findViewById(R.id.tv_task)).getText().toString());

        // one VAT line, through its checks
        click(add, R.id.rl_add);
        pick = started(add, AddCostDetailedActivity.class, 555);
        // The checks fire in a fixed order across these submits: date, then cost type, then a zero
        // tax rate, then a missing attachment; each refusal toast names the first field still
        // wrong.
        AddCostDetailedActivity detail = Robolectric.buildActivity(AddCostDetailedActivity.class, pick).setup().get();
        click(detail, R.id.tv_submit);
        confirm();
        assertEquals("请选择费用日期", lastToast());
        pickDate(detail, 2026, 12, 14);
        assertEquals("2026-12-14", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        click(detail, R.id.tv_submit);
        confirm();
        assertEquals("请选择费用类型", lastToast());
        click(detail, R.id.tv_cost_type);
        choose(1);
        click(detail, R.id.tv_invoice_type);
        choose(1);
        // Choosing entry 1 of the invoice types shows the VAT section of pre-tax amount, rate, tax
        // and total.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_type_add).getVisibility());
        type(detail, R.id.et_tax_before, "500");
        keys(detail, R.id.et_tax_rate, "100");
        assertEquals("10", ((TextView) detail.findViewById(R.id.et_tax_rate)).getText().toString());
        type(detail, R.id.et_tax_rate, "0");
        click(detail, R.id.tv_submit);
        confirm();
        assertEquals("税率不能为0", lastToast());
        // The rate, tax and total are typed consistently: 500 at 6% is 30 in tax, giving 530.
        type(detail, R.id.et_tax_rate, "6");
        type(detail, R.id.et_tax_value, "30");
        type(detail, R.id.et_tax_after, "530");
        type(detail, R.id.et_content, "项目部加班餐");
        click(detail, R.id.tv_submit);
        confirm();
        assertEquals("请上传费用附件", lastToast());
        // The attachment is served from this path. The album answer then arrives as result code 1
        // with a JSON file list naming it.
        StandInServer.store().files.put("/upload/20261217/16911.jpg", new byte[]{1, 2, 3});
        row(detail, R.id.mGridView, 0).findViewById(R.id.fl_container).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
        Intent album = nextStarted(detail);
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(detail).receiveResult(album, 1, new Intent().putExtra("result", "{\"bean\":[{\"fileName\":\"invoice.jpg\","
                + "\"projectFileUrl\":\"/upload/20261217/16911.jpg\",\"thumbnailUrl\":\"/upload/20261217/16911.jpg\",\"suffixName\":\"jpg\"}]}"));
        click(detail, R.id.tv_submit);
        confirm();
        handBack(add, pick, detail);
        // The returned line shows its total, date and type, and the form's sum becomes 530.00 from
        // that single line.
        assertEquals("530.00元（用于2026-12-14餐费）", line(add, 0));
        assertEquals("530.00", ((TextView) add.findViewById(R.id.tv_account)).getText().toString());

        // Submitting finishes the form with result code 999. The claim is stored with status 3,
        // the chosen task, the line's date, type and rate, and the uploaded file.
        click(add, R.id.tv_submit);
        confirm();
        waitFor("submitted", add::isFinishing);
        assertEquals(999, shadowOf(add).getResultCode());
        JsonObject saved = last("costs");
        assertEquals(3, saved.get("status").getAsInt());
        assertEquals(12208, saved.get("taskId").getAsInt());
        assertEquals("530.00", saved.get("sumAmount").getAsString());
        JsonObject sent = saved.getAsJsonArray("info").get(0).getAsJsonObject();
        assertEquals("2026-12-14", sent.get("dateS").getAsString());
        assertEquals("16002", sent.get("type").getAsString());
        assertEquals("6", sent.get("taxRate").getAsString());
        JsonObject file = saved.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("1", file.get("id").getAsString());
        assertEquals("/upload/20261217/16911.jpg", file.get("projectFileUrl").getAsString());
        // the application waits for the first auditor of the process the form showed
        JsonObject application = last("audits");
        assertEquals(saved.get("id").getAsString(), application.get("formId").getAsString());
        assertEquals("4001", application.get("itemCode").getAsString());
        assertEquals(11001, application.get("auditUserId").getAsInt());
        assertEquals(3, last("costRecords").get("type").getAsInt());

        // Handing 999 back makes the list reload, and the new claim heads the first page.
        shadowOf(list).receiveResult(opened, 999, null);
        waitFor("reload", () -> rows(list, R.id.mListView).getCount() == 10
                && text(row(list, R.id.mListView, 0), R.id.tv_content).equals("530.00元（用于餐费）"));
    }

    @Test
    public void formRulesAndRefusalWithoutApprovalProcess() throws Exception {
        login();
        JsonArray processes = StandInServer.store().list("auditProcesses");
        // Removes every 4001 process, walking backwards so that removing index i shifts only
        // elements already checked.
        for (int i = processes.size() - 1; i >= 0; i--) {
            if (processes.get(i).getAsJsonObject().get("itemCode").getAsString().equals("4001")) {
                processes.remove(i);
            }
        }
        // An empty id puts the form in add mode.
        Intent opened = new Intent().putExtra("id", "");
        AddCostReturnActivity add = Robolectric.buildActivity(AddCostReturnActivity.class, opened).setup().get();
        settle();
        // Choosing a task before a project is refused.
        click(add, R.id.rl_work);
        assertEquals("请先选择项目", lastToast());
        click(add, R.id.tv_submit);
        confirm();
        assertEquals("请选择项目", lastToast());
        ProjectInfoByContractModel.Bean project = new ProjectInfoByContractModel.Bean();
        project.setId(12001);
        project.setProjectName("滨河新区雨污分流改造工程");
        click(add, R.id.rl_project);
        // The project is delivered as a result with a Bean in select_project, skipping the picker
        // screen.
        shadowOf(add).receiveResult(started(add, SearchProjectActivity.class, 111), Activity.RESULT_OK, new Intent().putExtra("select_project", project));
        click(add, R.id.tv_save);
        confirm();
        assertEquals("请添加费用明细", lastToast());

        // at most fifty lines: the add button goes at the fiftieth
        click(add, R.id.rl_add);
        Intent line = started(add, AddCostDetailedActivity.class, 555);
        // Fifty results are sent to the same request, each with its own position, so each adds a
        // new line. The add button disappears after the fiftieth, and the sum reaches 50 × 10 =
        // 500.00.
        for (int i = 0; i < 50; i++) {
            assertEquals(View.VISIBLE, add.findViewById(R.id.rl_add).getVisibility());
            shadowOf(add).receiveResult(line, 0,
                    new Intent().putExtra("select", plainLine("10")).putExtra("position", i));
        }
        assertEquals(View.GONE, add.findViewById(R.id.rl_add).getVisibility());
        assertEquals("500.00", ((TextView) add.findViewById(R.id.tv_account)).getText().toString());

        int claims = StandInServer.store().list("costs").size();
        // With no 4001 process left, submission is refused before anything is saved: the form
        // stays open and the claim count is unchanged.
        click(add, R.id.tv_submit);
        confirm();
        assertEquals("您暂无审核流程，请联系管理员添加审核流程", lastToast());
        assertFalse(add.isFinishing());
        assertEquals(claims, StandInServer.store().list("costs").size());
    }

    @Test
    public void editDraftLineAndSaveReloadsList() throws Exception {
        login();
        CostManagerActivity list = Robolectric.buildActivity(CostManagerActivity.class).setup().get();
        waitRows(list, 10);
        // another user's draft is not offered for editing
        row(list, R.id.mListView, 3).findViewById(R.id.tv_modify).performClick();
        settle();
        assertEquals("您不是所选费用报销的创建人，无法操作编辑", lastToast());

        row(list, R.id.mListView, 1).findViewById(R.id.tv_modify).performClick();
        settle();
        // Editing uses request code 888 and passes the claim id; the form then loads the project,
        // sum and line from the server.
        Intent opened = started(list, AddCostReturnActivity.class, 888);
        assertEquals("16102", opened.getStringExtra("id"));
        AddCostReturnActivity edit = Robolectric.buildActivity(AddCostReturnActivity.class, opened).setup().get();
        settle();
        assertEquals("城东智慧路灯改造工程", ((TextView) edit.findViewById(R.id.tv_project)).getText().toString());
        assertEquals("268.50", ((TextView) edit.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("268.50元（用于2026-12-09办公用品）", line(edit, 0));

        ListView lines = lines(edit.getWindow().getDecorView());
        // Tapping a line reopens the line screen with request code 555, prefilled with that line's
        // date, type and amount.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.root).performClick();
        Intent pick = started(edit, AddCostDetailedActivity.class, 555);
        AddCostDetailedActivity detail = Robolectric.buildActivity(AddCostDetailedActivity.class, pick).setup().get();
        assertEquals("2026-12-09", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("办公用品", ((TextView) detail.findViewById(R.id.tv_cost_type)).getText().toString());
        assertEquals("268.50", ((TextView) detail.findViewById(R.id.et_account)).getText().toString());
        click(detail, R.id.tv_cost_type);
        // The cost-type popup offers 5 entries.
        assertEquals(5, popupList().getAdapter().getCount());
        choose(3);
        type(detail, R.id.et_account, "300");
        click(detail, R.id.tv_submit);
        confirm();
        handBack(edit, pick, detail);
        assertEquals("300.00", ((TextView) edit.findViewById(R.id.tv_account)).getText().toString());

        // Saving through tv_save stores status 1, whereas tv_submit stores 3. The line's date and
        // the claim's existing file are kept, and only the amount becomes 300.00.
        click(edit, R.id.tv_save);
        confirm();
        waitFor("saved", edit::isFinishing);
        JsonObject saved = claim("16102");
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("300.00", saved.get("sumAmount").getAsString());
        assertEquals("2026-12-09", saved.getAsJsonArray("info").get(0).getAsJsonObject().get("dateS").getAsString());
        assertEquals("/upload/cost/16503.jpg", saved.getAsJsonArray("files").get(0).getAsJsonObject().get("projectFileUrl").getAsString());

        // Handing the result back makes the list reload, and row 1 shows the new amount.
        handBack(list, opened, edit);
        waitFor("reload", () -> rows(list, R.id.mListView).getCount() == 10
                && text(row(list, R.id.mListView, 1), R.id.tv_content).equals("300.00元（用于办公用品）"));

        // an edit started from the search results shows there too once the form has saved
        SearchCostActivity search = Robolectric.buildActivity(SearchCostActivity.class).setup().get();
        type(search, R.id.et_search, "办公用品");
        click(search, R.id.tv_search);
        waitRows(search, 2);
        row(search, R.id.mListView, 0).findViewById(R.id.tv_modify).performClick();
        opened = started(search, AddCostReturnActivity.class, 888);
        // The store is changed to 320.00 before code 999 is delivered, so the search list showing
        // 320.00 proves it refetched rather than reusing its rows.
        claim("16102").addProperty("sumAmount", "320.00");
        shadowOf(search).receiveResult(opened, 999, null);
        waitFor("reload", () -> rows(search, R.id.mListView).getCount() == 2
                && text(row(search, R.id.mListView, 0), R.id.tv_content).equals("320.00元（用于办公用品）"));
    }

    @Test
    public void reimbursementShowsLinesLogSnapshotAndOneLine() throws Exception {
        login();
        CostReturnActivity view = Robolectric.buildActivity(CostReturnActivity.class, new Intent().putExtra("id", "16101")).setup().get();
        waitShown(view, "滨河新区雨污分流改造工程", "滨河路污水井砌筑工单", "850.00元", "530.00元（用于2026-12-11餐费）");

        // Row 6 of the detail page holds the expense-line list; its second line opens
        // CostDetailedDetailActivity.
        ListView lines = lines(row(view, R.id.mListView, 6));
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.root).performClick();
        Intent opened = nextStarted(view);
        assertEquals(CostDetailedDetailActivity.class.getName(), opened.getComponent().getClassName());
        CostDetailedDetailActivity line = Robolectric.buildActivity(CostDetailedDetailActivity.class, opened).setup().get();
        waitShown(line, "2026-12-11", "增值税发票", "6.00%", "530.00元", "项目部加班餐");

        // the log: newest first; a pull reloads it and stops
        view.findViewById(R.id.rb2).performClick();
        settle();
        PullToRefreshListView log = view.findViewById(R.id.mListView);
        assertEquals(2, rows(view, R.id.mListView).getCount());
        assertEquals("提交审核费用报销申请", text(row(view, R.id.mListView, 0), R.id.tv_content));
        assertEquals("12-11", text(row(view, R.id.mListView, 1), R.id.tv_month));
        // deepCopy keeps the stored record unchanged. The copy with a later time is appended, so
        // the pull-down must bring 3 rows and end refreshing.
        JsonObject record = StandInServer.store().find("costRecords", "id", "16201").deepCopy();
        record.addProperty("createTime", "2026-12-13 08:00:00");
        StandInServer.store().list("costRecords").add(record);
        pullDown(log);
        assertFalse(log.isRefreshing());
        assertEquals(3, rows(view, R.id.mListView).getCount());

        // Position 2 is the second record, because the refresh header takes position 0; it opens a
        // FormBaseActivity snapshot with the claim's content and audit history.
        log.getRefreshableView().performItemClick(null, 2, 0);
        Intent snapshot = nextStarted(view);
        assertEquals(FormBaseActivity.class.getName(), snapshot.getComponent().getClassName());
        FormBaseActivity form = Robolectric.buildActivity(FormBaseActivity.class, snapshot).setup().get();
        waitShown(form, "滨河新区雨污分流改造工程", "320.00元（用于2026-12-10交通费）", "审核历程", "王强", "赵敏");

        // back on the lines, a tap on a row opens no log snapshot
        view.findViewById(R.id.rb1).performClick();
        waitShown(view, "850.00元");
        // After switching back to the lines tab, the same position starts nothing, so the snapshot
        // click applies only in the log tab.
        log.getRefreshableView().performItemClick(null, 2, 0);
        assertNull(nextStarted(view));
    }

    @Test
    public void personnelCostShowsLinesAndLogWithSnapshot() throws Exception {
        login();
        PersonnelCostActivity view = Robolectric.buildActivity(PersonnelCostActivity.class, new Intent().putExtra("id", "16106")).setup().get();
        // The personnel cost lists 2 lines, each with a formatted amount, a person, a date and a
        // cost type.
        waitRows(view, 2);
        assertEquals("9,200.00元（李娜2026-11-30工资）", text(row(view, R.id.mListView, 0), R.id.tv_content));
        row(view, R.id.mListView, 1).findViewById(R.id.root).performClick();
        Intent opened = nextStarted(view);
        assertEquals(PersonnelCostDetailActivity.class.getName(), opened.getComponent().getClassName());
        PersonnelCostDetailActivity detail = Robolectric.buildActivity(PersonnelCostDetailActivity.class, opened).setup().get();
        waitShown(detail, "孙丽", "质检部", "2026-11-30", "7,000.00元", "8,050.00元");

        view.findViewById(R.id.rb2).performClick();
        settle();
        // The log tab shows the submit-for-audit record above the submission record; a pull-down
        // reloads it and ends refreshing.
        assertEquals(2, rows(view, R.id.mListView).getCount());
        assertEquals("提交审核人事成本申请", text(row(view, R.id.mListView, 0), R.id.tv_content));
        assertEquals("提交人事成本申请", text(row(view, R.id.mListView, 1), R.id.tv_content));
        PullToRefreshListView log = view.findViewById(R.id.mListView);
        pullDown(log);
        assertFalse(log.isRefreshing());

        // Position 1 is the first log row, after the header, and it opens a form snapshot showing
        // the line and its audit history.
        log.getRefreshableView().performItemClick(null, 1, 0);
        FormBaseActivity form = Robolectric.buildActivity(FormBaseActivity.class, nextStarted(view)).setup().get();
        waitShown(form, "9,200.00元（李娜2026-11-30工资）", "审核历程", "赵敏");
    }
}
