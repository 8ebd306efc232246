/*
 * Counts and collects files by extension under one directory tree, using a thread pool. A Builder
 * copies the path and Handler and allocates the shared maps and queue, then scanCountFile
 * registers twenty extensions, counts the top-level files itself, queues each top-level
 * subdirectory and submits one countFile task per subdirectory. Every task drains the one shared
 * queue, adding nested directories back to it, so work is not tied to the subdirectory that
 * created the task. When all tasks end, the count map and file map are posted to the Handler.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 用多线程扫描文件夹下每个文件的个数
 */

public class ScanFileCountUtil {

    private String mFilePath;//待扫描的目录

    private Handler mHandler = null;//用来把扫描的结果通知调用者

    private ConcurrentHashMap<String, Integer> mCountResult;//用来存放扫描的结果

    private ConcurrentHashMap<String, ArrayList<File>> mFiles;

    private ConcurrentLinkedQueue<File> mFileConcurrentLinkedQueue;//用来存放文件夹中所有文件的队列

    /**
     * Runs on pool threads: a worker stops as soon as poll finds the queue empty, yet no directory
     * is lost, because a worker that queues a subdirectory keeps polling afterwards and so drains
     * it itself.
     */
    private void countFile() {
        File file1;
        while ((file1 = mFileConcurrentLinkedQueue.poll()) != null) {
            File[] files = file1.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // The filter tests the name of the directory being listed, not each entry, so
                    // a directory whose name starts with a dot yields nothing, while dot-named
                    // files inside other directories still pass.
                    return !dir.getName().startsWith(".");
                }
            });
            // listFiles gives null for unreadable directories or I/O errors, which are skipped.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    mFileConcurrentLinkedQueue.offer(file);
                    continue;
                }
                // The extension is everything after the last dot: "report.v2.pdf" gives "pdf",
                // and a name without a dot yields the whole name.
                String extension = file.getName().substring(file.getName().lastIndexOf(".")
                        + 1).toLowerCase();
                if (mFiles.keySet().contains(extension)) {
                    // Locking makes the read-add-write of the count and the ArrayList add one
                    // step, since several workers can hit the same extension at once.
                    synchronized (mCountResult) {
                        mCountResult.put(extension, mCountResult.get(extension) + 1);
                        ArrayList<File> files1 = mFiles.get(extension);
                        files1.add(file);
                        mFiles.put(extension, files1);
                    }
                }

            }
        }
    }

    /**
     * Blocks the caller until all workers finish or it is interrupted, checking once per second, so
     * it belongs off the main thread. Results go to mHandler as what=1 (extension to count) and
     * what=2 (extension to files). A null path, a missing path, a plain file or an interrupt sends
     * no message.
     */
    public void scanCountFile() {
        //判断用户指定的目录是否存在，指定的是文件不是目录也属于正常情况
        if (mFilePath == null) {
            return;
        }
        // These twenty keys are the only extensions tracked, and calling the method again replaces
        // each list with an empty one.
        mFiles.put("mp4", new ArrayList<File>());
        mFiles.put("avi", new ArrayList<File>());
        mFiles.put("wmv", new ArrayList<File>());
        mFiles.put("flv", new ArrayList<File>());
        mFiles.put("txt", new ArrayList<File>());
        mFiles.put("pdf", new ArrayList<File>());
        mFiles.put("doc", new ArrayList<File>());
        mFiles.put("docx", new ArrayList<File>());
        mFiles.put("xls", new ArrayList<File>());
        mFiles.put("xlsx", new ArrayList<File>());
        mFiles.put("jpg", new ArrayList<File>());
        mFiles.put("jpeg", new ArrayList<File>());
        mFiles.put("png", new ArrayList<File>());
        mFiles.put("gif", new ArrayList<File>());
        mFiles.put("mp3", new ArrayList<File>());
        mFiles.put("ogg", new ArrayList<File>());
        mFiles.put("apk", new ArrayList<File>());
        mFiles.put("zip", new ArrayList<File>());
        mFiles.put("rar", new ArrayList<File>());
        mFiles.put("7z", new ArrayList<File>());

        File file = new File(mFilePath);
        if (file.exists()) {
            //如果用户指定的是文件则直接返回
            if (file.isFile()) {
                return;
            }
            //初始化结果
            for (String key : mFiles.keySet()) {
                // Counts start at zero for every key so the increments below and in countFile
                // never read a null.
                mCountResult.put(key, 0);
            }
            //将用户制定的目录中所有子目录存入Queue，同时获取该目录中的文件并统计结果
            File[] files = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Same rule as in countFile: only the listed directory's own name is tested.
                    return !dir.getName().startsWith(".");
                }
            });
            List<Runnable> runnables = new ArrayList<Runnable>();
            Semaphore semaphore = new Semaphore(100);
            if (files == null) {
                // A null listing becomes empty, so no tasks run and the Handler still gets
                // all-zero counts.
                files = new File[0];
            }
            // Top-level files are counted on the calling thread before any task starts, so they
            // need no lock; for example "Photo.JPG" adds one to "jpg".
            for (File file1 : files) {
                if (file1.isDirectory()) {
                    mFileConcurrentLinkedQueue.offer(file1);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            countFile();
                        }
                    };
                    runnables.add(runnable);
                    continue;
                }
                String extension = file1.getName().substring(file1.getName().lastIndexOf(".")
                        + 1).toLowerCase();
                if (mFiles.keySet().contains(extension)) {
                    mCountResult.put(extension, mCountResult.get(extension) + 1);
                    ArrayList<File> files1 = mFiles.get(extension);
                    files1.add(file1);
                    mFiles.put(extension, files1);
                }

            }

            //获取当前可用的处理器
            int processors = Runtime.getRuntime().availableProcessors();
            // 创建线程池
            ExecutorService pool = Executors.newFixedThreadPool(processors);
            for (Runnable operation :
                    runnables) {
                pool.submit(operation);
            }
            // 执行操作，关闭线程池
            pool.shutdown();
            while (!pool.isTerminated()) {
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    pool.shutdownNow();
                    // Restoring the interrupt flag lets the caller see the interrupt after this
                    // early return.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            //如果执行到这里，说明所有文件都被统计完毕
            Message msg = Message.obtain();
            // obj holds the live maps themselves, so a receiver reads the same instances this
            // object keeps.
            msg.obj = mCountResult;
            msg.what = 1;
            mHandler.sendMessage(msg);
            Message msg1 = Message.obtain();
            msg1.obj = mFiles;
            msg1.what = 2;
            mHandler.sendMessage(msg1);
        }
    }

    public static class Builder {
        private String mFilePath;//待扫描的目录

        private Handler mHandler;//用来把扫描的结果通知调用者

        public Builder(Handler handler) {
            this.mHandler = handler;
        }

        public Builder setFilePath(String filePath) {
            this.mFilePath = filePath;
            return this;
        }

        //把配置文件应用到scanCountFile对象中
        private void applyConfig(ScanFileCountUtil scanCountFile) {
            scanCountFile.mFilePath = mFilePath;
            scanCountFile.mHandler = mHandler;
            scanCountFile.mCountResult = new ConcurrentHashMap<String, Integer>();
            scanCountFile.mFiles = new ConcurrentHashMap<String, ArrayList<File>>();
            scanCountFile.mFileConcurrentLinkedQueue = new ConcurrentLinkedQueue<File>();
        }

        public ScanFileCountUtil create() {
            ScanFileCountUtil scanCountFile = new ScanFileCountUtil();
            applyConfig(scanCountFile);
            return scanCountFile;
        }
    }

}
