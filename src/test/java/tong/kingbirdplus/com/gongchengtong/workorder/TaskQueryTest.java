/*
 * Checks the company-wide task query: the list of every task, the search by task name, and one
 * task's detail screen with its tabs. It reuses WorkOrderDetailTest's view helpers (texts,
 * detailList, tab, child) and WorkOrderListTest's row helpers. rowOf finds a task's row by id, so
 * the tests don't depend on the list's order. Both tests log in, wait for rows to arrive, then tap
 * a row and check the intent that was started.
 */
package tong.kingbirdplus.com.gongchengtong.workorder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import org.junit.Test;
import org.robolectric.Robolectric;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.SearchTaskSearchActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.TaskDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.TaskListActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model.GetTaskSelectModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderDetailTest.child;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderDetailTest.detailList;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderDetailTest.tab;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderDetailTest.texts;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderListTest.rows;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderListTest.tapRow;
import static tong.kingbirdplus.com.gongchengtong.workorder.WorkOrderListTest.waitRows;

/** The work-order query: every task of the company, search by name, and one task's detail tabs. */
public class TaskQueryTest extends JobTest {

    /**
     * Scans every adapter row and returns the index of the first one whose bean id equals the
     * given id; a missing id fails the test with an AssertionError that names it, instead of
     * returning a bad index.
     */
    static int rowOf(TaskListActivity list, String id) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (id.equals(((GetTaskSelectModel.Bean) rows(list).getItem(i)).getId())) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void queryListsEveryTaskAndOpensItsDetail() throws Exception {
        login();
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        waitFor("tasks", () -> rows(list).getCount() > 0);
        // texts builds every adapter row, so tasks below the visible area are searched too.
        String shown = texts(list.findViewById(R.id.mListView));
        // every task of the company, other people's too, with its crew leader and status
        assertTrue(shown, shown.contains("东环路监控杆安装工单") && shown.contains("施工队长：李娜") && shown.contains("完工审核中"));
        assertEquals(View.GONE, list.findViewById(R.id.ll_none).getVisibility()); // no "暂无数据" over the rows
        // Finds the row by id, because its position depends on the list's order.
        tapRow(list, rowOf(list, "12208"));
        Intent open = nextStarted(list);
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());

        // Built from the started intent, so the detail sees the same extras the list sent.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        assertTrue(texts(detailList(detail)).contains("东环路电缆敷设工单"));
        // After setup, the tapped task's id is held in the MySelfInfo singleton.
        assertEquals("12208", MySelfInfo.getInstance().getOrderId());
        waitFor("track button", () -> "查看设备安装位置".equals(((TextView) detail.findViewById(R.id.tv_check)).getText().toString()));
        tab(detail, R.id.rb3);
        // The log tab has four sub-tabs; the fourth (index 3) holds the completion info.
        waitFor("log tabs", () -> ((NavigationTabStrip) detail.findViewById(R.id.navigation_header_container)).getChildCount() == 4);
        ((NavigationTabStrip) detail.findViewById(R.id.navigation_header_container)).getChildAt(3).performClick();
        waitFor("completion info", () -> child(detail) != null && child(detail).getView() != null
                && texts(child(detail).getView()).contains("电缆敷设完成，已通电测试。"));
        // The last tab lists at least one row for this task.
        tab(detail, R.id.rb4);
        waitRows(detail, 1);
    }

    @Test
    public void searchTheQueryByName() throws Exception {
        login();
        SearchTaskSearchActivity search = Robolectric.buildActivity(SearchTaskSearchActivity.class).setup().get();
        type(search, R.id.et_search, "东环路");
        click(search, R.id.tv_search);
        // Results are polled for rather than read right after the click.
        waitFor("results", () -> rows(search).getCount() > 0);
        // Every result's task name must contain the search term, and at least five results must
        // come back.
        for (int i = 0; i < rows(search).getCount(); i++) {
            assertTrue(((GetTaskSelectModel.Bean) rows(search).getItem(i)).getTaskName().contains("东环路"));
        }
        assertTrue(rows(search).getCount() >= 5);
        tapRow(search, 0);
        Intent open = nextStarted(search);
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail is handed the tapped row's bean under "task_item_bean".
        assertTrue(((GetTaskSelectModel.Bean) open.getSerializableExtra("task_item_bean")).getTaskName().contains("东环路"));
    }
}
