/*
 * Runs the photo screens on Robolectric with MediaStand registered under MediaStore.AUTHORITY
 * before each test. The camera is answered by writing a real JPEG to the path MediaStand recorded
 * for the EXTRA_OUTPUT Uri, then delivering RESULT_OK between a pause and a resume. Gallery and
 * video queries read back the paths a test added. Offline photos are seeded through
 * OfflineSqlHelper with files on external storage. Uploads are counted against kept, the number of
 * files StandInServer held when the test began. Several taps first sleep 600 ms, because a tap
 * within 0.5 s of the previous one is dropped.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Service.StorageService;
import tong.kingbirdplus.com.gongchengtong.Utils.StorageSingleton;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.PicGroupObject;
import tong.kingbirdplus.com.gongchengtong.offline.OffLineAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.offline.OffLinePhotoActivity;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.PhotoAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.my.ChoosePicturesActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ZhengGaiIngActivity;
import tong.kingbirdplus.com.gongchengtong.views.Login.ChangeSecretActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline photos, album and camera photos, the attachment grid and the full-screen viewer. */
public class PhotoTest extends JobTest {

    /**
     * The device's media store (host part): the scan the system runs on a camera's file:// output gives the
     * file a content Uri, and the images it holds are what a gallery query returns.
     */
    public static class MediaStand extends ContentProvider {
        /**
         * Paths are kept in the order added, and a path's Uri id is its index plus one: the first
         * path is …/media/1.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        Uri add(String path) {
            paths.add(path);
            return Uri.parse("content://media/external/images/media/" + paths.size());
        }

        String path(Uri uri) {
            // Throws if the Uri's last segment is not a number or names no added path.
            return paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks from the newest path down, so the latest added file comes first. A Uri path
            // containing "images" keeps .jpg files, and any other keeps .mp4 files.
            for (int i = paths.size() - 1; i >= 0; i--) {
                File file = new File(paths.get(i));
                if (file.getName().endsWith(uri.getPath().contains("images") ? ".jpg" : ".mp4")) {
                    // Values are given in a fixed order: id, path, name, length, and last-modified
                    // in seconds. This assumes the caller's projection has those five columns in
                    // that order.
                    cursor.addRow(new Object[]{i + 1, file.getPath(), file.getName(), file.length(), file.lastModified() / 1000});
                }
            }
            return cursor;
        }

        /**
         * The remaining operations do nothing: no type, no inserted Uri, and zero rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MediaStand media;
    /** uploads the store holds before the test */
    private int kept;

    @Before
    public void mediaStore() {
        // A new MediaStand is created and registered for each test, so its path list starts empty
        // every time.
        media = Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
        // Assertions like kept + 1 then count only the uploads made by this test.
        kept = StandInServer.store().files.size();
    }

