/*
 * Exercises an order's invoice tab (index 4) and payment-application tab (index 5) end to end: the
 * detail screen opens each add, detail, invoice-picking and edit screen, and the test then checks
 * the screens and the records the test server stores. Intents are passed between screens as
 * parceled copies, and results are fed back by hand with the callee's result code and Intent. Rows
 * are matched by joining every visible TextView's text with "|". A call that makes a posted task
 * run is followed by idling the main looper. Tests that open the detail screen do so through open,
 * which logs in and waits out the double-tap guard.
 */
package tong.kingbirdplus.com.gongchengtong.workorder.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.OrderDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.InvoiceAddActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.InvoiceDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.LookSelectedInvoiceActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.PayApllyAddActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.PayApllyDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.SelectInvoiceActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An order's invoices and payment applications: list, add, view, edit, mark received, and the refusals. */
public class OrderMoneyTest extends JobTest {

    /**
     * Tab positions in the order detail's TabLayout.
     */
    private static final int INVOICES = 4;
    private static final int PAYMENTS = 5;

    /**
     * Only the order id is set on the Bean; the rest of the order is loaded by the screen.
     */
    private static OrderDetailActivity open(int tab) throws Exception {
        login();
        pause(); // the login tap and the first guarded tap must be 500 ms apart
        OrderInfoModel.Bean bean = new OrderInfoModel.Bean();
        bean.setId("14101");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_item_bean", bean)).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Selecting a tab posts work to the main looper; idling runs it so the tab's list starts
        // loading before the test looks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the parceled copy makes Serializable extras arrive as new objects, as they
        // would across a real process boundary, so a screen that relies on sharing the sender's
        // object fails here too.
        return Robolectric.buildActivity(type, parceled(intent)).setup().get();
    }

