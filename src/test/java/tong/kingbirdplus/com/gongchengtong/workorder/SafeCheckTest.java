/*
 * Exercises the safety-check screens under Robolectric against the data in StandInServer's store.
 * It borrows QualityCheckTest's static helpers for logging in, waiting on and reading list rows,
 * paging, searching, picking a work order, attaching a photo, submitting and reading the last
 * stored record. The list test ties the add screen's result to a reload of the list. The add test
 * checks the form's validation, its expandable item list and the JSON record the submit stores,
 * while the search and detail tests check what is rendered from stored data. Every test logs in as
 * an inspector before it builds its screen.
 */
package tong.kingbirdplus.com.gongchengtong.workorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.workorder.safe.AddSafeCheckActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.safe.SafeActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.safe.SafeCheckDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.safe.SearchSafeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.attachPhoto;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.last;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.loginInspector;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.pickWorkOrder;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.pullUp;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.row;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.rows;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.search;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.submit;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.tapRow;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.text;
import static tong.kingbirdplus.com.gongchengtong.workorder.QualityCheckTest.waitRows;

/** Safety checks: the list with paging, search, adding one for a picked work order, the detail. */
public class SafeCheckTest extends JobTest {

    @Test
    public void listPagesOpensChecksAndReloadsAfterAdd() throws Exception {
        loginInspector();
        SafeActivity list = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // The first page holds 16 rows; the pull-up below loads the rest, two more, for 18 in
        // total.
        waitRows(list, 16);
        assertEquals("滨河路雨水口改造工单", text(row(list, R.id.mListView, 0), R.id.tv_title).trim());
        assertEquals("施工队长：李娜", text(row(list, R.id.mListView, 4), R.id.tv_content));
        pullUp(list);
        waitRows(list, 18);

        tapRow(list, 0);
        // The detail is opened with the tapped row's id as a string extra.
        Intent detail = nextStarted(list);
        assertEquals(SafeCheckDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("17318", detail.getStringExtra("id"));
        click(list, R.id.iv_search);
        assertEquals(SearchSafeActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        click(list, R.id.iv_add);
        // The add screen is started for a result, so the list can react when it returns.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddSafeCheckActivity.class.getName(), add.intent.getComponent().getClassName());
        // Dropping the first stored check before the result is handed back makes the reload
        // visible: the list starts again at 16 rows, and one more page now brings 17 instead of
        // 18.
        StandInServer.store().list("safeChecks").remove(0);
        // An OK result that carries "result" = 1 is what triggers that reload here.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("result", 1));
        waitRows(list, 16);
        pullUp(list);
        waitRows(list, 17);
    }

    @Test
    public void searchByTaskNameAndDates() throws Exception {
        loginInspector();
        SearchSafeActivity search = Robolectric.buildActivity(SearchSafeActivity.class).setup().get();
        // Searches by task name with a start date and an end date, each given as {year, month,
        // day}; only two stored checks match all three conditions.
        search(search, R.id.tv_taskName, "东环路", new int[]{2026, 11, 25}, new int[]{2026, 12, 5});
        waitRows(search, 2);
        assertEquals("东环路配电箱安装工单", text(row(search, R.id.mListView, 0), R.id.tv_title).trim());
        assertEquals("2026-11-29 10:30:00", text(row(search, R.id.mListView, 1), R.id.tv_time));
        tapRow(search, 0);
        // The tapped result opens its detail with that check's id.
        assertEquals("17312", nextStarted(search).getStringExtra("id"));
    }

    @Test
    public void addCheckForPickedWorkOrderWithElevenItems() throws Exception {
        loginInspector();
        AddSafeCheckActivity add = Robolectric.buildActivity(AddSafeCheckActivity.class).setup().get();
        // Submitting before a work order is picked is refused with a toast.
        click(add, R.id.tv_submit);
        assertEquals("请选择工单", lastToast());
        // Picks the second row (index 1) of the work-order picker after filtering by the given
        // text; the order's name and project then fill the header.
        pickWorkOrder(add, R.id.rl_order, 1, "配电箱");
        assertEquals("东环路配电箱安装工单", text(add.getWindow().getDecorView(), R.id.tv_order_name));
        assertEquals("城东智慧路灯改造工程", text(add.getWindow().getDecorView(), R.id.tv_project_name));

        // Rates the first item with its first option while the list is still collapsed.
        row(add, R.id.mListView, 0).findViewById(R.id.tv_one).performClick();
        assertEquals(6, rows(add, R.id.mListView).getCount()); // 5 items and 展开
        // Tapping the expand row's bottom area shows all 11 items plus one trailing row, for 12
        // rows.
        row(add, R.id.mListView, 5).findViewById(R.id.rl_bottom).performClick();
        assertEquals(12, rows(add, R.id.mListView).getCount());
        // Items 7 and 10 can only be reached once the list is expanded: item 7 gets the third
        // option and item 10 the first.
        row(add, R.id.mListView, 7).findViewById(R.id.tv_three).performClick();
        row(add, R.id.mListView, 10).findViewById(R.id.tv_one).performClick();
        type(add, R.id.et_jielun, "沟槽临边未设护栏。");
        attachPhoto(add, "/upload/20261217/17902.jpg");
        submit(add);

        // The record the submit stored is the last entry of "safeChecks".
        JsonObject check = last("safeChecks");
        assertEquals(12210, check.get("projectTaskId").getAsInt());
        // The taps show up as integer ratings on the record, here 1, 0, 2 and 1 for the four
        // fields checked, and the overall result is stored as the label 不合格.
        assertEquals(1, check.get("papers").getAsInt());
        assertEquals(0, check.get("tips").getAsInt());
        assertEquals(2, check.get("buried").getAsInt());
        assertEquals(1, check.get("line").getAsInt());
        assertEquals("不合格", check.get("result").getAsString());
        assertEquals("沟槽临边未设护栏。", check.get("conclusion").getAsString());
        // The one attached photo becomes the record's single fileList entry.
        assertEquals(1, check.getAsJsonArray("fileList").size());
    }

    @Test
    public void detailShowsElevenRatingsAndConclusion() throws Exception {
        loginInspector();
        // The detail loads the check named by the "id" string extra.
        SafeCheckDetailActivity detail = Robolectric.buildActivity(SafeCheckDetailActivity.class,
                new Intent().putExtra("id", "17307")).setup().get();
        // All 11 item rows are shown at once on the detail, unlike on the collapsed add form.
        waitRows(detail, 11);
        View root = detail.getWindow().getDecorView();
        assertEquals("滨河路路面恢复工单", text(root, R.id.tv_order_name));
        assertEquals("李娜", text(root, R.id.tv_leader_name));
        assertEquals("孙丽", text(root, R.id.tv_check_name));
        assertEquals("防火措施落实到位。", text(root, R.id.tv_jielun));
        assertEquals("带电作业割接时施工计划及安全措施检查", text(row(detail, R.id.mListView, 6), R.id.tv_name));
        // Rows 6, 0 and 4 cover the three labels a rating can be shown with: 不合格, 合格 and 未查.
        assertEquals("不合格", text(row(detail, R.id.mListView, 6), R.id.tv_check));
        assertEquals("合格", text(row(detail, R.id.mListView, 0), R.id.tv_check));
        assertEquals("未查", text(row(detail, R.id.mListView, 4), R.id.tv_check));
    }
}
