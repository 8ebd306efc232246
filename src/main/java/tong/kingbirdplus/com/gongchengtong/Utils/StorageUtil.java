/*
 * Queries the MediaStore for images or videos, newest first, and turns each row whose file still
 * exists into a FileInfo filled from both the cursor and the File. Images are then grouped by the
 * name of their parent folder. Groups keep the order in which their first, and therefore newest,
 * image appeared, and each group's list keeps the newest-first order. FileComparator sorts
 * FileInfo by lastModified, newest first.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;

import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileInfo;
import tong.kingbirdplus.com.gongchengtong.model.PicGroupObject;

/**
 * 扫描手机媒体库中的图片和视频
 */
public class StorageUtil {

    /**
     * 扫描所有图片，按所在文件夹分组，组内按修改时间从新到旧
     */
    public static ArrayList<PicGroupObject> scanAllGroupPicFiles(Context context) {
        // LinkedHashMap keeps the groups in first-seen order, so the folder holding the newest
        // image comes first.
        LinkedHashMap<String, PicGroupObject> groups = new LinkedHashMap<>();
        ArrayList<FileInfo> files = scanMediaFiles(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        for (FileInfo fileInfo : files) {
            File parent = fileInfo.getPath().getParentFile();
            // Only the folder's own name is the key, so /a/Camera and /b/Camera both go into the
            // group "Camera". Files with no parent fall into the group "".
            String group = parent == null ? "" : parent.getName();
            PicGroupObject picGroupObject = groups.get(group);
            if (picGroupObject == null) {
                picGroupObject = new PicGroupObject();
                picGroupObject.setGroup(group);
                picGroupObject.setFileInfos(new ArrayList<FileInfo>());
                groups.put(group, picGroupObject);
            }
            picGroupObject.getFileInfos().add(fileInfo);
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * 扫描所有视频，按修改时间从新到旧
     */
    public static ArrayList<FileInfo> scanMediaVideoFiles(Context context) {
        return scanMediaFiles(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * 查询媒体库，只保留实际存在的文件
     */
    private static ArrayList<FileInfo> scanMediaFiles(Context context, Uri uri) {
        ArrayList<FileInfo> fileInfos = new ArrayList<>();
        String[] projection = {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED
        };
        // Rows are sorted by the MediaStore DATE_MODIFIED column, descending; a null selection
        // returns every row of the collection.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // The resolver can return null instead of a cursor, and the result is then an empty list.
        if (cursor == null) {
            return fileInfos;
        }
        try {
            while (cursor.moveToNext()) {
                // DATA holds the file path. Rows with no path, or whose file is gone, are skipped,
                // so the result can be shorter than the cursor.
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                if (filePath == null) {
                    continue;
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    continue;
                }
                FileInfo fileInfo = new FileInfo();
                fileInfo.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
                fileInfo.setFilepath(filePath);
                fileInfo.setPath(file);
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                // Falls back to the file's own name when the display name is null.
                fileInfo.setFile_name(name == null ? file.getName() : name);
                // Size and time are read from the File, not from the SIZE and DATE_MODIFIED
                // columns, so they reflect the disk at scan time.
                fileInfo.setFilesize(file.length());
                fileInfo.setFile_size(FormatUtils.formatBytesInByte(file.length()));
                fileInfo.setLastModified(file.lastModified());
                fileInfo.setDate(TimeUtils.millis2String(file.lastModified(), "yyyy-MM-dd HH:mm:ss"));
                fileInfos.add(fileInfo);
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        return fileInfos;
    }

    /**
     * 按修改时间排序，新的在前
     */
    public static class FileComparator implements Comparator<FileInfo> {
        @Override
        public int compare(FileInfo lhs, FileInfo rhs) {
            // Comparing rather than subtracting avoids overflow when a long difference would be
            // cast to int.
            if (lhs.getLastModified() > rhs.getLastModified()) {
                return -1;
            } else if (lhs.getLastModified() < rhs.getLastModified()) {
                return 1;
            }
            return 0;
        }
    }
}
