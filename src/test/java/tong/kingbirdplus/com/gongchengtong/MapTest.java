/*
 * Logs in, mounts MapFragment in a bare FragmentActivity, and waits for the first four markers and
 * for the host to finish; then it logs in again. After that it drives the filter toggles, the
 * search box and marker taps through the fragment's views and the AMap click listener. Each
 * marker's MarkerBean id string names the task or tasks at that place, so the tests compare
 * ordered id lists after each step. Opened screens are read from the host's queue of started
 * Intents. The legend test compares each downloaded icon file byte for byte with the file
 * StandInServer stores under its URL.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.model.MapIconsModel;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.fragment.MapFragment;
import tong.kingbirdplus.com.gongchengtong.views.map.activity.MapActivity;
import tong.kingbirdplus.com.gongchengtong.views.map.model.MarkerBean;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The task map tab (MapFragment) and the map legend icons. The tab runs the company-account expiry check,
 * which the stand-in refuses: it finishes the host and clears the session. MainActivity's work tab runs the
 * same check first, so the map tab is hosted here in a plain support FragmentActivity; its first load still
 * shows, and the user logs in again before using the filters.
 */
public class MapTest extends JobTest {

    /**
     * host and fragment are set by showMap and used by tap and nextMapActivity, so each test must
     * call showMap before those helpers.
     */
    private FragmentActivity host;
    private MapFragment fragment;

    private AMap showMap() throws Exception {
        login();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MapFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final AMap map = ((MapView) fragment.getView().findViewById(R.id.map)).getMap();
        // Both conditions are awaited together: four markers show the first load arrived, and
        // isFinishing shows the expiry check already ran on the host.
        waitFor("first load and expiry check", () -> map.getMapScreenMarkers().size() == 4 && host.isFinishing());
        // logs in again (the log-in button drops a tap within 0.5 s of its last one)
        Thread.sleep(600);
        login();
        return map;
    }

    private void tap(int id) {
        fragment.getView().findViewById(id).performClick();
    }

