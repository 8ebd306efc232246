/*
 * Drives the certificate screens under Robolectric against the StandInServer store: the list's
 * tabs, paging and operation records, search, the detail's masked ID number, the add and edit form
 * with its approval chain, and deletion. Small static helpers read and tap the rows of a
 * pull-to-refresh list, fire its pull-up listener by reflection, and collect every text a view
 * tree shows. The tests combine these with JobTest's login, click, type, waitFor, nextStarted and
 * lastToast. Answers arrive asynchronously, so each step waits on visible rows or texts before
 * asserting. Saved data is then checked in the store, not only on screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecord3Model;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.Audit.CertificateDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.Audit.ProgressListActivity;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditCertificateFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Certificates: the tabs with paging and operation records, search, detail, add, edit, delete. */
public class CertificateTest extends JobTest {

    /** The rows of a pull-to-refresh list (without its header). */
    private static Adapter rows(Activity activity) {
        // getRefreshableView gives the inner ListView. Once a header is added, ListView wraps the
        // real adapter in a HeaderViewListAdapter whose count includes that header, so the next
        // line unwraps it and counts only data rows.
        Adapter a = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static void waitRows(Activity activity, int n) throws Exception {
        // The adapter is null-checked first because it may not be set before the first answer.
        // Waiting for an exact count gives a definite state both for appended pages (10, then 12
        // after a pull-up) and for a reload that shrinks the list (4 to 3 after a delete).
        waitFor(n + " rows", () -> rows(activity) != null && rows(activity).getCount() == n);
    }

    /** Row i as the list draws it. */
    private static View row(Activity activity, int i) {
        // Builds row i afresh from the adapter with no recycled view. Each call therefore reflects
        // the adapter's current data, and clicks on the returned view reach whatever listeners
        // getView attached.
        return rows(activity).getView(i, null, ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView());
    }

    /**
     * The id must name a TextView inside the given view; any other id fails with a cast or null
     * error rather than returning an empty string.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps row i (the list counts its refresh header first), after ButtonUtil's double-tap window. */
    private static void tapRow(Activity activity, int i) throws Exception {
        // The item click goes to position i + 1 because the refresh header holds position 0. The
        // clicked view is passed as null, so only listeners that ignore that argument behave as on
        // a real tap.
        Thread.sleep(550);
        ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView().performItemClick(null, i + 1, 0);
    }

    /**
     * Simulates the pull-up gesture by reading PullToRefreshBase's private mOnRefreshListener2
     * field and calling onPullUpToRefresh directly. This only works on screens that registered the
     * two-callback listener; CostTest.pullDown reads the single-callback field instead.
     */
    @SuppressWarnings("unchecked")
    private static void pullUp(Activity activity) throws Exception {
        PullToRefreshListView view = activity.findViewById(R.id.mListView);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
    }

    /** Every text a view shows, the rows of its lists included. */
    private static List<String> texts(View view) {
        // Depth-first walk in tree order that keeps duplicates. Because EditText is a TextView,
        // typed field contents are included.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // A ListView contributes the texts of views built from every adapter row rather than its
        // attached children, so rows not laid out on screen still count. The adapter null check
        // stops the loop before getCount is called on a list with no adapter.
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.addAll(texts(adapter.getView(i, null, (ListView) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The view of a list's row whose texts include this one. */
    private static View rowShowing(ListView list, String wanted) {
        // Returns the first row in adapter order whose texts contain the wanted string as a whole
        // text, since List.contains compares entire strings and not substrings. On no match it
        // returns null, and a caller that chains findViewById fails there.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (texts(v).contains(wanted)) {
                return v;
            }
        }
        return null;
    }

    private static void confirmDialog() {
        // Only works after something in this test has shown a dialog with a tv_confirm view;
        // otherwise getLatestDialog has nothing to return.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    private static JsonObject certificate(String id) {
        // Returns null once the certificate is gone from the store, which the delete test relies
        // on.
        return StandInServer.store().find("certificates", "id", id);
    }

    private static CertificateActivity openList() throws Exception {
        login();
        // setup() runs the activity through create, start and resume, so its first request is
        // already sent. Waiting for 4 rows is the first load of the default tab in the seeded
        // data.
        CertificateActivity list = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        waitRows(list, 4);
        return list;
    }

    @Test
    public void tabsListCertificatesWithPagingAndRecords() throws Exception {
        CertificateActivity list = openList();
        assertEquals("赵磊", text(row(list, 0), R.id.tv_name));
        assertEquals("审核驳回", text(row(list, 2), R.id.tv_status));
        // Only the third row carries the overdue marker; the fourth shows the same view hidden, so
        // the check is on visibility rather than presence.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_overdue).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.tv_overdue).getVisibility());

        click(list, R.id.rb3);
        // A first page of 10 rows, then 12 after the pull-up, shows the second page of 2 being
        // appended to the list rather than replacing it.
        waitRows(list, 10);
        pullUp(list);
        waitRows(list, 12);
        click(list, R.id.rb2);
        waitRows(list, 2);
        assertEquals("待登记", text(row(list, 1), R.id.tv_status));

        // operation records: the user's own, newest first; a submitted 8001 record opens its form
        click(list, R.id.rb4);
        // The records tab loads its own 4 rows, independent of the certificate tabs.
        waitRows(list, 4);
        assertEquals("提交注销证书申请", text(row(list, 0), R.id.tv_content));
        assertEquals("提交添加证书申请", text(row(list, 2), R.id.tv_content));
        tapRow(list, 2);
        Intent form = nextStarted(list);
        assertEquals(FormBaseActivity.class.getName(), form.getComponent().getClassName());
        // The form screen receives the fragment to host as the first element of the "class"
        // string-array extra; here it must be AuditCertificateFragment.
        assertEquals(AuditCertificateFragment.class.getName(), form.getStringArrayExtra("class")[0]);
        FormBaseActivity page = Robolectric.buildActivity(FormBaseActivity.class, form).setup().get();
        // The form fetches its content after setup, so the test waits for a field value before
        // checking the certificate type.
        waitFor("the form", () -> texts(page.findViewById(R.id.fl_container)).contains("孙丽"));
        assertTrue(texts(page.findViewById(R.id.fl_container)).contains("安全生产考核合格证"));
        // a saved (type 1) record opens nothing
        while (nextStarted(list) != null) {
            // drops what was started before (home, after logging in)
        }
        // With the started-activity queue drained, a null here shows that tapping the fourth
        // record started nothing.
        tapRow(list, 3);
        assertNull(nextStarted(list));
    }

    @Test
    public void tabsFollowTheUsersMenus() throws Exception {
        // This account's menus hide the first three tabs and leave only the records tab, so the
        // visibility of each tab follows the logged-in user's menus.
        login("lina", "654321");
        CertificateActivity list = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        for (int id : new int[]{R.id.rb1, R.id.rb2, R.id.rb3}) {
            assertEquals(View.GONE, list.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, list.findViewById(R.id.rb4).getVisibility());
    }

    @Test
    public void searchWithinTheTab() throws Exception {
        login();
        // The "tab" extra selects which tab's data the search runs over; tab 3 returns 4 matches
        // for the keyword.
        SearchCertificateActivity search = Robolectric.buildActivity(SearchCertificateActivity.class,
                new Intent().putExtra("tab", 3)).setup().get();
        type(search, R.id.et_search, "建造师");
        click(search, R.id.tv_search);
        waitRows(search, 4);
        assertEquals("一级建造师", text(row(search, 0), R.id.tv_cer_name));

        SearchCertificateActivity editing = Robolectric.buildActivity(SearchCertificateActivity.class,
                new Intent().putExtra("tab", 1)).setup().get();
        type(editing, R.id.et_search, "刘芳");
        // The sleep is needed because of the same double-tap window as tapRow: the previous search
        // click came moments ago, and a click inside the window would be ignored.
        Thread.sleep(550);
        click(editing, R.id.tv_search);
        waitRows(editing, 1);
        tapRow(editing, 0);
        Intent detail = nextStarted(editing);
        assertEquals(CertificateDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A result from the editing tab opens the detail screen and passes the certificate id as a
        // string extra.
        assertEquals("10102", detail.getStringExtra("id"));
    }

    /** The ID number row of a certificate's detail, tapped once. */
    private static String idNumberAfterTap(String account, String password) throws Exception {
        login(account, password);
        CertificateDetailActivity detail = Robolectric.buildActivity(CertificateDetailActivity.class,
                new Intent().putExtra("id", "10101")).setup().get();
        ListView list = detail.findViewById(R.id.mListView);
        // More than 10 rows means the detail's fields have arrived; the remark and ID rows are
        // read only after that.
        waitFor("the detail", () -> list.getAdapter().getCount() > 10);
        assertTrue(texts(list).contains("原件存放于档案柜A-3"));
        TextView number = rowShowing(list, "身份证号：").findViewById(R.id.tv_right);
        // Before the tap, only the first and last digits are shown and every digit between is
        // starred.
        assertEquals("1****************1", number.getText().toString());
        number.performClick();
        return number.getText().toString();
    }

    @Test
    public void detailShowsTheIdNumberOnlyWithTheMenu() throws Exception {
        // The first account's menus allow revealing the full number, so the tap swaps in all 18
        // digits. The second account's tap leaves the masked text unchanged.
        assertEquals("110101198503150031", idNumberAfterTap("zhangwei", "123456"));
        assertEquals("1****************1", idNumberAfterTap("lina", "654321"));
    }

    /** Fills every field of the add/edit form; the dates as the date picker writes them. */
    private static void fill(AddCertificateActivity add, String idNumber) {
        // Entry 1 of the type popup is chosen, which the add test later finds stored as typeId
        // 10002. tv_man is stored as sex "1". The choice is made by clicking the row's root view,
        // not by an item click on the list.
        click(add, R.id.rl_cer);
        ListView types = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list);
        types.getAdapter().getView(1, null, types).findViewById(R.id.root).performClick();
        click(add, R.id.rl_sex);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_man).performClick();
        type(add, R.id.et_cer_no, "AQ-2026-0815");
        type(add, R.id.et_office, "北京市应急管理局");
        type(add, R.id.et_cer_unit, "项目部资料室");
        ((TextView) add.findViewById(R.id.tv_start_time)).setText("2026-12-01");
        ((TextView) add.findViewById(R.id.tv_end_time)).setText("2029-11-30");
        type(add, R.id.et_name, "钱進");
        type(add, R.id.et_mobile, "13911112222");
        // The ID number is a parameter so the validation test can feed a malformed one. The add
        // test passes an empty string, and that form still submits successfully.
        type(add, R.id.et_person_id, idNumber);
        type(add, R.id.et_stay_place, "华东区");
        type(add, R.id.et_stay_office, "华建市政工程有限公司");
        type(add, R.id.et_cer_inner, "安全管理");
    }

    private static AddCertificateActivity openForm(Intent intent) throws Exception {
        AddCertificateActivity add = Robolectric.buildActivity(AddCertificateActivity.class, intent).setup().get();
        // Waits for two separate answers: the commit button switching to its audit-submit label,
        // and the approval chain list showing its expected approver. Both must be present before
        // the chain is edited or the form is submitted.
        waitFor("audit mode and chain", () -> "提交审核".equals(text(add.findViewById(android.R.id.content), R.id.tv_commit))
                && texts(add.findViewById(R.id.mListView2)).contains("张伟"));
        return add;
    }

    /** Confirms the form's submit and hands its result back to the list. */
    private static void submit(CertificateActivity list, Intent started, AddCertificateActivity add) throws Exception {
        // Submitting opens a confirmation dialog and saves only after it is confirmed. The form
        // finishing, plus the success toast, marks the save.
        click(add, R.id.tv_commit);
        confirmDialog();
        waitFor("saved", add::isFinishing);
        assertEquals("提交成功", lastToast());
        ShadowActivity form = Shadows.shadowOf(add);
        // Robolectric does not deliver results between separately built activities, so the form's
        // result code and intent are handed to the list by hand; that is what triggers the list's
        // reload.
        Shadows.shadowOf(list).receiveResult(started, form.getResultCode(), form.getResultIntent());
    }

    @Test
    public void addCertificateForAuditAndTheListShowsIt() throws Exception {
        CertificateActivity list = openList();
        click(list, R.id.iv_add);
        Intent started = nextStarted(list);
        AddCertificateActivity add = openForm(started);
        // The applicant field shows company, department and user joined by newlines in a single
        // text.
        assertTrue(texts(add.findViewById(R.id.et_content)).contains("华建市政工程有限公司\n工程部\n张伟"));

        // change the approval chain to the two-step process: 李娜 first
        ListView chain = add.findViewById(R.id.mListView2);
        // The match needs the label's exact text, including its two trailing spaces. Its
        // right-hand title opens ProgressListActivity to pick another process.
        rowShowing(chain, "转换流程  ").findViewById(R.id.tv_title_right).performClick();
        Intent pick = nextStarted(add);
        ProgressListActivity progress = Robolectric.buildActivity(ProgressListActivity.class, pick).setup().get();
        Adapter processes = rows(progress);
        // Only the process with the wanted name is tapped. Each tapRow sleeps first, so the
        // picker's result is that single choice.
        for (int i = 0; i < processes.getCount(); i++) {
            if (((AuditRecord3Model.Bean2) processes.getItem(i)).getProcessName().equals("证书新增审核（公司两级）")) {
                tapRow(progress, i);
            }
        }
        // The picked process returns as RESULT_OK with the picker's result intent, after which the
        // chain list reloads and shows the second approver.
        Shadows.shadowOf(add).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(progress).getResultIntent());
        waitFor("the new chain", () -> texts(chain).contains("李娜"));

        fill(add, "");
        // Registers bytes under the path that the image answer below names, so any fetch of that
        // URL finds content.
        StandInServer.store().files.put("/upload/cert-scan.jpg", new byte[]{1, 2, 3});
        // the album screen uploads the picked image itself and answers with it
        ((UploadEditImageFragment) add.getSupportFragmentManager().findFragmentById(R.id.fl_content)).onActivityResult(1001, 1,
                new Intent().putExtra("result", "{\"bean\":[{\"fileName\":\"证书扫描件.jpg\",\"fileSize\":\"3\","
                        + "\"projectFileUrl\":\"/upload/cert-scan.jpg\",\"suffixName\":\"jpg\",\"thumbnailUrl\":\"/upload/cert-scan.jpg\"}]}"));
        submit(list, started, add);

        JsonObject saved = StandInServer.store().find("certificates", "cerNo", "AQ-2026-0815");
        assertEquals("10002", saved.get("typeId").getAsString());
        assertEquals("1", saved.get("sex").getAsString());
        assertEquals("华东区", saved.get("region").getAsString());
        assertEquals("华建市政工程有限公司", saved.get("companyName").getAsString());
        assertEquals("/upload/cert-scan.jpg", saved.getAsJsonArray("fileList").get(0).getAsJsonObject().get("projectFileUrl").getAsString());
        JsonObject application = StandInServer.store().find("audits", "formId", saved.get("id").getAsString());
        // The audit application points back to the certificate through formId and waits on the
        // auditor chosen by the switched chain, with status 3.
        assertEquals(2, application.get("auditUserId").getAsInt());
        assertEquals(3, application.get("status").getAsInt());
        // the list reloads: the new certificate heads the editing tab, in audit
        waitRows(list, 5);
        assertEquals("钱進", text(row(list, 0), R.id.tv_name));
        assertEquals("审核中", text(row(list, 0), R.id.tv_status));
    }

    @Test
    public void editKeepsRegionAndCompanyApart() throws Exception {
        CertificateActivity list = openList();
        row(list, 3).findViewById(R.id.tv_modify).performClick();
        Intent started = nextStarted(list);
        // The modify button passes the certificate's id, which puts the form in edit mode.
        assertEquals("10101", started.getStringExtra("id"));
        AddCertificateActivity edit = openForm(started);
        // Edit mode loads the stored certificate after the form's own setup, so the number field
        // is waited for before anything is typed.
        waitFor("the certificate", () -> "ZS-2026-0001".equals(text(edit.findViewById(android.R.id.content), R.id.et_cer_no)));
        type(edit, R.id.et_mobile, "13700001111");
        submit(list, started, edit);

        JsonObject saved = certificate("10101");
        assertEquals("13700001111", saved.get("tel").getAsString());
        // Only the phone number was changed; region and company name come back unchanged as
        // separate fields.
        assertEquals("华北区", saved.get("region").getAsString());
        assertEquals("华建市政工程有限公司", saved.get("companyName").getAsString());
        waitRows(list, 4);
        assertEquals("审核中", text(row(list, 3), R.id.tv_status));
    }

    @Test
    public void formRefusesMissingOrMalformedFieldsAndTakesAnIdEndingInX() throws Exception {
        login();
        // An intent without an id opens the form in add mode.
        AddCertificateActivity add = openForm(new Intent());
        click(add, R.id.tv_commit);
        confirmDialog();
        // An empty form stops at the first check, the certificate type, and saves nothing.
        assertEquals("请选择证书类型", lastToast());
        fill(add, "11010119900101");
        // With every field filled but the phone cleared, the phone check fires before the ID
        // check, so the checks run in a fixed order.
        type(add, R.id.et_mobile, "");
        click(add, R.id.tv_commit);
        confirmDialog();
        assertEquals("请填写持证人电话", lastToast());
        type(add, R.id.et_mobile, "13911112222");
        click(add, R.id.tv_commit);
        confirmDialog();
        // A 14-digit number is refused. The form stays open and nothing with this certificate
        // number reaches the store.
        assertEquals("请输入正规身份证格式", lastToast());
        assertFalse(add.isFinishing());
        assertNull(StandInServer.store().find("certificates", "cerNo", "AQ-2026-0815"));

        // a valid number may end in X
        type(add, R.id.et_person_id, "11010119900101123X");
        click(add, R.id.tv_commit);
        confirmDialog();
        waitFor("saved", add::isFinishing);
        assertEquals("11010119900101123X", StandInServer.store().find("certificates", "cerNo", "AQ-2026-0815").get("idNumber").getAsString());
    }

    @Test
    public void deleteOnlyTheCustodiansOwnInTheAllowedStates() throws Exception {
        CertificateActivity list = openList();
        // 赵磊's certificate is kept by another user, 陈明's is in audit: their buttons do nothing
        assertFalse(row(list, 0).findViewById(R.id.tv_delete).hasOnClickListeners());
        assertFalse(row(list, 1).findViewById(R.id.tv_delete).hasOnClickListeners());
        // Deleting the third row removes certificate 10102 from the store. The list drops to 3
        // rows and the former fourth row moves up to index 2.
        row(list, 2).findViewById(R.id.tv_delete).performClick();
        confirmDialog();
        waitFor("deleted", () -> "删除成功".equals(lastToast()));
        assertNull(certificate("10102"));
        assertEquals(3, rows(list).getCount());
        assertEquals("王强", text(row(list, 2), R.id.tv_name));

        // deleted meanwhile elsewhere: the server's refusal is shown and the row stays
        StandInServer.store().list("certificates").remove(certificate("10101"));
        row(list, 2).findViewById(R.id.tv_delete).performClick();
        confirmDialog();
        waitFor("refusal", () -> "证书不存在".equals(lastToast()));
        assertEquals(3, rows(list).getCount());
    }
}
