/*
 * Drives the order list, the order search and the person picker through Robolectric against the
 * test server, with login, waiting, typing, clicking, toasts and the next started Intent coming
 * from JobTest. Every check reads rows back through the list's own adapter, so it sees what each
 * row view binds rather than the raw data. Paging is driven by calling the pull-to-refresh
 * listener directly, not by a touch gesture. Taps that the app guards against double-tapping are
 * spaced by sleeping 600 ms first.
 */
package tong.kingbirdplus.com.gongchengtong.workorder.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel2;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.OrderDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.OrderListActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.SearchOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.SearchPersonActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order list with its rings and paging, the order search, and the person picker. */
public class OrderListTest extends JobTest {

    /**
     * The list may be wrapped in a HeaderViewListAdapter when a header is added; unwrapping gives
     * the adapter whose rows and counts match the data, so row 0 is the first order and not the
     * header.
     */
    private static Adapter rows(Activity activity) {
        Adapter a = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static void waitRows(Activity activity, int n) throws Exception {
        // The adapter is null until the screen sets it, so the null check keeps the poll from
        // throwing before the first load; the count must match exactly, so a page that is still
        // loading keeps the wait going.
        waitFor(n + " rows", () -> rows(activity) != null && rows(activity).getCount() == n);
    }

    private static String text(Activity activity, int row, int id) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView();
        // Passing a null convertView makes the adapter build a fresh row view, so the text is
        // whatever getView binds for that row at this moment.
        return ((TextView) rows(activity).getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * ListView positions count the header view ahead of the data rows, so adapter row n is clicked
     * as list position n+1.
     */
    private static void tapRow(Activity activity, int row) {
        ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView().performItemClick(null, row + 1, 0);
    }

    @SuppressWarnings("unchecked")
    private static void pull(Activity activity, boolean up) throws Exception {
        PullToRefreshListView view = activity.findViewById(R.id.mListView);
        // The listener sits in a private field with no getter; reading it by reflection lets the
        // test fire a refresh without a touch gesture. The field name must match the library's, or
        // getDeclaredField throws NoSuchFieldException.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view);
        // Pulling up asks for the next page and pulling down reloads from the first page.
        if (up) {
            l.onPullUpToRefresh(view);
        } else {
            l.onPullDownToRefresh(view);
        }
    }

    @Test
    public void listPagesOrdersWithTheirRings() throws Exception {
        login();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The first load fills 16 rows.
        waitRows(activity, 16);
        assertEquals("朝阳路管线改造订单", text(activity, 0, R.id.tv_title));
        assertEquals("DD-2026-017", text(activity, 0, R.id.tv_order_name));
        // 60,000 invoiced, 35,000 applied and 25,000 received of 105,000
        assertEquals("57.14%", text(activity, 0, R.id.tv_invoicePercent));
        assertEquals("33.33%", text(activity, 0, R.id.tv_payPercent));
        assertEquals("23.81%", text(activity, 0, R.id.tv_incomePercent));
        pull(activity, true);
        // Loading more appends one order, so the 17th row (index 16) is new; pulling down
        // afterwards drops back to the first page's 16 rows.
        waitRows(activity, 17);
        assertEquals("八里庄检查井订单", text(activity, 16, R.id.tv_title));
        pull(activity, false);
        waitRows(activity, 16);

        Thread.sleep(600); // the app ignores a tap within 500 ms of the previous one (the login)
        tapRow(activity, 0);
        Intent next = nextStarted(activity);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the tapped order as a serialized OrderInfoModel.Bean under
        // "order_item_bean"; id 14101 is the first row's order.
        assertEquals("14101", ((OrderInfoModel.Bean) next.getSerializableExtra("order_item_bean")).getId());
    }

    @Test
    public void searchFindsOrdersByName() throws Exception {
        login();
        SearchOrderActivity activity = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        // Searching with an empty box gives only a prompt toast.
        click(activity, R.id.tv_search);
        assertEquals("请输入搜索内容", lastToast());

        type(activity, R.id.et_search, "亮马河");
        Thread.sleep(600);
        click(activity, R.id.tv_search);
        waitRows(activity, 1);
        assertEquals("亮马河护岸订单", text(activity, 0, R.id.tv_title));
        Thread.sleep(600);
        tapRow(activity, 0);
        assertEquals("14107", ((OrderInfoModel.Bean) nextStarted(activity).getSerializableExtra("order_item_bean")).getId());

        type(activity, R.id.et_search, "不存在的订单");
        Thread.sleep(600);
        click(activity, R.id.tv_search);
        waitFor("no-data toast", () -> "暂无数据".equals(lastToast()));
        // The adapter already exists from the earlier search, so the count can be read; a search
        // with no match shows the no-data toast and clears the list to zero rows.
        assertEquals(0, rows(activity).getCount());
    }

    @Test
    public void pickAPersonOfTheCompany() throws Exception {
        login();
        SearchPersonActivity activity = Robolectric.buildActivity(SearchPersonActivity.class).setup().get();
        // Waits for at least one person rather than an exact count, since only the first row is
        // checked.
        waitFor("people", () -> rows(activity).getCount() > 0);
        assertEquals("姓名：李娜", text(activity, 0, R.id.tv_name));
        assertEquals("部门：施工一队", text(activity, 0, R.id.tv_place));
        type(activity, R.id.et_search, "李娜");
        click(activity, R.id.tv_search);
        waitRows(activity, 1);
        Thread.sleep(600);
        tapRow(activity, 0);
        // Picking a person hands the Bean back through the result Intent under "select_person" and
        // finishes the picker instead of starting another screen.
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("2", ((GetTaskTurnEchoModel2.Bean) result.getSerializableExtra("select_person")).getId());
        assertTrue(activity.isFinishing());
    }
}
