package tong.kingbirdplus.com.gongchengtong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import tong.kingbirdplus.com.gongchengtong.Adapter.FileAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileInfo;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.Audit.WebViewActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attachments downloaded and opened (FileAdapter rows), and document pages (WebViewActivity). */
public class DownloadTest extends JobTest {

    /** An attachment list as the audit screens show it (a ListView of FileAdapter rows). */
    private static ListView attachments(Activity host, String id, String url, String name) {
        // Builds one FileModel with a fixed size string and a suffix taken after the last dot:
        // "施工合同.pdf" gives "pdf". A name with no dot gives lastIndexOf -1, so the whole name
        // becomes the suffix.
        FileModel file = new FileModel();
        file.setId(id);
        file.setFileName(name);
        file.setProjectFileUrl(url);
        file.setProjectFileSize("2048");
        file.setSuffixName(name.substring(name.lastIndexOf('.') + 1));
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(file);
        ListView list = new ListView(host);
        list.setAdapter(new FileAdapter(host, files));
        host.setContentView(list);
        return list;
    }

    private static TextView action(ListView list) {
        // Each call inflates a fresh view for row 0, so the label shows the adapter's current
        // state rather than a view made earlier.
        return list.getAdapter().getView(0, null, list).findViewById(R.id.tv_down);
    }

    @Test
    public void attachmentDownloadedThenOpenedWithoutDownload() throws Exception {
        // a seeded attachment (the project application's contract): the stand-in makes it of the seed's size
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = attachments(host, "11321", "/upload/audit/11321.pdf", "施工合同.pdf");
        TextView down = action(list);
        assertEquals("下载", down.getText().toString());
        down.performClick();
        // The saved row appears only after the file is written, so its presence is what signals
        // completion.
        waitFor("download", () -> DownFileSqlHelper.getIns().getFile("11321") != null);

        DownFileInfo saved = DownFileSqlHelper.getIns().getFile("11321");
        // The stored name is the id, an underscore, then the original name.
        assertEquals("11321_施工合同.pdf", saved.getFileName());
        assertTrue(saved.getFilePath().endsWith("/kingbirdplus/image/download/11321_施工合同.pdf"));
        assertArrayEquals(StandInServer.store().files.get("/upload/audit/11321.pdf"), Files.readAllBytes(new File(saved.getFilePath()).toPath()));
        // The length comes from the server's seeded file, not from the 2048 set in the model's
        // size field.
        assertEquals(98304, new File(saved.getFilePath()).length());

        // second time: "查看" opens the saved file at once
        TextView view = action(list);
        assertEquals("查看", view.getText().toString());
        view.performClick();
        // The saved file opens at once through an ACTION_VIEW intent, with no new download. The
        // content scheme shows it is handed over as a content URI rather than as a file path.
        Intent open = nextStarted(host);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content", open.getData().getScheme());
        assertTrue(open.getData().getPath().endsWith("11321_施工合同.pdf"));
    }

    @Test
    public void missingOrRemovedFileOffersDownloadAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = attachments(host, "9102", "/upload/9102.doc", "图纸.doc");
        action(list).performClick(); // the server has no such file
        // The loading dialog is captured right after the click, before the failing answer closes
        // it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog closing shows that the failed answer has been handled.
        waitFor("failed download", () -> !loading.isShowing());
        assertNull(DownFileSqlHelper.getIns().getFile("9102"));
        assertEquals("下载", action(list).getText().toString());

        // a saved row whose file was removed: "查看" drops the row and offers "下载" again
        DownFileSqlHelper.getIns().save("9102", host.getCacheDir() + "/gone.doc", "9102_图纸.doc");
        TextView view = action(list);
        assertEquals("查看", view.getText().toString());
        view.performClick();
        // Tapping 查看 on a missing file deletes its row straight away, with no wait, and the label
        // returns to 下载.
        assertNull(DownFileSqlHelper.getIns().getFile("9102"));
        assertEquals("下载", action(list).getText().toString());
    }

    @Test
    public void directDownloadWritesTheNamedFileOrFails() throws Exception {
        final AtomicReference<File> saved = new AtomicReference<>();
        final AtomicBoolean failed = new AtomicBoolean();
        // Records the File on success or sets a flag on failure; progress updates are ignored.
        HttpUtils.ProcessCallback callback = new HttpUtils.ProcessCallback() {
            public void inProgress(float progress, long total, int id) {
            }

            public void onSucess(File f, int id) {
                saved.set(f);
            }

            public void onFail(int id) {
                failed.set(true);
            }
        };
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // The file is written under the requested name, contract.pdf, in the given folder, not
        // under the server's file name.
        HttpUtils.httpDown("/upload/audit/11321.pdf", "施工合同.pdf", dir, "contract.pdf", callback);
        waitFor("download", () -> saved.get() != null);
        // The File the callback receives is the given folder joined with the requested name.
        assertEquals(new File(dir, "contract.pdf"), saved.get());
        assertArrayEquals(StandInServer.store().files.get("/upload/audit/11321.pdf"), Files.readAllBytes(saved.get().toPath()));

        HttpUtils.httpDown("/upload/9102.doc", "图纸.doc", dir, "drawing.doc", callback); // the server has no such file
        // A file the server lacks ends in onFail, which is the only thing this case waits for.
        waitFor("failed download", failed::get);
    }

    @Test
    public void documentPageOpens() throws Exception {
        // An .html path is loaded in the web view, while the .pdf path further down is sent to a
        // viewer app instead.
        String page = UrlCollection.getBaseFileUrl() + "/upload/9103.html";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("path", page).putExtra("fileName", "安全协议")).setup().get();
        assertEquals("安全协议", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        View webView = web.findViewById(R.id.webView);
        // Reads the URL from the system WebView wrapped inside the app's web view.
        assertEquals(page, loadedUrl(webView));

        // documents go to a viewer app
        Activity pdf = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("path", "http://127.0.0.1/file/upload/9104.pdf")).setup().get();
        Intent viewer = nextStarted(pdf);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer intent carries the document URL unchanged.
        assertEquals(Uri.parse("http://127.0.0.1/file/upload/9104.pdf"), viewer.getData());
    }

    /** The URL the X5 WebView handed to the system WebView it wraps. */
    private static String loadedUrl(View view) {
        // Searches depth first: the view itself if it is a system WebView, otherwise each child in
        // order. The first non-null URL wins, and null means no WebView was found or none has
        // loaded.
        if (view instanceof android.webkit.WebView) {
            return shadowOf((android.webkit.WebView) view).getLastLoadedUrl();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String url = loadedUrl(((ViewGroup) view).getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }
}
