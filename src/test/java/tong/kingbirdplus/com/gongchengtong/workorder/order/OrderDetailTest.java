/*
 * Exercises an order's detail screen, and the editor and picker activities it launches, under
 * Robolectric. Each test checks on-screen text first, then the resulting records in the
 * StandInServer store. Every launch goes through start, which asserts the target class of the
 * started Intent and rebuilds it from a Parcel, so extras arrive serialised as they would on a
 * device. Picker results travel back the same way through returnResult. Row text is read by
 * rendering each adapter row with getView and joining the visible TextViews with '|', and tests
 * match substrings of that string. open logs in and pauses, and pause also separates later guarded
 * taps.
 */
package tong.kingbirdplus.com.gongchengtong.workorder.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.OrderDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.AcceptanceActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.AddAcceptanceActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.ContractActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.DecideAddActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.DecideDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.FeesActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.FinishDatumInfoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.JueSuanDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.PurchaseOrderAddActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.SearchProjectActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.SelectContractActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.SelectPropertyActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An order's detail tabs: purchase info (view, edit with pickers, fees, construction rows), datums, work orders, audited values. */
public class OrderDetailTest extends JobTest {

    private static OrderDetailActivity open() throws Exception {
        login();
        pause(); // the login tap and the first guarded tap must be 500 ms apart
        OrderInfoModel.Bean bean = new OrderInfoModel.Bean();
        // The bean carries only the id. Everything the tests read arrives later, which is why they
        // use waitShown rather than reading immediately.
        bean.setId("14101");
        return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("order_item_bean", bean)).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails with a clear message when nothing was started, instead of a NullPointerException
        // on getComponent.
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, parceled(intent)).setup().get();
    }

    /** The Intent as the receiving side gets it on a device: a parceled copy (extras serialized). */
    private static Intent parceled(Intent intent) {
        // A picker that set no result yields a null Intent, and that null passes straight through.
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start of the Parcel. Without this, createFromParcel would read from the
        // end of the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is complete at this point, so the Parcel goes back to the pool.
        parcel.recycle();
        return copy;
    }

    private static ListView list(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Accepts both PullToRefreshListView ids such as mListView and plain ListView ids such as
        // contract_list_view. A missing id gives null.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    private static Adapter rows(Activity activity) {
        Adapter a = list(activity, R.id.mListView).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(Activity activity, int i) {
        // Renders a new view for data row i, separate from the one on screen.
        return rows(activity).getView(i, null, list(activity, R.id.mListView));
    }

    /** Taps a row where its adapter listens: on the row's "root" view. */
    private static void tap(View row) {
        View root = row.findViewById(R.id.root);
        (root != null ? root : row).performClick();
    }

    /** Types into the EditText of a form row (the adapter's watcher keeps the value). */
    private static void typeRow(Activity activity, int listId, int i, String text) {
        ListView list = list(activity, listId);
        ((EditText) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).setText(text);
    }

    /** The texts the list's rows show, "|"-separated. */
    private static String shown(Activity activity, int listId) {
        StringBuilder sb = new StringBuilder();
        ListView list = list(activity, listId);
        if (list == null || list.getAdapter() == null) {
            // Before the list or its adapter exists, this returns empty text, and waitShown just
            // keeps waiting.
            return "";
        }
        Adapter a = list.getAdapter();
        a = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
        for (int i = 0; i < a.getCount(); i++) {
            // Each data row is rendered anew, with the header excluded.
            collect(a.getView(i, null, list), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested before ViewGroup, so EditText and Button text is included. For
        // example, a label "订单编号:" beside the value "DD-2026-017" yields "订单编号:|DD-2026-017|".
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static void waitShown(Activity activity, String text) throws Exception {
        try {
            waitFor(text, () -> shown(activity, R.id.mListView).contains(text));
        } catch (AssertionError e) {
            // On timeout, the error reports the full shown text so the mismatch can be seen.
            throw new AssertionError("\"" + text + "\" not in " + shown(activity, R.id.mListView));
        }
    }

    /** Lets the app's double-tap guard (500 ms, wall clock) pass before the next tap. */
    private static void pause() throws InterruptedException {
        // 600 ms leaves 100 ms over the 500 ms guard.
        Thread.sleep(600);
    }

    private static void tab(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Runs whatever the tab selection posted to the main looper before the test reads the
        // list.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** The gallery hands the attachment fragment one picked (already uploaded) image. */
    private static void pickImage(UploadEditImageFragment fragment, String url) {
        // Calls onActivityResult directly with request code 1001 and result code 1. The "result"
        // JSON holds one bean whose file URL and thumbnail URL are both url.
        fragment.onActivityResult(1001, 1, new Intent().putExtra("result",
                "{\"bean\":[{\"fileName\":\"p.jpg\",\"fileSize\":\"1024\",\"projectFileUrl\":\"" + url
                        + "\",\"suffixName\":\"jpg\",\"thumbnailUrl\":\"" + url + "\"}]}"));
    }

    private static JsonObject row(String list, String field, String value) {
        // Looks up a single store record by one field. This overload is unrelated to row(Activity,
        // int).
        return StandInServer.store().find(list, field, value);
    }

    private static JsonArray ofOwner(String list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : StandInServer.store().list(list)) {
            // Every record in the list must carry the field, or get returns null and getAsString
            // throws.
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    /** Taps until the picker starts (its list arrives by HTTP) and returns its Intent. */
    private static Intent tapUntilStarted(Activity activity, int id) throws Exception {
        // A one-element array lets the lambda hand the Intent out, since captured locals must be
        // effectively final.
        Intent[] started = new Intent[1];
        waitFor("picker", () -> {
            // Each poll taps again and checks whether anything started. The first non-null Intent
            // ends the wait.
            activity.findViewById(id).performClick();
            started[0] = nextStarted(activity);
            return started[0] != null;
        });
        return started[0];
    }

    private static void returnResult(Activity caller, Intent request, Activity picker) {
        // Passes back the picker's result code and a parceled copy of its result Intent. The main
        // looper is then idled so the caller's onActivityResult updates land before the test reads
        // them.
        Shadows.shadowOf(caller).receiveResult(request, Shadows.shadowOf(picker).getResultCode(), parceled(Shadows.shadowOf(picker).getResultIntent()));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static PurchaseOrderAddActivity openEditor() throws Exception {
        OrderDetailActivity detail = open();
        // Waits until the purchase order number is shown, so the editor opens on loaded data.
        waitShown(detail, "CG-88017");
        click(detail, R.id.title_rtv);
        return start(PurchaseOrderAddActivity.class, nextStarted(detail));
    }

    @Test
    public void orderShowsBasicInfoFeesAndConstructionList() throws Exception {
        OrderDetailActivity activity = open();
        waitShown(activity, "采购订单编号:|CG-88017|");
        String info = shown(activity, R.id.mListView);
        assertTrue(info, info.contains("订单编号:|DD-2026-017|"));
        assertTrue(info, info.contains("项目:|(XM-001)朝阳路管线改造|"));
        // The detail list formats amounts with one decimal and a unit. The fee screen below shows
        // "100,000.00" for the same value.
        assertTrue(info, info.contains("施工服务费:|100,000.0元|"));
        assertTrue(info, info.contains("供应商名称:|华建市政工程有限公司|"));
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.title_rtv)).getText().toString());

        ViewGroup strip = activity.findViewById(R.id.navigation_header_container);
        // The header strip's children at indexes 1 and 2 serve as the fee and construction tab
        // buttons.
        strip.getChildAt(1).performClick();
        waitShown(activity, "安全生产费");
        assertEquals(3, rows(activity).getCount());
        tap(row(activity, 0));
        FeesActivity fees = start(FeesActivity.class, nextStarted(activity));
        assertEquals("100,000.00", ((TextView) fees.findViewById(R.id.et_tax_after)).getText().toString());

        strip.getChildAt(2).performClick();
        waitShown(activity, "主管道铺设");
        assertEquals(2, rows(activity).getCount());
        tap(row(activity, 1));
        ContractActivity contract = start(ContractActivity.class, nextStarted(activity));
        assertTrue(shown(contract, R.id.mListView).contains("阀门井砌筑|"));
        // Opened from the detail screen, the contract view hides its commit button.
        assertEquals(View.GONE, contract.findViewById(R.id.tv_commit).getVisibility());
    }

    @Test
    public void editPurchaseInfoThroughThePickers() throws Exception {
        PurchaseOrderAddActivity editor = openEditor();
        assertEquals("CG-88017", ((TextView) editor.findViewById(R.id.tv_order_no)).getText().toString());

        Intent request = tapUntilStarted(editor, R.id.rl_contract);
        SelectContractActivity contracts = start(SelectContractActivity.class, request);
        pause();
        // Position 2 is the second data row, because the header sits at position 0.
        list(contracts, R.id.mListView).performItemClick(null, 2, 0); // 2026年道路维修框架合同
        returnResult(editor, request, contracts);
        assertEquals("2026年道路维修框架合同", ((TextView) editor.findViewById(R.id.tv_contract)).getText().toString());
        // Choosing a contract clears the project already chosen.
        waitFor("project cleared", () -> ((TextView) editor.findViewById(R.id.tv_project)).getText().length() == 0);

        request = tapUntilStarted(editor, R.id.rl_project);
        SearchProjectActivity projects = start(SearchProjectActivity.class, request);
        type(projects, R.id.et_search, "XM-003");
        click(projects, R.id.tv_search);
        pause();
        // Position 1 is the first search result.
        list(projects, R.id.mListView).performItemClick(null, 1, 0);
        returnResult(editor, request, projects);
        assertEquals("(XM-003)海淀区道路维修", ((TextView) editor.findViewById(R.id.tv_project)).getText().toString());

        request = tapUntilStarted(editor, R.id.rl_property);
        SelectPropertyActivity properties = start(SelectPropertyActivity.class, request);
        pause();
        // Position 3 is the third data row.
        list(properties, R.id.mListView).performItemClick(null, 3, 0); // 维修
        returnResult(editor, request, properties);
        assertEquals("维修", ((TextView) editor.findViewById(R.id.tv_property)).getText().toString());

        type(editor, R.id.tv_order_no, "CG-99001");
        click(editor, R.id.tv_commit);
        confirm();
        waitFor("saved", editor::isFinishing);
        JsonObject order = row("orders", "id", "14101");
        // The three picks are saved as ids, not as the names shown.
        assertEquals("14002", order.get("contractId").getAsString());
        assertEquals("14013", order.get("projectId").getAsString());
        assertEquals("14023", order.get("propertyId").getAsString());
        assertEquals("CG-99001", order.get("purchaseOrderNo").getAsString());
        // startDate is never touched in the editor, yet it is still saved.
        assertEquals("2026-03-01", order.get("startDate").getAsString());
    }

    @Test
    public void addAFeeLineAndAddAndEditConstructionRows() throws Exception {
        PurchaseOrderAddActivity editor = openEditor();
        click(editor, R.id.tv_fees_add);
        Intent request = nextStarted(editor);
        FeesActivity fee = start(FeesActivity.class, request);
        click(fee, R.id.tv_commit);
        // Committing without a product is refused with a toast.
        assertEquals("请选择订单产品", lastToast());
        click(fee, R.id.rl_order);
        // The product is chosen from a popup window rather than a new activity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bottom).performClick();
        type(fee, R.id.et_unit, "项");
        type(fee, R.id.et_tax_before, "943.40");
        type(fee, R.id.et_tax_rate, "6");
        type(fee, R.id.et_tax_value, "56.60");
        // The pre-tax amount plus tax adds up to the after-tax figure: 943.40 + 56.60 = 1000.00.
        type(fee, R.id.et_tax_after, "1000.00");
        click(fee, R.id.tv_commit);
        returnResult(editor, request, fee);
        assertEquals("4,000.00", ((TextView) editor.findViewById(R.id.et_guiAmount)).getText().toString());

        click(editor, R.id.tv_construct_add);
        request = nextStarted(editor);
        ContractActivity add = start(ContractActivity.class, request);
        typeRow(add, R.id.mListView, 0, "检查井加固");
        click(add, R.id.tv_commit);
        // The second row is required; filling only the first is refused.
        assertEquals("请填写相应必填信息", lastToast());
        typeRow(add, R.id.mListView, 1, "3.5");
        click(add, R.id.tv_commit);
        returnResult(editor, request, add);

        ListView rows = list(editor, R.id.contract_list_view);
        // Row 0 of the plain contract list opens an edit of that row, which is the record with ID
        // 14201.
        tap(rows.getAdapter().getView(0, null, rows));
        request = nextStarted(editor);
        ContractActivity edit = start(ContractActivity.class, request);
        typeRow(edit, R.id.mListView, 1, "130");
        click(edit, R.id.tv_commit);
        returnResult(editor, request, edit);

        click(editor, R.id.tv_commit);
        confirm();
        waitFor("saved", editor::isFinishing);
        // The order now has 4 fees: the existing 3 plus the new one.
        assertEquals(4, ofOwner("orderFees", "orderId", "14101").size());
        JsonArray constructs = ofOwner("orderConstructs", "orderId", "14101");
        // The order now has 3 construction rows: the existing 2 plus the added one.
        assertEquals(3, constructs.size());
        assertEquals("130", row("orderConstructs", "ID", "14201").get("gcl").getAsString());
        assertEquals("3.5", row("orderConstructs", "gcmc", "检查井加固").get("gcl").getAsString());
    }

    @Test
    public void datumDetailsAndAcceptanceCertificates() throws Exception {
        OrderDetailActivity activity = open();
        tab(activity, 1);
        // The datums tab lists each datum with its reported value.
        waitShown(activity, "阀门井竣工资料|报审值：8,000.00元|");
        row(activity, 0).findViewById(R.id.tv_info).performClick();
        waitShown(start(FinishDatumInfoActivity.class, nextStarted(activity)), "主管道铺设工单");
        row(activity, 1).findViewById(R.id.tv_check).performClick();
        AcceptanceActivity certificates = start(AcceptanceActivity.class, nextStarted(activity));
        // A visible ll_none view means the datum has no certificates yet.
        waitFor("none yet", () -> certificates.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);

        click(certificates, R.id.title_riv);
        Intent request = nextStarted(certificates);
        AddAcceptanceActivity add = start(AddAcceptanceActivity.class, request);
        click(add, R.id.tv_commit);
        confirm();
        // The save is refused after the confirmation when no file is attached.
        assertEquals("请至少上传一个文件", lastToast());
        // Takes the attachment fragment from this screen's fl_content_over container.
        pickImage((UploadEditImageFragment) add.getSupportFragmentManager().findFragmentById(R.id.fl_content_over), "/upload/c.jpg");
        click(add, R.id.tv_commit);
        confirm();
        waitFor("saved", add::isFinishing);
        // The file is stored under the datum's id, 14402, which belongs to the second row.
        JsonArray files = ofOwner("orderFiles", "owner", "acceptance:14402");
        assertEquals(1, files.size());
        assertEquals(6005, files.get(0).getAsJsonObject().get("fileCode").getAsInt());

        returnResult(certificates, request, add);
        waitShown(certificates, "竣工验收证书");
        // Once a certificate exists, the title action reads "编辑".
        assertEquals("编辑", ((TextView) certificates.findViewById(R.id.title_rtv)).getText().toString());
    }

    @Test
    public void workOrdersShowTheirSettlementValues() throws Exception {
        OrderDetailActivity activity = open();
        tab(activity, 2);
        // The work-order tab shows cost and price for each row, and a settlement value when one
        // exists.
        waitShown(activity, "主管道铺设工单|成本：30,000.00元    造价：45,000.00元|");
        assertTrue(shown(activity, R.id.mListView).contains("结算值(44,000.00)"));
        // A pause precedes each guarded tap in this test.
        pause();
        row(activity, 0).findViewById(R.id.tv_check).performClick();
        JueSuanDetailActivity value = start(JueSuanDetailActivity.class, nextStarted(activity));
        waitShown(value, "结算值金额:|44,000.00元|");

        pause();
        row(activity, 1).findViewById(R.id.tv_info).performClick();
        FinishDatumInfoActivity info = start(FinishDatumInfoActivity.class, nextStarted(activity));
        waitShown(info, "阀门井砌筑工单");
    }

    @Test
    public void auditedValueIsAddedThenShownInTheList() throws Exception {
        OrderDetailActivity activity = open();
        tab(activity, 3);
        waitShown(activity, "阀门井竣工资料|");
        // The first datum already has an audited value. The second, opened below, has none yet.
        assertTrue(shown(activity, R.id.mListView).contains("审定值（48,000.00元）"));
        tap(row(activity, 1));
        DecideDetailActivity detail = start(DecideDetailActivity.class, nextStarted(activity));
        // With no audited value, the detail screen's action is "添加".
        assertEquals("添加", ((TextView) detail.findViewById(R.id.title_rtv)).getText().toString());
        click(detail, R.id.title_rtv);
        DecideAddActivity add = start(DecideAddActivity.class, nextStarted(detail));
        type(add, R.id.et_num, "7600");
        click(add, R.id.tv_commit);
        confirm();
        // An amount without an attachment is refused.
        assertEquals("请上传附件", lastToast());
        pickImage((UploadEditImageFragment) add.getSupportFragmentManager().findFragmentById(R.id.fl_content), "/upload/d.jpg");
        click(add, R.id.tv_commit);
        confirm();
        waitFor("saved", add::isFinishing);
        // The store keeps two decimals without grouping, while the list shows "7,600.00".
        assertEquals("7600.00", row("orderDatums", "id", "14402").get("checkDecide").getAsString());
        waitShown(activity, "审定值（7,600.00元）");
        // The detail screen closes as well, and the list refreshes with the new value.
        assertTrue(detail.isFinishing());
    }
}
