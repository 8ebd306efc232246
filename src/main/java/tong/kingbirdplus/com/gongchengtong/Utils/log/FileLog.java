/*
 * Collects timestamped log lines in an in-memory StringBuilder and appends them to a text file for
 * each day when flush is called. write and flush are synchronized on the same singleton, so lines
 * written by several threads are not interleaved, and a write never runs while a flush is in
 * progress.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件：先写入内存缓冲，flush() 时追加到
 * 外部存储 kingbirdplus/log/log_yyyy-MM-dd.txt
 */
public class FileLog {

    private static FileLog instance;

    private final StringBuilder buffer = new StringBuilder();

    private FileLog() {
    }

    public static synchronized FileLog getInstance() {
        if (instance == null) {
            instance = new FileLog();
        }
        return instance;
    }

    /**
     * 记录一条日志（带时间），写入缓冲
     */
    public synchronized void write(String log) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // Each entry is the current time, two spaces, the text, then a newline.
        buffer.append(time).append("  ").append(log).append("\n");
    }

    /**
     * 把缓冲中的日志追加到日志文件
     */
    public synchronized void flush() {
        if (buffer.length() == 0) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/kingbirdplus/log/");
        // If the directory neither exists nor can be made, the buffer is kept for a later flush.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The file name uses the day of the flush, not the day of each write, so lines buffered
        // before midnight go into the next day's file.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "log_" + day + ".txt"), true);
            writer.write(buffer.toString());
            // The buffer is cleared only after a successful write. On IOException the text stays
            // buffered and is tried again at the next flush.
            buffer.setLength(0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
