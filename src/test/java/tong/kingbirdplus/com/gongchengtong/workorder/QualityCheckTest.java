/*
 * Drives the quality-check screens under Robolectric: the paged list, the search by field and date
 * range, adding a check for a picked work order with ratings and a photo, and the detail. It also
 * supplies the list, row, tap, pull and search helpers that MatterTest imports. rows unwraps
 * pull-to-refresh and header adapters so that indexes count data rows only. tapRow adds one for
 * the header, because performItemClick works on the inner ListView's positions. Results between
 * screens are delivered by hand with receiveResult, and saved checks are read back from the store.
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
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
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

import java.lang.reflect.Field;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.PhotoAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.AddQualityCheckActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.QualityActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.QualityCheckDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.SearchQualityActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.safe.SearchWorkActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quality checks: the list with paging, search, adding one for a picked work order, the detail. */
public class QualityCheckTest extends JobTest {

    /** The seeded inspector, who has the quality and safety menus (add included). */
    static void loginInspector() throws Exception {
        login("sunli", "778899");
    }

    /** The rows of a list (without a pull-to-refresh header). */
    static Adapter rows(Activity activity, int listId) {
        // Handles both a PullToRefreshListView, whose adapter sits on the inner refreshable
        // ListView, and a plain AdapterView such as the add form's mGridView.
        View view = activity.findViewById(listId);
        Adapter a = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView().getAdapter()
                : ((AdapterView<?>) view).getAdapter();
        // A list that has headers wraps its adapter in a HeaderViewListAdapter, and unwrapping it
        // gives the data count only. For example, a header plus 16 records gives 16.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static void waitRows(Activity activity, int n) throws Exception {
        // The null check covers a list whose adapter is not set yet. The count must match exactly,
        // so a partly loaded page keeps the wait going.
        waitFor(n + " rows", () -> rows(activity, R.id.mListView) != null && rows(activity, R.id.mListView).getCount() == n);
    }

