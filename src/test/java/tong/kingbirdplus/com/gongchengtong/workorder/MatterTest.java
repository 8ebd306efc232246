/*
 * Drives the material screens under Robolectric against the records StandInServer.store() keeps:
 * the material list and its search, usage per work order, confirming a picking slip, and viewing
 * and starting return slips. The static helpers build on QualityCheckTest's list helpers and on
 * JobTest's login, click, type and waitFor. Each test logs in, builds an activity, waits for its
 * rows, then acts through the views. Hand-offs between screens are driven step by step: the test
 * reads the intent a screen started, builds the next activity from it, and delivers that screen's
 * result back with receiveResult. Assertions check both the drawn views and the records the server
 * saved.
 */
package tong.kingbirdplus.com.gongchengtong.workorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.MatterManagerActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.BackMatterActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.BackMatterListActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.MatterUseInfoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.PickingListActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.SearchBackMatterActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.SearchMatterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.pullUp;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.row;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.rows;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.tapRow;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.text;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.waitRows;

/** Materials: the list and its search, usage per work order, picking slips, return slips, starting a return. */
public class MatterTest extends JobTest {

    /** Every text a view shows, the rows of its lists included. */
    static List<String> texts(View view) {
        // Collects text depth-first, with a view's own text before its children's, so EditText and
        // button text are included too.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // ListView is tested before ViewGroup because a ListView is also a ViewGroup. Its rows are
        // drawn from the adapter with a null convertView rather than read from laid-out children,
        // so rows that are not on screen still count. A list with no adapter adds nothing.
        if (view instanceof ListView) {
            Adapter a = ((ListView) view).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                out.addAll(texts(a.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static PopupWindow popup() {
        // The latest popup shown anywhere in the application; it is null before any popup has
        // opened, which is why chooseStorage checks for null before calling isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A slip's form (FormBaseActivity) once it shows this text. */
    static FormBaseActivity form(Intent intent, String shown) throws Exception {
        // The form fills fl_container after its data arrives, so waitFor polls the container's
        // texts until the expected line appears. The form is returned only once that line is
        // present.
        FormBaseActivity form = Robolectric.buildActivity(FormBaseActivity.class, intent).setup().get();
        waitFor(shown, () -> texts(form.findViewById(R.id.fl_container)).contains(shown));
        return form;
    }

    static int icon(View row) {
        // Compares the resource id the status drawable was created from; this works only when the
        // row set its image from a resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }

    static JsonObject slip(String list, String id) {
        // Looks up the store record in the named list whose "id" matches the string given.
        return StandInServer.store().find(list, "id", id);
    }

    /** Searches in the material picker and taps "add" on these rows (as they stand after each add). */
    static Intent pick(SearchBackMatterActivity search, String keyword, int... picks) throws Exception {
        // The search field is typed before the 550 ms pause, the same wait tapRow uses before a
        // tap, so the search click is not swallowed. The pick loop starts only once at least one
        // row has loaded.
        type(search, R.id.et_search, keyword);
        Thread.sleep(550);
        click(search, R.id.tv_search);
        waitFor("materials", () -> rows(search, R.id.mListView).getCount() > 0);
        // With no picks this only runs the search. The returned intent is the picker's current
        // result, so after several calls it reflects everything added so far.
        for (int i : picks) {
            row(search, R.id.mListView, i).findViewById(R.id.tv_add).performClick();
        }
        return shadowOf(search).getResultIntent();
    }

    /** The return screen, opened from the return list's title button. */
    static BackMatterActivity openReturn(BackMatterListActivity list) {
        // The title button must start BackMatterActivity for a result with request code 222. The
        // return screen is built from exactly that intent.
        list.findViewById(R.id.title_rtv).performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BackMatterActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(222, open.requestCode);
        return Robolectric.buildActivity(BackMatterActivity.class, open.intent).setup().get();
    }

    /** Adds materials through SearchBackMatterActivity as "添加物料" opens it (request 333). */
    static void addMaterials(BackMatterActivity back, String keyword, int... picks) throws Exception {
        // The picker is built from the intent the return screen started, and its result is
        // delivered back under that same intent with RESULT_OK. The return screen therefore sees
        // the request it made.
        click(back, R.id.tv_add);
        ShadowActivity.IntentForResult open = shadowOf(back).getNextStartedActivityForResult();
        assertEquals(333, open.requestCode);
        assertEquals("search", open.intent.getStringExtra("search"));
        SearchBackMatterActivity search = Robolectric.buildActivity(SearchBackMatterActivity.class, open.intent).setup().get();
        shadowOf(back).receiveResult(open.intent, Activity.RESULT_OK, pick(search, keyword, picks));
    }

    /** Chooses storage i in the popup rl_storage opens. */
    static void chooseStorage(BackMatterActivity back, int i) throws Exception {
        // The popup loads its storages before showing, hence the wait. A row is selected by
        // tapping its tv_name, and the choice is then applied with tv_commit.
        click(back, R.id.rl_storage);
        waitFor("storages", () -> popup() != null && popup().isShowing());
        ListView list = popup().getContentView().findViewById(R.id.mListView);
        list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name).performClick();
        popup().getContentView().findViewById(R.id.tv_commit).performClick();
    }

    /** Types the return quantity of edit row i. */
    static void quantity(BackMatterActivity back, int i, String num) {
        // The row is drawn fresh. The typed quantity reaches the slip only through the row's own
        // listeners; the matterList saved in startAReturnWithStorageReasonAndTwoMaterials shows
        // that it does.
        ListView list = back.findViewById(R.id.mListView);
        ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.et_num2)).setText(num);
    }

    static void submit(Activity back) {
        // Neither waits nor checks a result, unlike QualityCheckTest.submit. Tests can therefore
        // call it for refused submits and read the toast afterwards.
        click(back, R.id.tv_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void listShowsRemainingAndUsedWithDetailPopup() throws Exception {
        // The first page holds 20 materials. The first row shows remaining 150 and used 400, and
        // row 7 shows a remaining amount of zero.
        login();
        MatterManagerActivity list = Robolectric.buildActivity(MatterManagerActivity.class).setup().get();
        waitRows(list, 20);
        View first = row(list, R.id.mListView, 0);
        assertEquals("WL-0601", text(first, R.id.tv_wuliao_no));
        assertEquals("余量：150", text(first, R.id.tv_allowance));
        assertEquals("使用量：400", text(first, R.id.tv_use));
        assertEquals("余量：0", text(row(list, R.id.mListView, 7), R.id.tv_allowance));

        // tapRow skips the list's header, so this opens the detail popup for the third material.
        // The popup shows its name, unit price and amount.
        tapRow(list, 2);
        List<String> detail = texts(popup().getContentView());
        assertTrue(detail.toString(), detail.contains("C30商品混凝土") && detail.contains("420元") && detail.contains("40"));
        // Tapping a row's usage text opens MatterUseInfoActivity with that material's id. The same
        // id, 15101, is what usagePerWorkOrder loads.
        first.findViewById(R.id.tv_use).performClick();
        Intent use = nextStarted(list);
        assertEquals(MatterUseInfoActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("15101", use.getStringExtra("id"));
    }

    @Test
    public void searchByCodePagesAndByName() throws Exception {
        login();
        // A code keyword returns a first page of 16 rows. PULL_FROM_END means only pulling up
        // fetches more, and one pull brings the total to 20.
        SearchMatterActivity search = Robolectric.buildActivity(SearchMatterActivity.class).setup().get();
        type(search, R.id.et_search, "wl");
        click(search, R.id.tv_search);
        waitRows(search, 16);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, ((PullToRefreshListView) search.findViewById(R.id.mListView)).getMode());
        pullUp(search);
        waitRows(search, 20);
        assertEquals("WL-1501", text(row(search, R.id.mListView, 19), R.id.tv_wuliao_no));

        // A name keyword returns 4 rows. The pause before each new search waits out the same 550
        // ms interval.
        type(search, R.id.et_search, "电缆");
        Thread.sleep(550);
        click(search, R.id.tv_search);
        waitRows(search, 4);
        assertEquals("使用量：12", text(row(search, R.id.mListView, 2), R.id.tv_use));
        tapRow(search, 2);
        assertTrue(texts(popup().getContentView()).contains("热缩电缆终端头"));

        type(search, R.id.et_search, "不锈钢");
        Thread.sleep(550);
        click(search, R.id.tv_search);
        // A search with no match reports no data and leaves 0 rows, so the previous results are
        // cleared rather than kept.
        waitFor("no results", () -> "暂无数据".equals(lastToast()));
        assertEquals(0, rows(search, R.id.mListView).getCount());
    }

    @Test
    public void usagePerWorkOrder() throws Exception {
        login();
        // The usage screen needs the material id as the "id" extra. It lists two work orders with
        // 300 and 100, which add up to the 400 used that the material list shows.
        MatterUseInfoActivity use = Robolectric.buildActivity(MatterUseInfoActivity.class,
                new Intent().putExtra("id", "15101")).setup().get();
        waitRows(use, 2);
        assertEquals("滨河路污水主管敷设工单", text(row(use, R.id.mListView, 0), R.id.tv_title));
        assertEquals("使用量：300", text(row(use, R.id.mListView, 0), R.id.tv_content));
        assertEquals("使用量：100", text(row(use, R.id.mListView, 1), R.id.tv_content));
    }

    @Test
    public void confirmingAPickChangesItsStatusAndTheAmounts() throws Exception {
        login();
        MatterManagerActivity matters = Robolectric.buildActivity(MatterManagerActivity.class).setup().get();
        waitRows(matters, 20);
        // iv_add opens a menu popup; its item 0 opens the picking records for a result with
        // request code 222.
        click(matters, R.id.iv_add);
        ((ListView) popup().getContentView().findViewById(R.id.mListView)).performItemClick(null, 0, 0); // 领料记录
        ShadowActivity.IntentForResult records = shadowOf(matters).getNextStartedActivityForResult();
        assertEquals(222, records.requestCode);
        PickingListActivity picks = Robolectric.buildActivity(PickingListActivity.class, records.intent).setup().get();
        waitRows(picks, 5);
        ((BaseAdapter) rows(picks, R.id.mListView)).notifyDataSetChanged(); // year headers from the first row on
        View first = row(picks, R.id.mListView, 0);
        assertEquals("LL-20261216-002", text(first, R.id.tv_content));
        assertEquals("2026", text(first, R.id.tv_year));
        assertEquals("12-16", text(first, R.id.tv_month));
        // The first slip is unconfirmed. Rows 1 to 3 hide ll_top because they share row 0's year,
        // and row 4 shows a different year, so it starts a new header.
        assertEquals(R.mipmap.icon_no_picking, icon(first));
        assertEquals(View.GONE, row(picks, R.id.mListView, 1).findViewById(R.id.ll_top).getVisibility());
        assertEquals(View.GONE, row(picks, R.id.mListView, 2).findViewById(R.id.ll_top).getVisibility());
        assertEquals(View.GONE, row(picks, R.id.mListView, 3).findViewById(R.id.ll_top).getVisibility());
        assertEquals("2025", text(row(picks, R.id.mListView, 4), R.id.tv_year));

        tapRow(picks, 0);
        ShadowActivity.IntentForResult open = shadowOf(picks).getNextStartedActivityForResult();
        assertEquals(222, open.requestCode);
        // The slip opens for a result with request 222, and the form is ready once its material
        // line with a picked amount of 200 is drawn.
        FormBaseActivity form = form(open.intent, "领料量200");
        assertTrue(texts(form.findViewById(R.id.fl_container)).contains("滨河项目部库房"));
        // a material row opens its details
        ListView lines = form.findViewById(R.id.fl_container).findViewById(R.id.mListView);
        // Finds the material line by its text instead of its position, then taps its root to open
        // the detail popup.
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            View line = lines.getAdapter().getView(i, null, lines);
            if (texts(line).contains("领料量200")) {
                line.findViewById(R.id.root).performClick();
            }
        }
        assertEquals("物料详情", ((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString());
        TextView confirm = form.findViewById(R.id.tv_pass);
        assertEquals("确认领料", confirm.getText().toString());
        // Confirming goes through a dialog. Once the form closes, the store slip has status "2"
        // and a receiver name recorded.
        confirm.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("confirmed", form::isFinishing);
        assertEquals("2", slip("pickings", "15201").get("status").getAsString());
        assertEquals("张伟", slip("pickings", "15201").get("receiveUserName").getAsString());

        // the picking list hands the result on to the material list, which reloads
        shadowOf(picks).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(picks.isFinishing());
        shadowOf(matters).receiveResult(records.intent, Activity.RESULT_OK, shadowOf(picks).getResultIntent());
        // Confirming the 200 pick raises the first material's remaining amount from 150 to 350.
        // The list still holds 20 rows, so the reload replaces the page instead of appending to
        // it.
        waitFor("new remaining amount", () -> rows(matters, R.id.mListView).getCount() == 20
                && "余量：350".equals(text(row(matters, R.id.mListView, 0), R.id.tv_allowance)));

        // A fresh picking list shows the slip with the finished icon. Its form hides ll_commit, so
        // a confirmed slip offers no confirm button.
        PickingListActivity again = Robolectric.buildActivity(PickingListActivity.class).setup().get();
        waitRows(again, 5);
        assertEquals(R.mipmap.icon_over_picking, icon(row(again, R.id.mListView, 0)));
        tapRow(again, 0);
        FormBaseActivity done = form(shadowOf(again).getNextStartedActivityForResult().intent, "领料量200");
        assertEquals(View.GONE, done.findViewById(R.id.ll_commit).getVisibility());
    }

    @Test
    public void returnRecordsAndASlipsDetail() throws Exception {
        login();
        BackMatterListActivity list = Robolectric.buildActivity(BackMatterListActivity.class).setup().get();
        // Three return slips, each with its own status icon: in progress, finished and not
        // started, in row order.
        waitRows(list, 3);
        assertEquals("发起退料", text(list.getWindow().getDecorView(), R.id.title_rtv));
        assertEquals(R.mipmap.icon_backing, icon(row(list, R.id.mListView, 0)));
        assertEquals(R.mipmap.icon_over_backing, icon(row(list, R.id.mListView, 1)));
        assertEquals(R.mipmap.icon_no_backing, icon(row(list, R.id.mListView, 2)));

        // The detail opens with its title passed as the "title" extra. The form shows the storage,
        // the material, the returned amount of 1000 and the returnable amount of 3000.
        tapRow(list, 1);
        Intent open = nextStarted(list);
        assertEquals("退料单详情", open.getStringExtra("title"));
        FormBaseActivity form = form(open, "第一段管道敷设完成，多余管材退库。");
        List<String> shown = texts(form.findViewById(R.id.fl_container));
        assertTrue(shown.toString(), shown.contains("滨河项目部库房") && shown.contains("MU10页岩砖")
                && shown.contains("退料量：1000") && shown.contains("可退量：3000"));
    }

    @Test
    public void startAReturnWithStorageReasonAndTwoMaterials() throws Exception {
        login();
        BackMatterListActivity list = Robolectric.buildActivity(BackMatterListActivity.class).setup().get();
        waitRows(list, 3);
        BackMatterActivity back = openReturn(list);
        type(back, R.id.et_reason, "电缆敷设完成，余料退库。");
        // Storage index 1 is the second entry; its id, 15002, is the storageId saved below.
        chooseStorage(back, 1);
        assertEquals("城东中心库房", text(back.getWindow().getDecorView(), R.id.tv_storage));

        click(back, R.id.tv_add);
        ShadowActivity.IntentForResult open = shadowOf(back).getNextStartedActivityForResult();
        SearchBackMatterActivity search = Robolectric.buildActivity(SearchBackMatterActivity.class, open.intent).setup().get();
        // only what can still be returned: YJV22 4×25 (180), the terminals (8), the conduit (20)
        pick(search, "电缆");
        assertEquals(3, rows(search, R.id.mListView).getCount());
        assertEquals("可退量180", text(row(search, R.id.mListView, 0), R.id.tv_account));
        // Picks 0 then 0: the cable at index 0 is added and leaves the list, so the second pick
        // takes the terminals that moved up to index 0. That gives matters 15110 and 15112 in the
        // saved slip.
        pick(search, "电缆", 0, 0);
        Intent picked = pick(search, "电缆", 0); // the cable again: dropped as already picked
        shadowOf(back).receiveResult(open.intent, Activity.RESULT_OK, picked);
        shadowOf(back).receiveResult(open.intent, Activity.RESULT_OK, picked); // a second time: no new rows
        assertEquals(2, rows(back, R.id.mListView).getCount());
        // 100 of the cable's 180 returnable, and all 8 of the terminals.
        quantity(back, 0, "100");
        quantity(back, 1, "8");
        submit(back);
        waitFor("saved", back::isFinishing);

        JsonArray all = StandInServer.store().list("backMatters");
        // The newest return slip is the last entry of the store's backMatters list.
        JsonObject saved = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("电缆敷设完成，余料退库。", saved.get("explain").getAsString());
        assertEquals(15002, saved.get("storageId").getAsInt());
        // operationNum holds the typed quantity and backNum the returnable amount, both saved as
        // strings.
        assertEquals("[{\"matterId\":15110,\"operationNum\":\"100\",\"backNum\":\"180\"},"
                + "{\"matterId\":15112,\"operationNum\":\"8\",\"backNum\":\"8\"}]", saved.get("matterList").toString());

        // Delivering the return screen's result makes the list reload to 4 slips. The new one is
        // at the top with the in-progress icon, matching the saved collerNo.
        shadowOf(list).receiveResult(new Intent(list, BackMatterActivity.class), Activity.RESULT_OK, shadowOf(back).getResultIntent());
        waitRows(list, 4);
        assertEquals(saved.get("collerNo").getAsString(), text(row(list, R.id.mListView, 0), R.id.tv_content));
        assertEquals(R.mipmap.icon_backing, icon(row(list, R.id.mListView, 0)));
    }

    @Test
    public void returnChecksQuantitiesReasonStorageAndMaterials() throws Exception {
        login();
        BackMatterListActivity list = Robolectric.buildActivity(BackMatterListActivity.class).setup().get();
        waitRows(list, 3);
        BackMatterActivity back = openReturn(list);
        // The checks come in this order: reason, then storage, both reported locally. A submit
        // with no material is refused by the server, so that toast is awaited.
        submit(back);
        assertEquals("请输入退料原因", lastToast());
        type(back, R.id.et_reason, "退库");
        submit(back);
        assertEquals("请选择库房", lastToast());
        chooseStorage(back, 0);
        submit(back); // no material: the server refuses
        waitFor("refused", () -> "请添加退料物料".equals(lastToast()));

        addMaterials(back, "WL-0601", 0);
        // The check on typing rejects 151 against the 150 left. The next submit then reports that
        // no quantity was entered.
        quantity(back, 0, "151"); // more than the 150 left
        assertEquals("退料量不可大于可退量，请重新输入", lastToast());
        submit(back);
        assertEquals("请输入退料量", lastToast());
        // A quantity starting with a dot fails the format check, and "0.00" passes it but is
        // rejected as zero.
        quantity(back, 0, ".5");
        submit(back);
        assertEquals("退料量格式错误", lastToast());
        quantity(back, 0, "0.00");
        submit(back);
        assertEquals("退料量不能为0", lastToast());
        // None of the refused submits saved anything: the store still holds its 3 return slips,
        // and the screen stays open.
        assertEquals(3, StandInServer.store().list("backMatters").size());
        assertFalse(back.isFinishing());
    }
}