    /** A small real JPEG, as a camera or the gallery would leave it. */
    static File jpeg(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // A blank 40 by 30 RGB image, so the file decodes as a real JPEG. Parent folders are made
        // first because ImageIO cannot write into a missing directory.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Answers the camera Intent the screen started: a photo at its EXTRA_OUTPUT, then RESULT_OK. */
    void answerCamera(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.get();
        Intent camera = nextStarted(activity);
        // The screen must already have started the capture Intent; any other next Intent fails
        // this check.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the JPEG to the path MediaStand recorded for the output Uri, so the screen finds
        // a file there when the result arrives.
        jpeg(media.path((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // The result is delivered while the screen is paused, and the screen is resumed
        // afterwards, as in a camera round trip.
        controller.pause();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        controller.resume();
    }

    /** Taps the view `id` in row `position` of an adapter view (rows are bound through the adapter). */
    static void tapRow(AdapterView<?> list, int position, int id) {
        Adapter adapter = list.getAdapter();
        // A new row view is built from the adapter, so the click reaches whatever listener the
        // adapter bound to that child.
        adapter.getView(position, null, list).findViewById(id).performClick();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms whichever dialog was shown last; with no dialog shown, this fails with a
        // NullPointerException.
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void offlinePhotoFiledAsSafetyWithHazard() throws Exception {
        // no network: any screen's prompt leads to offline photos
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity screen = Robolectric.buildActivity(ChangeSecretActivity.class).setup().get();
        // The connectivity broadcast is sent after the screen is up, so its receiver sees the null
        // active network set above.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("no-network prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络环境差，是否进行离线拍照?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        confirmDialog();
        Intent next = nextStarted(screen);
        assertEquals(OffLinePhotoActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<OffLinePhotoActivity> controller = Robolectric.buildActivity(OffLinePhotoActivity.class, next).setup();
        OffLinePhotoActivity photo = controller.get();
        answerCamera(controller);
        // Runs the work the camera result posted, so the type popup is showing before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(latestPopup().isShowing());
        View popup = latestPopup().getContentView();
        tapRow(popup.findViewById(R.id.mListView), 1, R.id.ll_item); // 安全照片
        popup.findViewById(R.id.tv_confirm).performClick();
        // the hazard list opens; pick the third hazard and confirm in the title bar
        assertEquals(View.VISIBLE, photo.findViewById(R.id.mListView).getVisibility());
        // Row 2 is the third hazard; its text is the safeContent the stored row must carry.
        tapRow(photo.findViewById(R.id.mListView), 2, R.id.ll_item);
        click(photo, R.id.title_rtv);

        assertTrue(photo.isFinishing());
        // Reads the rows filed under type 1, the type the popup row picked; exactly one was saved.
        List<OfflineFileInfo> rows = OfflineSqlHelper.getIns().getFiles(1);
        assertEquals(1, rows.size());
        assertEquals("有易燃、易爆、腐蚀品存放（包括加油、加汽站）", rows.get(0).getSafeContent());
        // The saved path lies in the safe folder under kingbirdplus/image, and the file exists
        // there.
        assertTrue(rows.get(0).getFilePath().contains("/kingbirdplus/image/safe/"));
        assertTrue(new File(rows.get(0).getFilePath()).isFile());
    }

    @Test
    public void offlinePhotosBrowsedAndDeleted() throws Exception {
        String dir = android.os.Environment.getExternalStorageDirectory().getPath() + "/kingbirdplus/image/shigong/";
        for (String name : new String[]{"1.jpg", "2.jpg"}) {
            // Both photos are saved under type 2, which is why the album entry at position 2 opens
            // them.
            OfflineSqlHelper.getIns().save(2, jpeg(dir + name).getPath(), name, "");
        }
        OffLineAlbumActivity album = Robolectric.buildActivity(OffLineAlbumActivity.class).setup().get();
        AdapterView<?> grid = album.findViewById(R.id.mListView);
        // The album lists six entries, and the tap at position 2 starts the chooser with type 2.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        Intent next = nextStarted(album);
        assertEquals(ChoosePicturesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", -1));

        ChoosePicturesActivity choose = Robolectric.buildActivity(ChoosePicturesActivity.class, next).setup().get();
        assertEquals("施工照片", ((TextView) choose.findViewById(R.id.title_text)).getText().toString());
        AdapterView<?> pictures = choose.findViewById(R.id.mGridView);
        assertEquals(2, pictures.getAdapter().getCount());
        tapRow(pictures, 1, R.id.iv_picture); // preview opens at the tapped photo
        Intent preview = nextStarted(choose);
        assertEquals(2, preview.getStringArrayListExtra("urls").size());
        // The preview gets both paths and starts at the tapped index 1.
        assertEquals(1, preview.getIntExtra("position", -1));
        click(choose, R.id.title_rtv); // 编辑
        assertEquals("删除", ((TextView) choose.findViewById(R.id.title_rtv)).getText().toString());
        // In edit mode, iv_delete marks photo 0. The title button then deletes the marked photos
        // once the dialog is confirmed.
        tapRow(pictures, 0, R.id.iv_delete);
        click(choose, R.id.title_rtv); // 删除
        confirmDialog();
        assertEquals(1, pictures.getAdapter().getCount());
        // The delete also removes the database row, leaving one file of type 2.
        assertEquals(1, OfflineSqlHelper.getIns().getFiles(2).size());
    }

    /** A form that takes photos (整改中): its add tile opens the photo popup. */
    private ActivityController<ZhengGaiIngActivity> form() throws InterruptedException {
        ActivityController<ZhengGaiIngActivity> controller = Robolectric.buildActivity(ZhengGaiIngActivity.class).setup();
        Thread.sleep(600); // past the double-tap guard of an earlier tap
        // Cell 0 is the add tile, and its fl_container child opens the popup that the attach tests
        // reach through latestPopup.
        tapRow(controller.get().findViewById(R.id.mGridView), 0, R.id.fl_container);
        return controller;
    }

    private static int photosOn(Activity form) {
        return ((AdapterView<?>) form.findViewById(R.id.mGridView)).getAdapter().getCount() - 1; // less the add tile
    }

    @Test
    public void offlinePhotosAttachedToForm() throws Exception {
        login();
        String dir = android.os.Environment.getExternalStorageDirectory().getPath() + "/kingbirdplus/image/zhenggai/";
        OfflineSqlHelper.getIns().save(4, jpeg(dir + "a.jpg").getPath(), "a.jpg", "");
        ZhengGaiIngActivity form = form().get();
        // The offline choice opens the chooser with type 4, the type the photo was saved under
        // above.
        latestPopup().getContentView().findViewById(R.id.tv_select_lixian).performClick();
        Intent pick = nextStarted(form);
        assertEquals(ChoosePicturesActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(4, pick.getIntExtra("type", -1));

        ChoosePicturesActivity choose = Robolectric.buildActivity(ChoosePicturesActivity.class, pick).setup().get();
        // Opened from a form, the title button reads 上传 and uploads the marked photos.
        assertEquals("上传", ((TextView) choose.findViewById(R.id.title_rtv)).getText().toString());
        tapRow(choose.findViewById(R.id.mGridView), 0, R.id.iv_delete);
        click(choose, R.id.title_rtv);
        waitFor("offline upload", choose::isFinishing);
        // Result code 1 is passed back to the form below, along with the result Intent.
        assertEquals(1, shadowOf(choose).getResultCode());
        // Exactly one new file reached the store.
        assertEquals(kept + 1, StandInServer.store().files.size());

        // The chooser's result is handed to the form by hand, with the same request Intent, result
        // code and data.
        shadowOf(form).receiveResult(pick, 1, shadowOf(choose).getResultIntent());
        assertEquals(1, photosOn(form));
    }

    @Test
    public void offlineUploadRefusedThenRetried() throws Exception {
        login();
        String dir = android.os.Environment.getExternalStorageDirectory().getPath() + "/kingbirdplus/image/gongqian/";
        OfflineSqlHelper.getIns().save(0, jpeg(dir + "b.jpg").getPath(), "b.jpg", "");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ChoosePicturesActivity.class)
                .putExtra("type", 0).putExtra("flag", 0).putExtra("maxSize", 10);
        ChoosePicturesActivity choose = Robolectric.buildActivity(ChoosePicturesActivity.class, pick).setup().get();
        click(choose, R.id.title_rtv);
        // With nothing marked, the title button only shows this toast.
        assertEquals("请选择上传照片", lastToast());
        tapRow(choose.findViewById(R.id.mGridView), 0, R.id.iv_delete);
        String token = MySelfInfo.getInstance().getToken();
        // The real token is saved so it can be restored after the refused try.
        MySelfInfo.getInstance().setToken("expired");
        Thread.sleep(600); // past the double-tap guard
        click(choose, R.id.title_rtv);
        waitFor("refusal", () -> "登录已失效，请重新登录".equals(lastToast()));
        // The screen stays open after the refusal, so the same selection can be sent again.
        assertTrue(!choose.isFinishing());
        // the next try returns its result although the first one failed
        MySelfInfo.getInstance().setToken(token);
        Thread.sleep(600);
        click(choose, R.id.title_rtv);
        waitFor("retried upload", choose::isFinishing);
        // The retry with the real token finishes the screen with result code 1.
        assertEquals(1, shadowOf(choose).getResultCode());
    }

    @Test
    public void galleryPhotosAttachedToForm() throws Exception {
        login();
        String dir = android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        // Both camera JPEGs are registered in MediaStand, so the gallery query returns them,
        // newest first.
        media.add(jpeg(dir + "g1.jpg").getPath());
        media.add(jpeg(dir + "g2.jpg").getPath());
        ZhengGaiIngActivity form = form().get();
        latestPopup().getContentView().findViewById(R.id.tv_xiangce).performClick();
        Intent pick = nextStarted(form);
        assertEquals(PhotoAlbumActivity.class.getName(), pick.getComponent().getClassName());

        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, pick).setup().get();
        AdapterView<?> folders = album.findViewById(R.id.mListView);
        // Two folder rows; row 1 is the Camera folder with its photo count.
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Camera(2)", ((TextView) folders.getAdapter().getView(1, null, folders).findViewById(R.id.tv_content)).getText().toString());
        AdapterView<?> grid = album.findViewById(R.id.myGridView);
        assertEquals(2, grid.getAdapter().getCount());
        tapRow(grid, 0, R.id.iv_delete);
        tapRow(grid, 1, R.id.iv_delete);
        // Marking both photos puts the count against the limit of 10 on the upload button.
        assertEquals("上传(2/10)", ((TextView) album.findViewById(R.id.tv_upload)).getText().toString());
        click(album, R.id.tv_upload);
        waitFor("album upload", album::isFinishing);
        // One upload per marked photo.
        assertEquals(kept + 2, StandInServer.store().files.size());

        shadowOf(form).receiveResult(pick, 1, shadowOf(album).getResultIntent());
        // Both uploaded photos show on the form, not counting the add tile.
        assertEquals(2, photosOn(form));
    }

    @Test
    public void cameraPhotoAttachedToForm() throws Exception {
        login();
        ActivityController<ZhengGaiIngActivity> controller = form();
        latestPopup().getContentView().findViewById(R.id.tv_paizhao).performClick();
        // The camera is answered through the form's own controller. The photo appears on the form
        // only after its upload finishes, hence the wait.
        answerCamera(controller);
        waitFor("camera upload", () -> photosOn(controller.get()) == 1);
        assertEquals(kept + 1, StandInServer.store().files.size());
    }

    @Test
    public void attachmentGridAddRenamePreviewDelete() throws Exception {
        login();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        UploadEditImageFragment grid = UploadEditImageFragment.startFragment("附件", 10, 101, 0);
        // Committed at once, so the grid's views exist before the checks below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        AdapterView<?> cells = grid.getView().findViewById(R.id.mGridView);
        assertEquals("附件", ((TextView) grid.getView().findViewById(R.id.tv_title)).getText().toString());
        Thread.sleep(600); // past the double-tap guard of an earlier tap
        cells.performItemClick(null, 0, 0); // the add cell
        latestPopup().getContentView().findViewById(R.id.tv_paizhao).performClick();
        answerCamera(host);
        // models holds the shown files. The new upload must appear there and in getNewFiles with
        // the same server URL.
        waitFor("attachment upload", () -> grid.models.size() == 1);
        String url = grid.models.get(0).getProjectFileUrl();
        assertEquals(url, grid.getNewFiles().get(0).getProjectFileUrl());

        // rename: the field shows only for a chosen photo, and the extension stays
        assertEquals(View.GONE, grid.getView().findViewById(R.id.ll_edit).getVisibility());
        // Tapping the name of cell 0 chooses that photo and shows the rename field.
        tapRow(cells, 0, R.id.tv_name);
        assertEquals(View.VISIBLE, grid.getView().findViewById(R.id.ll_edit).getVisibility());
        ((TextView) grid.getView().findViewById(R.id.et_content)).setText("屋面");
        grid.getView().findViewById(R.id.btn_ok).performClick();
        // The typed name gets the original .jpg extension, and the change is also recorded in
        // updateFiles.
        assertEquals("屋面.jpg", grid.models.get(0).getFileName());
        assertEquals("屋面.jpg", grid.updateFiles.get(0).getFileName());

        // preview opens the viewer on this picture
        Thread.sleep(600); // past the double-tap guard
        cells.performItemClick(null, 0, 0);
        Intent viewer = nextStarted(host.get());
        assertEquals(BigImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the full address: the base file URL followed by the stored path.
        assertEquals(UrlCollection.getBaseFileUrl() + url, viewer.getStringArrayListExtra("urls").get(0));

        tapRow(cells, 0, R.id.iv_delete);
        assertEquals(0, grid.models.size());
        assertEquals(0, grid.getNewFiles().size());
        // Deleting drops the file from models and from the new files, and records its URL in
        // delUrls.
        assertEquals(url, grid.delUrls.get(0));
    }

    @Test
    public void picturesViewedFullScreen() throws Exception {
        // Two one-byte files are put in the store under the paths the URLs point to.
        StandInServer.store().files.put("/upload/9001.jpg", new byte[]{1});
        StandInServer.store().files.put("/upload/9002.jpg", new byte[]{2});
        ArrayList<String> urls = new ArrayList<>();
        urls.add(UrlCollection.getBaseFileUrl() + "/upload/9001.jpg");
        urls.add(UrlCollection.getBaseFileUrl() + "/upload/9002.jpg");
        BigImageViewActivity viewer = Robolectric.buildActivity(BigImageViewActivity.class,
                new Intent().putExtra("urls", urls).putExtra("position", 1)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at the position extra, the second of two pages.
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        // A tap on a page closes the viewer.
        assertTrue(viewer.isFinishing());

        // without pictures it only says so
        Robolectric.buildActivity(BigImageViewActivity.class, new Intent()).setup();
        assertEquals("未检测到图片路径信息", lastToast());
    }

    @Test
    public void mediaIndexFilledByStorageService() throws Exception {
        String root = android.os.Environment.getExternalStorageDirectory().getPath();
        media.add(jpeg(root + "/DCIM/Camera/c1.jpg").getPath());
        media.add(jpeg(root + "/Pictures/Screenshots/s1.jpg").getPath());
        media.add(jpeg(root + "/Pictures/Screenshots/s2.jpg").getPath());
        File video = new File(root + "/DCIM/Camera/v1.mp4");
        // The video holds only three raw bytes; MediaStand's video query keys on the .mp4 name
        // alone.
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        media.add(video.getPath());
        // With the static flags reset, the wait can end only once this service run sets them
        // again.
        StorageService.get_all_pic_end = false;
        StorageService.get_video_end = false;
        Robolectric.buildService(StorageService.class).create();
        waitFor("media scan", () -> StorageService.get_all_pic_end && StorageService.get_video_end);

        List<PicGroupObject> groups = StorageSingleton.getInstance().getPicGroup();
        // Pictures are grouped by folder: Camera holds one, and the other group holds the two
        // screenshots.
        assertEquals(2, groups.size());
        int pictures = 0;
        for (PicGroupObject group : groups) {
            pictures += group.getFileInfos().size();
            assertEquals(group.getGroup().equals("Camera") ? 1 : 2, group.getFileInfos().size());
        }
        assertEquals(3, pictures);
        // The single .mp4 is the only video, listed by its full path.
        assertEquals(1, StorageSingleton.getInstance().getAll_video_list().size());
        assertEquals(video.getPath(), StorageSingleton.getInstance().getAll_video_list().get(0).getFilepath());
    }
}
