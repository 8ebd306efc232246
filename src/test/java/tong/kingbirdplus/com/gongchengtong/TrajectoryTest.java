/*
 * Tests a task's construction trajectory: loading its points from StandInServer's store, showing
 * task info and a point's icons read-only, and deleting, adding and editing points. Markers are
 * reached through AMap and "tapped" by calling the map's marker-click listener directly. Dialogs,
 * list rows and drawer options are found through Robolectric shadows and view-tree searches. Each
 * test polls with waitFor until points, toasts or a finishing screen show that the asynchronous
 * replies have landed, then checks the records in the store.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTrajectoryEchoModel;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.map.activity.MapActivity;
import tong.kingbirdplus.com.gongchengtong.views.map.activity.MapSelectIconsActivity;
import tong.kingbirdplus.com.gongchengtong.views.map.activity.MapSelectIconsDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A task's construction trajectory (MapActivity) and its points (MapSelectIconsActivity, -DetailActivity). */
public class TrajectoryTest extends JobTest {

    private static AMap map(Activity activity) {
        // Fetches the AMap from the layout's MapView on every call instead of keeping it.
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    /** The points come 1 s after the reply (the screen's loading pause), drawn with the legend icons. */
    private static void waitForPoints(final Activity activity, final int n) throws Exception {
        // mapIconsModel is a static field filled once the legend arrives; the points are waited
        // for only after it is non-null.
        waitFor("legend icons", () -> MyApplication.mapIconsModel != null);
        waitFor(n + " points", () -> {
            // Each poll advances the main looper 200 ms, so the 1 s pause has passed after about
            // five polls and the delayed drawing can run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Exact equality on the on-screen marker count: too many or too few points keep the
            // wait going.
            return map(activity).getMapScreenMarkers().size() == n;
        });
    }

    private static Marker point(Activity activity, String id) {
        for (Marker m : map(activity).getMapScreenMarkers()) {
            // Matches on the id of the MarkerInfo attached to each marker.
            if (((GetTaskTrajectoryEchoModel.Bean.MarkerInfo) m.getObject()).getId().equals(id)) {
                return m;
            }
        }
        // Throws with the missing id in the message rather than returning null.
        throw new AssertionError("no point " + id);
    }

    private static void tapPoint(Activity activity, String id) {
        // Invokes the map's registered marker-click listener with the found marker, in place of a
        // tap on the map.
        map(activity).getOnMarkerClickListener().onMarkerClick(point(activity, id));
    }

    private static void confirm() {
        // Takes the latest dialog, so it must be called right after the action that shows it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private static View row(ListView list, int position) {
        // Idles so the list lays out its rows; getChildAt wants an index relative to the first
        // visible row, e.g. position 3 with row 1 first visible is child 2.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }


    /** The view showing text in the tree under root (an option of the drawer), or null. */
    private static View text(View root, String text) {
        // Checks the view itself first, then its children in order; the first match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view of the drawer's option row with that title (its check box or radio button, its input). */
    private static View option(Activity activity, String title, int id) {
        // Idles so the drawer list has its rows. The title must exist, otherwise text() returns
        // null and getParent throws.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View row = (View) text(activity.findViewById(R.id.mListView), title).getParent();
        // Climbs from the title's parent until an ancestor holds a view with the id, which is the
        // option's control in that row.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    private static MapSelectIconsActivity openSelect(Intent next) throws Exception {
        assertEquals(MapSelectIconsActivity.class.getName(), next.getComponent().getClassName());
        MapSelectIconsActivity select = Robolectric.buildActivity(MapSelectIconsActivity.class, next).setup().get();
        ListView icons = select.findViewById(R.id.list_view);
        // Polls until the icon list shows the four icons the store's legend holds.
        waitFor("icons", () -> icons.getCount() == 4);
        return select;
    }

    @Test
    public void trajectoryFromTheMapShowsTaskInfoAndPointsReadOnly() throws Exception {
        login();
        // Converts task 8001's store record into TaskInfo with Gson; passed with flag 1, it opens
        // the screen in its read-only view.
        TaskInfo task = new Gson().fromJson(StandInServer.store().find("mapTasks", "id", "8001"), TaskInfo.class);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class,
                new Intent().putExtra("taskInfo", task).putExtra("flag", 1)).setup().get();
        waitForPoints(activity, 3);

        // The title's right button opens a popup listing 11 info rows, where row 0's right-hand
        // text is the task's name.
        click(activity, R.id.title_rtv);
        ListView info = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.mListView);
        assertEquals(11, info.getCount());
        assertEquals("朝阳区通信网络改造工程", ((TextView) row(info, 0).findViewById(R.id.tv_right)).getText().toString());

        // In this read-only mode, tapping point 8502 opens the detail screen.
        tapPoint(activity, "8502");
        Intent next = nextStarted(activity);
        assertEquals(MapSelectIconsDetailActivity.class.getName(), next.getComponent().getClassName());
        MapSelectIconsDetailActivity detail = Robolectric.buildActivity(MapSelectIconsDetailActivity.class, next).setup().get();
        ListView icons = detail.findViewById(R.id.list_view);
        waitFor("icons", () -> icons.getCount() == 4);
        // The commit button is hidden in the read-only detail.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_commit).getVisibility());
        // the point's icons only, with their counts
        assertEquals("数量：2", ((TextView) row(icons, 0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.VISIBLE, row(icons, 1).findViewById(R.id.root).getVisibility());
        assertEquals(View.GONE, row(icons, 2).findViewById(R.id.root).getVisibility());
        assertEquals(View.GONE, row(icons, 3).findViewById(R.id.root).getVisibility());
        // its items: the chosen options with their values
        row(icons, 0).findViewById(R.id.iv).performClick();
        assertEquals("钢杆", ((TextView) option(detail, "其他", R.id.edt)).getText().toString());
        assertEquals("9.5米", ((TextView) option(detail, "自定义", R.id.edt)).getText().toString());
        // An option the point did not choose is hidden in the detail.
        assertEquals(View.GONE, option(detail, "水泥杆", R.id.root).getVisibility());
    }

    @Test
    public void configuringDeletesALeafPointButNotOneWithChildren() throws Exception {
        login();
        // Opened with only a taskId extra, the screen offers the delete, add and modify actions
        // used below.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("taskId", "8001")).setup().get();
        waitForPoints(activity, 3);

        tapPoint(activity, "8501");
        click(activity, R.id.rl_delete);
        confirm();
        // Point 8501 has child points, so the server refuses the delete and the record stays in
        // the store.
        waitFor("refusal", () -> "该轨迹点下还有连接点，不能删除".equals(lastToast()));
        assertNotNull(StandInServer.store().find("mapTrajectories", "id", "8501"));

        tapPoint(activity, "8503");
        click(activity, R.id.rl_delete);
        confirm();
        // Point 8503 is a leaf: once the delete is confirmed, the map reloads with one point
        // fewer.
        waitForPoints(activity, 2);
        assertNull(StandInServer.store().find("mapTrajectories", "id", "8503"));
    }

    @Test
    public void addingAPointTakesItsIconsAndItemValues() throws Exception {
        login();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.92);
        here.setLongitude(116.41);
        here.setTime(System.currentTimeMillis());
        // A simulated GPS fix gives the new point its position; 39.92 is later read back as
        // trajectoryLat.
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("taskId", "8003")).setup().get();
        // Task 8003 has no points yet, which the screen reports with a toast.
        waitFor("no points yet", () -> "暂无施工轨迹".equals(lastToast()));

        click(activity, R.id.rl_add);
        Intent next = nextStarted(activity);
        // A point added at the top level gets father 0, which is stored as fatherId "0".
        assertEquals("0", next.getStringExtra("father"));
        MapSelectIconsActivity select = openSelect(next);
        ListView icons = select.findViewById(R.id.list_view);
        // Selecting the first icon without choosing its items makes the commit below be refused.
        row(icons, 0).findViewById(R.id.root).performClick();
        click(select, R.id.tv_commit);
        confirm();
        // Asserted without waiting: this check runs locally on commit.
        assertEquals("请完成（电杆）的子项选择", lastToast());

        // Tapping the icon image opens its items in the drawer; confirming them with none chosen
        // is refused.
        row(icons, 0).findViewById(R.id.iv).performClick();
        click(select, R.id.tv_commit_right);
        waitFor("items refused", () -> "请选择（电杆材质）".equals(lastToast()));
        // Picks one plain option and the custom option, then types 8.5 into the custom option's
        // input.
        option(select, "水泥杆", R.id.cb).performClick();
        option(select, "自定义", R.id.cb).performClick();
        ((EditText) option(select, "自定义", R.id.edt)).setText("8.5");
        click(select, R.id.tv_commit_right);
        waitFor("items checked", () -> "操作成功".equals(lastToast()));
        click(select, R.id.tv_commit);
        confirm();
        waitFor("saved", select::isFinishing);

        // The new record is looked up by task id 8003, which had no points before.
        JsonObject point = StandInServer.store().find("mapTrajectories", "taskId", "8003");
        assertEquals("0", point.get("fatherId").getAsString());
        assertEquals("39.92", point.get("trajectoryLat").getAsString());
        // JsonParser equality compares structure, so array order counts: one icon entry with its
        // count, then one entry per chosen option, with an empty inputValue for the plain option
        // and 8.5 for the custom one.
        assertEquals(JsonParser.parseString("[{\"iconId\":\"8101\",\"num\":1}]"), point.get("icons"));
        assertEquals(JsonParser.parseString("[{\"itemId\":\"8301\",\"inputValue\":\"\"},{\"itemId\":\"8305\",\"inputValue\":\"8.5\"}]"),
                point.get("values"));
        // Delivers the selection screen's result to the map as if it had returned, which makes the
        // map reload and draw the new point.
        Shadows.shadowOf(activity).receiveResult(next, Activity.RESULT_OK, Shadows.shadowOf(select).getResultIntent());
        waitForPoints(activity, 1);
    }

    @Test
    public void editingAPointChangesItsIcons() throws Exception {
        login();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("taskId", "8001")).setup().get();
        waitForPoints(activity, 3);
        tapPoint(activity, "8503");
        click(activity, R.id.rl_modify);
        // Modify opens the same selection screen, with the point's icons already selected.
        MapSelectIconsActivity select = openSelect(nextStarted(activity));
        // 人井 and 标石 are the point's: drop 标石
        row(select.findViewById(R.id.list_view), 3).findViewById(R.id.root).performClick();
        click(select, R.id.tv_commit);
        confirm();
        waitFor("updated", select::isFinishing);
        JsonArray left = StandInServer.store().find("mapTrajectories", "id", "8503").getAsJsonArray("icons");
        // After dropping one icon, only icon 8103 remains on the point.
        assertEquals(1, left.size());
        assertEquals("8103", left.get(0).getAsJsonObject().get("iconId").getAsString());
        // The selection screen sets a result extra for the map to read on return.
        assertTrue(Shadows.shadowOf(select).getResultIntent().hasExtra("result"));
    }
}
