/*
 * Reads and writes OfflineFileInfo rows through LitePal behind one shared instance. save stamps a
 * new record with the current position and time, getFiles and getFirstItem fetch records of one
 * type newest first, and deleteItem and clearData remove them.
 */
package tong.kingbirdplus.com.gongchengtong.sql.offline;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;

/**
 * 离线文件记录的数据库操作
 */
public class OfflineSqlHelper {

    private static final String TAG = "OfflineSqlHelper";

    private OfflineSqlHelper() {
        // Opens or creates the LitePal database once, when the shared instance is first built.
        LitePal.getDatabase();
    }

    public static OfflineSqlHelper getIns() {
        return CreateHttpSqlHelper.instance;
    }

    /**
     * The holder class is only initialised on the first getIns call, so the instance is created
     * lazily and once.
     */
    private static class CreateHttpSqlHelper {
        static OfflineSqlHelper instance = new OfflineSqlHelper();
    }

    /**
     * 清除所有数据
     */
    public void clearData() {
        LitePal.deleteAll(OfflineFileInfo.class);
    }

    public void deleteItem(String path) {
        // Every row with this exact path is removed one by one by id, so duplicates all go and an
        // unknown path changes nothing.
        List<OfflineFileInfo> list = LitePal.where("filePath = ?", path).find(OfflineFileInfo.class);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LitePal.delete(OfflineFileInfo.class, list.get(i).getId());
            }
        }
    }

    public List<OfflineFileInfo> getFiles(int type) {
        // The type is passed as text because LitePal's where placeholders take strings.
        List<OfflineFileInfo> list = LitePal.where("type = ?", type + "").order("time desc").find(OfflineFileInfo.class);
        if (list == null) {
            Log.i(TAG, "is null");
            return new ArrayList<>();
        }
        return list;
    }

    public OfflineFileInfo getFirstItem(int type) {
        // The same query as getFiles cut to one row, giving the newest record of the type or null
        // when there is none.
        List<OfflineFileInfo> list = LitePal.where("type = ?", type + "").order("time desc").limit(1).find(OfflineFileInfo.class);
        if (list == null || list.size() == 0 || list.get(0) == null) {
            Log.i(TAG, "is null");
            return null;
        }
        return list.get(0);
    }

    /**
     * 保存离线文件记录
     *
     * @param type        文件类型
     * @param filePath    文件所在路径
     * @param fileName    文件名称
     * @param safeContent 安全数据
     */
    public boolean save(int type, String filePath, String fileName, String safeContent) {
        OfflineFileInfo info = new OfflineFileInfo();
        info.setType(type);
        info.setFileName(fileName);
        info.setFilePath(filePath);
        info.setLat(MySelfInfo.getInstance().getLat());
        info.setLng(MySelfInfo.getInstance().getLng());
        info.setSafeContent(safeContent);
        info.setTime(System.currentTimeMillis());
        return info.save();
    }
}