    /** The Intent as the receiving side gets it on a device: a parceled copy (extras serialized). */
    private static Intent parceled(Intent intent) {
        // A callee that never set a result has a null result Intent; passing null on keeps
        // returnResult working for that case.
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start where the write began, or createFromParcel reads past the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static ListView list(Activity activity) {
        View v = activity.findViewById(R.id.mListView);
        // Some screens use a PullToRefreshListView and others a plain ListView under the same id;
        // both are reduced to the inner ListView.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    private static Adapter rows(Activity activity) {
        Adapter a = list(activity).getAdapter();
        // Unwraps a header-wrapping adapter so indexes and counts cover data rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(Activity activity, int i) {
        // A null convertView makes getView build a fresh row, so the row reflects the adapter's
        // current data.
        return rows(activity).getView(i, null, list(activity));
    }

    /** The texts the list's rows show, "|"-separated. */
    private static String shown(Activity activity) {
        StringBuilder sb = new StringBuilder();
        Adapter a = rows(activity);
        // The null check yields "" while the adapter is not set yet, so waitShown keeps polling
        // instead of throwing.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            collect(a.getView(i, null, list(activity)), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree, so hidden labels
        // never match.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Each text is followed by "|" in depth-first order, so "a|b|" matches two
            // neighbouring TextViews with those exact texts; for example "发票金额:|30,000.00元|" needs
            // the label and the amount side by side.
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static void waitShown(Activity activity, String text) throws Exception {
        try {
            waitFor(text, () -> shown(activity).contains(text));
        } catch (AssertionError e) {
            // On timeout, the failure reports everything the rows showed, which is what is needed
            // to see why the text was missed.
            throw new AssertionError("\"" + text + "\" not in " + shown(activity));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's confirm dialog puts its confirm button under tv_confirm; this uses the most
        // recently shown dialog, so it must be called right after the click that opens it.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void returnResult(Activity caller, Intent request, Activity callee) {
        // Delivers the callee's result code and a parceled copy of its result Intent to the
        // caller's onActivityResult for the original request, as the system would after the callee
        // finishes.
        Shadows.shadowOf(caller).receiveResult(request, Shadows.shadowOf(callee).getResultCode(), parceled(Shadows.shadowOf(callee).getResultIntent()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's double-tap guard (500 ms, wall clock) pass before the next tap. */
    private static void pause() throws InterruptedException {
        // 600 ms leaves a margin over the 500 ms guard.
        Thread.sleep(600);
    }

    /** The photo picker hands the screen one picked (already uploaded) image. */
    private static ArrayList<FileModel> photo(String url) {
        // The URL is used both as the file and as its thumbnail, so the form has an uploaded
        // picture without any upload taking place.
        FileModel f = new FileModel();
        f.setFileName("v.jpg");
        f.setProjectFileUrl(url);
        f.setThumbnailUrl(url);
        f.setSuffixName("jpg");
        ArrayList<FileModel> list = new ArrayList<>();
        list.add(f);
        return list;
    }

    /** Chooses a day in the date picker dialog and saves it. */
    private static void pickDate(int year, int month, int day) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView());
        // DatePicker months start at 0, so month 5 becomes 4, which is May.
        picker.updateDate(year, month - 1, day);
        // The positive button saves the date; idling lets the screen write it into its date field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static DatePicker find(View v) {
        if (v instanceof DatePicker) {
            return (DatePicker) v;
        }
        // Depth-first; the first DatePicker found is returned, and null means the dialog holds
        // none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker p = find(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject stored(String list, String field, String value) {
        // Looks up one record of the named list in the server's store by an exact field value.
        return StandInServer.store().find(list, field, value);
    }

    @Test
    public void addAnInvoice() throws Exception {
        OrderDetailActivity activity = open(INVOICES);
        waitShown(activity, "发票号[FP-0003]|2026-04-15|");
        click(activity, R.id.title_riv);
        Intent request = nextStarted(activity);
        InvoiceAddActivity add = start(InvoiceAddActivity.class, request);
        type(add, R.id.et_no, "FP-0004");
        // A trailing dot is refused as a bad amount format, while "12345.6" is later accepted and
        // stored with two decimals as "12345.60".
        type(add, R.id.et_account, "12345.");
        click(add, R.id.tv_commit);
        confirm();
        assertEquals("发票金额格式错误", lastToast());
        type(add, R.id.et_account, "12345.6");
        click(add, R.id.rl_date);
        pickDate(2026, 5, 20);
        assertEquals("2026-05-20", text(add, R.id.tv_date));
        // Validation is checked in order: amount format first, then the missing voucher photo,
        // once the date has been chosen.
        click(add, R.id.tv_commit);
        confirm();
        assertEquals("请上传发票凭证", lastToast());
        add.onPhotos(photo("/upload/i.jpg"));
        click(add, R.id.tv_commit);
        confirm();
        waitFor("saved", add::isFinishing);
        JsonObject invoice = stored("orderInvoices", "invoiceNo", "FP-0004");
        assertEquals("12345.60", invoice.get("invoiceAmount").getAsString());
        assertEquals("2026-05-20", invoice.get("invoiceDate").getAsString());

        // The detail screen reloads its list only when the add screen's result reaches it.
        returnResult(activity, request, add);
        waitShown(activity, "发票号[FP-0004]");
        assertEquals(4, rows(activity).getCount());
    }

    @Test
    public void editAnInvoiceOfThousandsAndTheListFollows() throws Exception {
        OrderDetailActivity activity = open(INVOICES);
        waitShown(activity, "发票号[FP-0001]");
        // The tap goes to the row's root view, which carries its own click handler, rather than
        // through the ListView's item click.
        row(activity, 0).findViewById(R.id.root).performClick();
        InvoiceDetailActivity detail = start(InvoiceDetailActivity.class, nextStarted(activity));
        waitShown(detail, "发票金额:|30,000.00元|");
        click(detail, R.id.title_rtv);
        Intent request = nextStarted(detail);
        InvoiceAddActivity edit = start(InvoiceAddActivity.class, request);
        // The edit form is filled from the server with thousands separators ("30,000.00"), yet the
        // saved amount is "30000.00", so the separators are removed before saving.
        waitFor("prefill", () -> "30,000.00".equals(text(edit, R.id.et_account)));
        type(edit, R.id.et_no, "FP-0001A");
        click(edit, R.id.tv_commit);
        confirm();
        waitFor("saved", edit::isFinishing);
        assertEquals("30000.00", stored("orderInvoices", "id", "14501").get("invoiceAmount").getAsString());
        returnResult(detail, request, edit);
        // When its edit screen returns, the invoice detail screen finishes, and the list behind it
        // shows the new number.
        assertTrue(detail.isFinishing());
        waitShown(activity, "发票号[FP-0001A]");
    }

    @Test
    public void markAPaymentApplicationReceived() throws Exception {
        OrderDetailActivity activity = open(PAYMENTS);
        waitShown(activity, "发票：FP-0001,FP-0002|");
        assertTrue(shown(activity).contains("10,000.00元|"));
        assertTrue(shown(activity).contains("未收款"));
        // Row 1 is the application that is not yet received; tv_check marks it, behind a confirm
        // dialog.
        row(activity, 1).findViewById(R.id.tv_check).performClick();
        confirm();
        // The record's isReceive goes to "2"; a new application is stored with "1" (see the next
        // test).
        waitFor("received", () -> "2".equals(stored("orderPayApplies", "id", "14602").get("isReceive").getAsString()));
        // The list reloads after marking, still with two rows, and no row shows the not-received
        // label any more.
        waitFor("list reloaded", () -> rows(activity).getCount() == 2 && !shown(activity).contains("未收款"));
    }

    @Test
    public void addAPaymentApplicationPickingItsInvoices() throws Exception {
        OrderDetailActivity activity = open(PAYMENTS);
        waitShown(activity, "发票：");
        click(activity, R.id.title_riv);
        Intent request = nextStarted(activity);
        PayApllyAddActivity add = start(PayApllyAddActivity.class, request);
        click(add, R.id.rl_invoice);
        // Invoices can only be picked once a payment amount is typed.
        assertEquals("请先输入付款金额", lastToast());
        type(add, R.id.et_no, "12000");
        click(add, R.id.rl_invoice);
        Intent pick = nextStarted(add);
        SelectInvoiceActivity select = start(SelectInvoiceActivity.class, pick);
        // 2026-03-10: FP-0001 is fully paid, FP-0002 has 15,000 left
        waitShown(select, "FP-0002|可付：15,000.00元|");
        assertEquals("2026-03-10", text(select, R.id.tv_date));
        // Only invoices with an amount left to pay are offered, so FP-0001 is left out and FP-0002
        // is the only row.
        assertEquals(1, rows(select).getCount());
        row(select, 0).findViewById(R.id.iv_select).performClick();
        // Selecting FP-0002 puts its whole 15,000.00 available amount into the running total; the
        // 12,000 application still fits under it.
        assertEquals("15,000.00", text(select, R.id.tv_nowamount));
        click(select, R.id.tv_commit);
        returnResult(add, pick, select);
        assertEquals("FP-0002", text(add, R.id.tv_invoice));
        add.onPhotos(photo("/upload/p.jpg"));
        click(add, R.id.tv_commit);
        confirm();
        waitFor("saved", add::isFinishing);
        JsonObject apply = stored("orderPayApplies", "applyAmount", "12000.00");
        assertEquals("1", apply.get("isReceive").getAsString());
        // Each chosen invoice is linked to the application by a record with applyId and invoiceId;
        // 14502 is FP-0002.
        JsonObject link = stored("orderApplyInvoices", "applyId", apply.get("id").getAsString());
        assertEquals("14502", link.get("invoiceId").getAsString());

        returnResult(activity, request, add);
        waitShown(activity, "12,000.00元|");
    }

    @Test
    public void viewAPaymentApplicationAndEditIt() throws Exception {
        OrderDetailActivity activity = open(PAYMENTS);
        waitShown(activity, "发票：FP-0001,FP-0002|");
        row(activity, 1).findViewById(R.id.root).performClick();
        PayApllyDetailActivity detail = start(PayApllyDetailActivity.class, nextStarted(activity));
        waitShown(detail, "付款申请金额:|10,000.00元|");
        pause();
        // Position 3 of the detail screen's list opens the chosen-invoices screen; positions count
        // any header views as well.
        list(detail).performItemClick(null, 3, 0);
        LookSelectedInvoiceActivity look = start(LookSelectedInvoiceActivity.class, nextStarted(detail));
        assertTrue(shown(look), shown(look).contains("FP-0001|支付：5,000.00元|"));
        assertEquals("开票日期：2026-03-10", text(look, R.id.tv_time));

        click(detail, R.id.title_rtv);
        Intent request = nextStarted(detail);
        PayApllyAddActivity edit = start(PayApllyAddActivity.class, request);
        waitFor("prefill", () -> "FP-0001,FP-0002".equals(text(edit, R.id.tv_invoice)));
        assertEquals("10,000.00", text(edit, R.id.et_no));
        type(edit, R.id.et_no, "8000");
        click(edit, R.id.tv_commit);
        confirm();
        waitFor("saved", edit::isFinishing);
        assertEquals("8000.00", stored("orderPayApplies", "id", "14602").get("applyAmount").getAsString());
        // After the edit FP-0002 (id 14502) carries 3,000.00, which with the 5,000.00 shown for
        // FP-0001 makes up the new 8,000.00.
        assertEquals("3000.00", stored("orderApplyInvoices", "invoiceId", "14502").get("amount").getAsString());
        returnResult(detail, request, edit);
        assertTrue(detail.isFinishing());
        waitShown(activity, "8,000.00元|");
    }

    @Test
    public void moneyFormsRefuseBadAmountsAndTheServersRules() throws Exception {
        // Called only to log in and wait out the tap guard; the detail screen itself is not used
        // here.
        open(INVOICES);
        InvoiceAddActivity add = Robolectric.buildActivity(InvoiceAddActivity.class,
                new Intent().putExtra("orderId", "14101").putExtra("invoiceId", "")).setup().get();
        type(add, R.id.et_no, "FP-0002");
        type(add, R.id.et_account, "0");
        click(add, R.id.tv_commit);
        confirm();
        // Zero is refused on the form, before anything is sent.
        assertEquals("发票金额不允许填0", lastToast());
        type(add, R.id.et_account, "100");
        click(add, R.id.rl_date);
        pickDate(2026, 5, 20);
        add.onPhotos(photo("/upload/i.jpg"));
        click(add, R.id.tv_commit);
        confirm();
        // FP-0002 already exists, so the server refuses the number and the form stays open.
        waitFor("refused", () -> "发票号已存在".equals(lastToast()));
        assertFalse(add.isFinishing());

        InvoiceAddActivity edit = Robolectric.buildActivity(InvoiceAddActivity.class,
                new Intent().putExtra("orderId", "").putExtra("invoiceId", "14501")).setup().get();
        waitFor("prefill", () -> !text(edit, R.id.et_account).isEmpty());
        type(edit, R.id.et_account, "1000");
        click(edit, R.id.tv_commit);
        confirm();
        // 1000 is below what has already been applied for against invoice 14501, so the server
        // refuses the lower amount.
        waitFor("refused", () -> "发票金额不能小于已申请付款的金额".equals(lastToast()));

        PayApllyAddActivity pay = Robolectric.buildActivity(PayApllyAddActivity.class,
                new Intent().putExtra("orderId", "14101").putExtra("payApplyId", "")).setup().get();
        type(pay, R.id.et_no, "50000");
        click(pay, R.id.rl_invoice);
        Intent pick = nextStarted(pay);
        SelectInvoiceActivity select = start(SelectInvoiceActivity.class, pick);
        waitShown(select, "FP-0002");
        row(select, 0).findViewById(R.id.iv_select).performClick();
        click(select, R.id.tv_commit);
        returnResult(pay, pick, select);
        pay.onPhotos(photo("/upload/p.jpg"));
        click(pay, R.id.tv_commit);
        confirm();
        // 50,000 is more than FP-0002's 15,000 available, so the server refuses the application.
        waitFor("refused", () -> "付款金额超出所选发票的可付金额".equals(lastToast()));
        // No application of 50000.00 may have been stored, so the refusal left the store
        // unchanged.
        for (JsonElement e : StandInServer.store().list("orderPayApplies")) {
            assertFalse("50000.00".equals(e.getAsJsonObject().get("applyAmount").getAsString()));
        }
    }
}
