/*
 * File helpers that take paths; a null or blank path becomes a null File, so the operation returns
 * false instead of throwing. moveFile combines the others: it removes any existing target, makes
 * sure the parent directory exists, tries a rename, and falls back to copyFile followed by
 * deleting the source.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.androidutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tong.kingbirdplus.com.gongchengtong.Utils.FormatUtils;

/**
 * 文件相关工具类
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 判断目录是否存在，不存在则创建
     *
     * @return 目录存在或创建成功返回 true
     */
    public static boolean createOrExistsDir(String dirPath) {
        return createOrExistsDir(getFileByPath(dirPath));
    }

    private static boolean createOrExistsDir(File file) {
        // An existing path counts only if it is a directory; otherwise mkdirs also creates missing
        // parents. A regular file at the path gives false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExists(String filePath) {
        File file = getFileByPath(filePath);
        return file != null && file.exists();
    }

    /**
     * 移动文件，目标目录不存在时会先创建；目标文件已存在时会被覆盖
     *
     * @return 移动成功返回 true
     */
    public static boolean moveFile(String srcFilePath, String destFilePath) {
        File srcFile = getFileByPath(srcFilePath);
        File destFile = getFileByPath(destFilePath);
        if (srcFile == null || destFile == null) return false;
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        // Moving a file onto itself stops here, before the delete step that would otherwise remove
        // the source.
        if (srcFile.equals(destFile)) return false;
        // A directory at the destination can be deleted only if it is empty; otherwise the move
        // fails.
        if (destFile.exists() && !destFile.delete()) return false;
        // A bare name such as "a.txt" has no parent File, so it fails here.
        if (!createOrExistsDir(destFile.getParentFile())) return false;
        if (srcFile.renameTo(destFile)) return true;
        // 跨分区时 renameTo 会失败，改为复制后删除源文件
        return copyFile(srcFile, destFile) && srcFile.delete();
    }

    /**
     * 获取文件大小，如 "1.25MB"
     */
    public static String getFileSize(File file) {
        if (file == null || !file.exists()) return "";
        return FormatUtils.formatBytesInByte(file.length());
    }

    /**
     * 删除文件
     *
     * @return 删除成功或文件本不存在返回 true
     */
    public static boolean deleteFile(String srcFilePath) {
        File file = getFileByPath(srcFilePath);
        if (file == null) return false;
        // A missing path counts as deleted, and a directory gives false, since only files are
        // removed.
        return !file.exists() || file.isFile() && file.delete();
    }

    private static File getFileByPath(String filePath) {
        // A whitespace-only path counts as empty.
        return filePath == null || filePath.trim().length() == 0 ? null : new File(filePath);
    }

    private static boolean copyFile(File srcFile, File destFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(srcFile);
            os = new FileOutputStream(destFile);
            // Copies in 8 KB chunks; opening the FileOutputStream creates the destination or
            // truncates it.
            byte[] data = new byte[8192];
            int len;
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeIO(is);
            closeIO(os);
        }
    }

    /**
     * Errors on close are printed and swallowed, so one failing close does not stop the other
     * stream from being closed.
     */
    private static void closeIO(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
