/*
 * Keeps records of downloaded files in LitePal through a single shared instance. save inserts an
 * id, path, name and the current time. getFiles and getFile read records newest first, and
 * deleteItem and clearData remove them.
 */
package tong.kingbirdplus.com.gongchengtong.sql.downfile;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class DownFileSqlHelper {

    private static final String TAG = "DownFileSqlHelper";

    public static DownFileSqlHelper getIns() {
        return CreateHttpSqlHelper.instance;
    }

    private static class CreateHttpSqlHelper {
        static DownFileSqlHelper instance = new DownFileSqlHelper();
    }

    private DownFileSqlHelper() {
        LitePal.getDatabase();
    }

    public List<DownFileInfo> getFiles(int type) {
            // The int type is turned into a string for the query placeholder, and the results are
            // sorted by the time field, newest first.
            List<DownFileInfo> list = LitePal.where("type = ?", "" + type).order("time desc").find(DownFileInfo.class);
        if (list == null) {
            Log.i(TAG, "is null");
            // Callers always get a list, empty when nothing is found.
            list = new ArrayList<>();
        }
        return list;
    }

    public DownFileInfo getFile(String imgId) {
        // save always inserts, so one fileId can have several rows. limit(1) with the time order
        // picks the newest, and the method returns null when none exist.
        List<DownFileInfo> list = LitePal.where("fileId = ?", "" + imgId).order("time desc").limit(1).find(DownFileInfo.class);
        if (list == null || list.size() == 0 || list.get(0) == null) {
            Log.i(TAG, "is null");
            return null;
        } else {
            return list.get(0);
        }
    }

    public void deleteItem(String imgId) {
        // Removes every row with this fileId, one delete call per row.
        List<DownFileInfo> list = LitePal.where("fileId = ?", imgId).find(DownFileInfo.class);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).delete();
            }
        }
    }

    public void clearData() {
        LitePal.deleteAll(DownFileInfo.class);
    }

    public boolean save(String fileId, String filePath, String fileName){
        DownFileInfo fileInfo = new DownFileInfo();
        fileInfo.setFileId(fileId);
        fileInfo.setFileName(fileName);
        fileInfo.setFilePath(filePath);
        // Milliseconds since the epoch, used by the newest-first ordering in both reads.
        fileInfo.setTime(System.currentTimeMillis());
        return fileInfo.save();
    }

}