    /**
     * Ids come in getMapScreenMarkers order. A marker covering several tasks carries their ids
     * joined by a comma, as in "8004,8005".
     */
    private static List<String> ids(AMap map) {
        List<String> ids = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            ids.add(((MarkerBean) m.getObject()).getIdStr());
        }
        return ids;
    }

    /**
     * Takes started Intents in order and skips any that are not MapActivity; if the queue runs out
     * first, the test fails.
     */
    private Intent nextMapActivity() {
        Intent next;
        while ((next = nextStarted(host)) != null) {
            if (next.getComponent().getClassName().equals(MapActivity.class.getName())) {
                return next;
            }
        }
        throw new AssertionError("MapActivity not started");
    }

    @Test
    public void taskMapFiltersSearchesAndOpensTasks() throws Exception {
        final AMap map = showMap();
        // all three types on at the start: the pipeline task 8003 shows too
        assertEquals(Arrays.asList("8001", "8002", "8003", "8004,8005"), ids(map));

        tap(R.id.ll_guandao);
        // Each toggle reloads the markers, so the test waits for the new id list instead of
        // asserting right after the tap.
        waitFor("pipelines off", () -> ids(map).equals(Arrays.asList("8001", "8002", "8004,8005")));
        tap(R.id.ll_zhenggai);
        waitFor("in rectification off", () -> ids(map).equals(Arrays.asList("8001", "8004,8005")));

        ((EditText) fragment.getView().findViewById(R.id.et_search)).setText("国贸");
        tap(R.id.tv_search);
        // Only the shared marker for 8004 and 8005 matches the search text, and its task count is
        // 2.
        waitFor("search", () -> ids(map).equals(Arrays.asList("8004,8005")));
        Marker two = map.getMapScreenMarkers().get(0);
        assertEquals("2", ((MarkerBean) two.getObject()).getTaskNum());

        // two tasks at one place: the list popup, a row opens the map of that task
        map.getOnMarkerClickListener().onMarkerClick(two);
        waitFor("task list popup", () -> {
            PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        ListView rows = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.mListView);
        assertEquals(2, rows.getCount());
        // a moment later: the list drops a tap within 0.5 s of the last one (the log-in button's)
        Thread.sleep(600);
        // Runs the main looper's pending work for one second of virtual time before the row tap.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Shadows.shadowOf(rows).performItemClick(1);
        // Row 1 is the second task at that place, so the opened MapActivity carries TaskInfo id
        // 8005 and flag 1.
        Intent open = nextMapActivity();
        assertEquals(8005, ((TaskInfo) open.getSerializableExtra("taskInfo")).getId());
        assertEquals(1, open.getIntExtra("flag", 0));

        // one task: its map opens at once
        ((EditText) fragment.getView().findViewById(R.id.et_search)).setText("朝阳路");
        tap(R.id.tv_search);
        waitFor("one task", () -> ids(map).equals(Arrays.asList("8001")));
        // The only marker left is 8001, so the tap opens its map directly instead of showing the
        // list popup.
        map.getOnMarkerClickListener().onMarkerClick(map.getMapScreenMarkers().get(0));
        waitFor("task map opened", () -> {
            Intent next = nextStarted(host);
            return next != null && next.getComponent().getClassName().equals(MapActivity.class.getName())
                    && ((TaskInfo) next.getSerializableExtra("taskInfo")).getTaskName().equals("朝阳路通信线路架设");
        });

        // a task gone meanwhile: no task to open
        StandInServer.store().list("mapTasks").remove(StandInServer.store().find("mapTasks", "id", "8001"));
        map.getOnMarkerClickListener().onMarkerClick(map.getMapScreenMarkers().get(0));
        waitFor("no task toast", () -> "暂无工单数据".equals(lastToast()));
    }

    @Test
    public void filtersKeepOneTypeAndOneState() throws Exception {
        final AMap map = showMap();
        tap(R.id.ll_xianlu);
        // Turning lines off removes 8001. Turning devices off next removes 8002 and 8004,8005,
        // leaving 8003 alone.
        waitFor("lines off", () -> ids(map).equals(Arrays.asList("8002", "8003", "8004,8005")));
        tap(R.id.ll_shebei);
        waitFor("pipelines only", () -> ids(map).equals(Arrays.asList("8003")));
        tap(R.id.ll_guandao);
        // With only the pipeline type left, tapping it is refused with this toast and the type
        // stays on.
        assertEquals("线路类、管道类和设备类至少得选一项", lastToast());
        tap(R.id.ll_shigong);
        tap(R.id.ll_zhenggai);
        tap(R.id.ll_wangong);
        // Of the three state toggles, the first two go off. The third is then refused with this
        // toast, so one state stays on.
        assertEquals("施工状态至少得选一项", lastToast());
        // 8003 still shows after both refusals, since the one remaining type and state still match
        // it.
        waitFor("pipelines finished", () -> ids(map).equals(Arrays.asList("8003")));
    }

    @Test
    public void legendIconsAreFetchedWithTheirImages() throws Exception {
        // Nulling the static model first means the wait below can pass only once a new model is
        // set during this test.
        MyApplication.mapIconsModel = null;
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The model can be present before its images; the wait ends only when every bean has both
        // local files.
        waitFor("legend images", () -> {
            if (MyApplication.mapIconsModel == null) {
                return false;
            }
            for (MapIconsModel.Bean b : MyApplication.mapIconsModel.getData()) {
                if (b.getIconUrlFile() == null || b.getChoiceUrlFile() == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(4, MyApplication.mapIconsModel.getData().size());
        for (MapIconsModel.Bean b : MyApplication.mapIconsModel.getData()) {
            // Each icon and choice file must equal the bytes the store keeps under that URL, with
            // the icon name as the failure message.
            assertArrayEquals(b.getIconName(), StandInServer.store().files.get(b.getIconUrl()), bytes(b.getIconUrlFile()));
            assertArrayEquals(b.getIconName(), StandInServer.store().files.get(b.getChoiceUrl()), bytes(b.getChoiceUrlFile()));
        }
    }

    /**
     * A missing local file fails here as an assertion, rather than as a NullPointerException
     * inside toPath.
     */
    private static byte[] bytes(File f) throws Exception {
        assertNotNull(f);
        return Files.readAllBytes(f.toPath());
    }
}
