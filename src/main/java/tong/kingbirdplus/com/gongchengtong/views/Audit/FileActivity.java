/*
 * Starts a count of the files on external storage when the screen is built and receives the
 * outcome on the main thread. initViews calls scanFile, which does nothing unless the storage is
 * mounted. Otherwise it runs ScanFileCountUtil over the storage root on a single background thread
 * and passes it mHandler, so results can come back as messages.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ScanFileCountUtil;

public class FileActivity extends BaseActivity {

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even though the scan itself
     * runs on a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose what is 1 or 2 are read, and their obj is cast to a Map.
            if (msg.what == 1 || msg.what == 2) {
                Map map = (Map) msg.obj;
            }
        }
    };

    private void scanFile(){
        String state = Environment.getExternalStorageState();
        // Any state other than mounted, such as read-only or removed, returns before a thread is
        // started.
        if(!state.equals(Environment.MEDIA_MOUNTED)){
            return;
        }
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                new ScanFileCountUtil
                        .Builder(mHandler)
                        .setFilePath(path)
                        .create()
                        .scanCountFile();
            }
        });
        // shutdown lets the already submitted scan finish but accepts no new tasks, so the worker
        // thread ends once the scan returns.
        executorService.shutdown();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return  (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId(){
        return  R.layout.activity_task_list;
    }

    @Override
    protected void initViews(){
        super.initViews();
        scanFile();
    }
}
