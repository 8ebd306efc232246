/*
 * Downloads a file into a fixed external-storage folder while a non-cancelable loading dialog is
 * shown, and forwards progress, failure and success to the caller's listener. The constructor
 * prepares the folder, the dialog and a Handler. downFile passes the work to
 * HttpUtils.downloadFile, and each callback posts back through that Handler. Listener calls and
 * dialog dismissal therefore run on the thread that constructed the helper, which needs a Looper.
 */
package tong.kingbirdplus.com.gongchengtong.sql.downfile;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

import tong.kingbirdplus.com.gongchengtong.CustomView.LoadingDialog;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class DownFileNetHelper {
    private String localPath;
    private Context mContext;
    private LoadingDialog loadingDialog;
    private Handler handler;
    public DownFileNetHelper(Context context){
        mContext = context;
        // Every download lands in this one folder under the external storage root. The folder is
        // created here if it is absent.
        localPath = Environment.getExternalStorageDirectory().getPath() + "/kingbirdplus/image/download";
        FileUtils.createOrExistsDir(localPath);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setCancelable(false);
        // The Handler binds to the constructing thread's Looper, and every callback below is
        // marshalled onto that thread.
        handler = new Handler();
    }

    public void downFile(final String fileId, String url, final String name, final OnDownFileListener listener) {
        // Overlapping downloads share one dialog. The first to fail or succeed dismisses it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The stored file name is fileId + "_" + name. For example, fileId "42" and name
        // "plan.pdf" give "42_plan.pdf", so files with the same name but different ids do not
        // overwrite each other.
        HttpUtils.downloadFile(url, name, localPath, fileId + "_" + name, new HttpUtils.ProcessCallback() {

            @Override
            public void inProgress(final float progress, final long total, final int flag) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress updates leave the dialog alone and only reach the listener, if
                        // one was given.
                        if ( listener != null) {
                            listener.inProgress(progress, total, flag);
                        }
                    }
                });

            }

            @Override
            public void onFail(final int code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onFail(fileId, code);
                        }
                    }
                });

            }

            @Override
            public void onSucess(final File file, final int code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (listener != null) {
                            // Reports the absolute path together with the same composed name used
                            // when saving, and echoes back fileId.
                            listener.onResult(fileId, file.getAbsolutePath(), fileId + "_" + name, code);
                        }
                    }
                });

            }
        });
    }

    /**
     * Callbacks delivered on the helper's Handler thread. fileId identifies which download each
     * call belongs to.
     */
    public interface OnDownFileListener{

        void inProgress(float progress, long total, int flag);

        void onFail(String fileId, int code);

        void onResult(String fileId, String localPath, String name, int code);
    }

}
