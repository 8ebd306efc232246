/*
 * Wraps LitePal for the menu table as a single shared instance. It can delete every row, report
 * whether any row has a given andrIden, and batch-save a list of beans.
 */
package tong.kingbirdplus.com.gongchengtong.sql;

import android.util.Log;

import java.util.List;

import org.litepal.LitePal;

public class MenusSqlHelper {


    public static MenusSqlHelper getIns() {
        return CreateHttpSqlHelper.instance;
    }


    private static final String TAG = "AccountSqlHelper";



    /**
     * Holder class. JVM class initialization builds exactly one instance, on the first getIns
     * call.
     */
    private static class CreateHttpSqlHelper {
        static MenusSqlHelper instance = new MenusSqlHelper();
    }

    private MenusSqlHelper() {
        // Opens or creates the database before any query runs.
        LitePal.getDatabase();
    }

    public void clearData() {
        LitePal.deleteAll(MenusBean.class);
    }

    public boolean hasMenu(String andrIden) {
        List<MenusBean> list = LitePal.where("andrIden = ?", andrIden).find(MenusBean.class);
        // Any match returns true, so duplicate andrIden rows still count as present.
        if (list == null || list.size() == 0 || list.get(0) == null) {
            Log.i(TAG, "is null");
            return false;
        } else {
            Log.i(TAG, "size is " + list.size());
            return true;
        }
    }

    public void save(List<MenusBean> menus) {
        LitePal.saveAll(menus);
    }




}
