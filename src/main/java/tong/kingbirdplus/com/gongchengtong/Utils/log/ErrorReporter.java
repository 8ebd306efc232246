/*
 * Installs itself as the process-wide default handler for uncaught exceptions. Each crash becomes
 * one text record with the thread name, app version, device model, Android release and stack
 * trace. The record is written and flushed through FileLog, then the crash is passed on to the
 * handler that was installed before this one.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.log;

import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.AppUtils;

/**
 * 崩溃日志：捕获未处理的异常，把设备信息和异常堆栈写入日志文件（FileLog），
 * 再交给系统默认的处理器
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {

    private static ErrorReporter instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private ErrorReporter(Context context) {
        mContext = context;
        // The previous handler must be read before it is replaced; otherwise the crash could not
        // be passed on to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Only the first call creates the handler and registers it. The context given to later calls
     * is ignored.
     */
    public static synchronized ErrorReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorReporter(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        String info = "crash in thread " + thread.getName()
                + "\nversion: " + AppUtils.getAppVersionName(mContext)
                + "\nmodel: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nandroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n"
                + writer.toString();
        FileLog.getInstance().write(info);
        // Flushed at once, because FileLog holds text only in memory, and a buffer that is not
        // written out does not outlast the process.
        FileLog.getInstance().flush();
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