    /** Row i of a list as it draws it. */
    static View row(Activity activity, int listId, int i) {
        // Draws the row fresh with a null convertView. The found view is cast to ViewGroup as the
        // parent, which holds for the pull-to-refresh wrapper as well.
        return rows(activity, listId).getView(i, null, (ViewGroup) activity.findViewById(listId));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps row i of a pull-to-refresh list (its header counts first), after the double-tap guard. */
    static void tapRow(Activity activity, int i) throws Exception {
        // The inner list puts the header at position 0, so data row i sits at position i + 1. For
        // example, tapRow(list, 2) clicks position 3.
        Thread.sleep(550);
        ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView().performItemClick(null, i + 1, 0);
    }

    @SuppressWarnings("unchecked")
    static void pullUp(Activity activity) throws Exception {
        PullToRefreshListView view = activity.findViewById(R.id.mListView);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
    }

    /** Chooses a date in the picker a date field opens. */
    static void pickDate(Activity activity, int id, int year, int month, int day) {
        // DatePicker months run from 0, so the 1-based month is passed as month - 1. For example,
        // 11 is passed as 10.
        activity.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the looper
    }

    /**
     * Depth-first search that returns the first match, the view itself included, or null when
     * nothing matches.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Search: field from the iv_check popup, keyword, dates. */
    static void search(Activity search, int field, String keyword, int[] from, int[] to) throws Exception {
        // The field id chosen in the iv_check popup, tv_projectName or tv_trueName, decides which
        // field the keyword is matched against.
        search.findViewById(R.id.iv_check).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(field).performClick();
        type(search, R.id.et_search, keyword);
        pickDate(search, R.id.tv_start_time, from[0], from[1], from[2]);
        pickDate(search, R.id.tv_end_time, to[0], to[1], to[2]);
        Thread.sleep(550);
        click(search, R.id.tv_search);
    }

    /**
     * Picks a work order in SearchWorkActivity as the add screen opens it (flag, request 888): searches
     * its name, taps the one row left, and hands the picker's result back to the add screen.
     */
    static void pickWorkOrder(Activity add, int openId, int flag, String keyword) throws Exception {
        // The add screen must start SearchWorkActivity for a result with request 888 and pass the
        // given flag extra.
        click(add, openId);
        ShadowActivity.IntentForResult open = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(SearchWorkActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(888, open.requestCode);
        assertEquals(flag, open.intent.getIntExtra("flag", 0));
        SearchWorkActivity picker = Robolectric.buildActivity(SearchWorkActivity.class, open.intent).setup().get();
        // Waiting for more than one row first means the full list has loaded, so a count of 1
        // after the search shows that the keyword filtered it. That count is asserted right after
        // the tap, with no wait.
        waitFor("work orders", () -> rows(picker, R.id.mListView).getCount() > 1);
        type(picker, R.id.et_search, keyword);
        click(picker, R.id.tv_search);
        assertEquals(1, rows(picker, R.id.mListView).getCount());
        tapRow(picker, 0);
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Attaches one photo through the form's album result (the album's upload already kept the file). */
    static void attachPhoto(Activity add, String path) {
        // The file is kept under the path before the form reads it, so the returned photo path
        // points at stored bytes. The album is then reached from the first grid cell through the
        // tv_xiangce popup entry.
        StandInServer.store().files.put(path, new byte[]{1, 2, 3});
        row(add, R.id.mGridView, 0).findViewById(R.id.fl_container).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
        Intent album = shadowOf(add).getNextStartedActivity();
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        String result = "{\"bean\":[{\"fileName\":\"site.jpg\",\"fileSize\":\"10\",\"projectFileUrl\":\"" + path
                + "\",\"thumbnailUrl\":\"" + path + "\",\"waterPath\":\"" + path + "\",\"suffixName\":\"jpg\"}]}";
        // The album result is delivered with result code 1, and its JSON "result" extra lists one
        // file whose URLs all use the same path. The grid holds 2 cells afterwards.
        shadowOf(add).receiveResult(album, 1, new Intent().putExtra("result", result));
        assertEquals(2, rows(add, R.id.mGridView).getCount());
    }

    /** Submits through the confirm dialog and waits for the screen to close with its result. */
    static void submit(Activity add) throws Exception {
        // Unlike MatterTest.submit, this waits for the screen to finish. It also requires
        // RESULT_OK with a "result" extra of 1.
        click(add, R.id.tv_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("saved", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(1, shadowOf(add).getResultIntent().getIntExtra("result", 0));
    }

    /**
     * The newest record of the named store list, the one a save appends.
     */
    static JsonObject last(String list) {
        JsonArray all = StandInServer.store().list(list);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void listPagesOpensChecksAndReloadsAfterAdd() throws Exception {
        // The first page holds 16 checks, and one pull-up adds the remaining 2.
        loginInspector();
        QualityActivity list = Robolectric.buildActivity(QualityActivity.class).setup().get();
        waitRows(list, 16);
        View top = row(list, R.id.mListView, 0);
        assertEquals("滨河路雨水口改造工单", text(top, R.id.tv_title).trim());
        assertEquals("施工队长：张伟", text(top, R.id.tv_content));
        assertEquals("2026-12-07 10:30:00", text(top, R.id.tv_time));
        pullUp(list);
        waitRows(list, 18);
        assertEquals("滨河路管沟开挖工单", text(row(list, R.id.mListView, 17), R.id.tv_title).trim());

        tapRow(list, 2);
        Intent detail = nextStarted(list);
        assertEquals(QualityCheckDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("17116", detail.getStringExtra("id"));
        // iv_search only starts SearchQualityActivity; nothing is awaited from it.
        click(list, R.id.iv_search);
        assertEquals(SearchQualityActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        click(list, R.id.iv_add);
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddQualityCheckActivity.class.getName(), add.intent.getComponent().getClassName());
        // Before the add screen's result arrives, the test itself appends a copy of the newest
        // check under a new id and name. The reload then has a new record to show.
        JsonObject added = last("qualityChecks").deepCopy();
        added.addProperty("id", 17199);
        added.addProperty("taskName", "新增的检查工单");
        added.addProperty("createTime", "2026-12-16 08:00:00");
        StandInServer.store().list("qualityChecks").add(added);
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("result", 1));
        waitFor("reload", () -> rows(list, R.id.mListView).getCount() > 0
                && text(row(list, R.id.mListView, 0), R.id.tv_title).trim().equals("新增的检查工单"));
        // The reload shows the new check at the top and fetches the first page again, so the count
        // drops from 18 back to 16.
        assertEquals(16, rows(list, R.id.mListView).getCount());
    }

    @Test
    public void searchByProjectAndDatesThenNoMatch() throws Exception {
        loginInspector();
        SearchQualityActivity search = Robolectric.buildActivity(SearchQualityActivity.class).setup().get();
        // A project keyword within the date range matches 2 checks; the second one opens with id
        // 17110.
        search(search, R.id.tv_projectName, "城东", new int[]{2026, 11, 25}, new int[]{2026, 12, 5});
        waitRows(search, 2);
        assertEquals("东环路配电箱安装工单", text(row(search, R.id.mListView, 0), R.id.tv_title).trim());
        assertEquals("东环路灯杆安装工单", text(row(search, R.id.mListView, 1), R.id.tv_title).trim());
        tapRow(search, 1);
        assertEquals("17110", nextStarted(search).getStringExtra("id"));

        // the team leader's name does not match under "project"; under 施工队长 it does
        search(search, R.id.tv_projectName, "李娜", new int[]{2026, 11, 1}, new int[]{2026, 12, 31});
        waitFor("no match", () -> "暂无数据".equals(lastToast()));
        assertEquals(0, rows(search, R.id.mListView).getCount());
        search(search, R.id.tv_trueName, "李娜", new int[]{2026, 11, 1}, new int[]{2026, 12, 31});
        waitRows(search, 2);
        assertEquals("施工队长：李娜", text(row(search, R.id.mListView, 0), R.id.tv_content));
    }

    /**
     * Submitting with no work order is refused with a toast before any save.
     */
    @Test
    public void addCheckForPickedWorkOrderWithRatingsAndPhoto() throws Exception {
        loginInspector();
        AddQualityCheckActivity add = Robolectric.buildActivity(AddQualityCheckActivity.class).setup().get();
        click(add, R.id.tv_submit);
        assertEquals("请选择工单", lastToast());

        // the searched work order comes back, not the first of the full list
        pickWorkOrder(add, R.id.tv_order_name, 2, "闭水");
        assertEquals("滨河路闭水试验工单", text(add.getWindow().getDecorView(), R.id.tv_order_name));
        assertEquals("滨河新区雨污分流改造工程", text(add.getWindow().getDecorView(), R.id.tv_project_name));
        assertEquals("张伟", text(add.getWindow().getDecorView(), R.id.tv_leader_name));

        // Three ratings are set and one is left untouched. The saved check reads cultivate 1,
        // radius 2, backfill 1 and mechanical 0, with the overall result stored as failed.
        row(add, R.id.jibenListView, 0).findViewById(R.id.tv_one).performClick();
        row(add, R.id.xianluListView, 2).findViewById(R.id.tv_three).performClick();
        row(add, R.id.guandaoListView, 4).findViewById(R.id.tv_one).performClick();
        type(add, R.id.et_jielun, "弯曲半径不足，需返工。");
        // The counter counts the 11 characters of the conclusion against a limit of 500.
        assertEquals("11/500", text(add.getWindow().getDecorView(), R.id.tv_text_num));
        attachPhoto(add, "/upload/20261217/17901.jpg");
        submit(add);

        JsonObject check = last("qualityChecks");
        // projectTaskId is the work order picked through the search, and createName is the
        // logged-in inspector.
        assertEquals(12211, check.get("projectTaskId").getAsInt());
        assertEquals("孙丽", check.get("createName").getAsString());
        assertEquals(1, check.get("cultivate").getAsInt());
        assertEquals(2, check.get("radius").getAsInt());
        assertEquals(1, check.get("backfill").getAsInt());
        assertEquals(0, check.get("mechanical").getAsInt());
        assertEquals("不合格", check.get("result").getAsString());
        assertEquals("弯曲半径不足，需返工。", check.get("conclusion").getAsString());
        assertEquals("/upload/20261217/17901.jpg", check.getAsJsonArray("fileList").get(0).getAsJsonObject().get("projectFileUrl").getAsString());
    }

    @Test
    public void detailShowsRatingsConclusionAndRefusesUnknownCheck() throws Exception {
        loginInspector();
        QualityCheckDetailActivity detail = Robolectric.buildActivity(QualityCheckDetailActivity.class,
                new Intent().putExtra("id", "17103")).setup().get();
        // The detail is ready once the basic list shows its 4 rating rows. Rows 0, 2 and 3 read
        // passed, failed and not checked.
        waitFor("detail", () -> rows(detail, R.id.jibenListView).getCount() == 4);
        View root = detail.getWindow().getDecorView();
        assertEquals("东环路灯杆安装工单", text(root, R.id.tv_order_name));
        assertEquals("城东智慧路灯改造工程", text(root, R.id.tv_project_name));
        assertEquals("张伟", text(root, R.id.tv_leader_name));
        assertEquals("孙丽", text(root, R.id.tv_check_name));
        assertEquals("灯杆垂直度偏差超标，需校正。", text(root, R.id.tv_jielun));
        assertEquals("不合格", text(row(detail, R.id.jibenListView, 2), R.id.tv_check));
        assertEquals("合格", text(row(detail, R.id.jibenListView, 0), R.id.tv_check));
        assertEquals("未查", text(row(detail, R.id.jibenListView, 3), R.id.tv_check));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_null).getVisibility());

        // An unknown id is answered with a toast, and the detail screen stays open instead of
        // finishing.
        QualityCheckDetailActivity missing = Robolectric.buildActivity(QualityCheckDetailActivity.class,
                new Intent().putExtra("id", "17999")).setup().get();
        waitFor("refusal", () -> "检查记录不存在".equals(lastToast()));
        assertFalse(missing.isFinishing());
    }
}
