/*
 * Small file helpers. The size text comes from the androidutils FileUtils, name extraction is pure
 * string work, and deletion walks directories recursively to empty them.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 获取文件大小，如 "1.25MB"
     */
    public static String getFileSize(File file) {
        return tong.kingbirdplus.com.gongchengtong.Utils.androidutils.FileUtils.getFileSize(file);
    }

    /**
     * 从路径中取出文件名（最后一个 "/" 之后的部分）
     */
    public static String getFileName(String filePath) {
        if (filePath == null) return "";
        int lastSep = filePath.lastIndexOf(File.separator);
        // "/a/b/c.jpg" gives "c.jpg"; a path with no separator is returned whole.
        return lastSep == -1 ? filePath : filePath.substring(lastSep + 1);
    }

    /**
     * 删除该路径下的所有文件和子目录，路径本身的目录保留
     */
    public static void deleteFileByPath(String path) {
        File dir = new File(path);
        if (!dir.exists()) return;
        if (dir.isFile()) {
            dir.delete();
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete removes only empty
                // directories.
                deleteFileByPath(file.getPath());
            }
            file.delete();
        }
    }
}
