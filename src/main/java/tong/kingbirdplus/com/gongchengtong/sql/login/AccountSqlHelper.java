/*
 * Stores saved login accounts in LitePal through a single shared instance, one row per account
 * name. Rows are read back newest first.
 */
package tong.kingbirdplus.com.gongchengtong.sql.login;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AccountSqlHelper {


    public static AccountSqlHelper getIns() {
        return CreateHttpSqlHelper.instance;
    }


    public List<AccountInfo> getAccounts() {
        // The newest-first ordering is what makes getFirstItem return the most recently saved
        // account.
        List<AccountInfo> list = LitePal.order("time desc").find(AccountInfo.class);
        if (list == null) {
            Log.i(TAG, "is null");
            list = new ArrayList<>();
        }
        return list;
    }

    public AccountInfo getFirstItem() {
        List<AccountInfo> list = getAccounts();
        // getAccounts never returns null, so this returns null only when the table is empty or its
        // first element is null.
        if (list == null || list.size() == 0 || list.get(0) == null) {
            Log.i(TAG, "is null");
            return null;
        } else {
            return list.get(0);
        }
    }

    public void deleteItem(String account) {
        List<AccountInfo> list = LitePal.where("account = ?", account).find(AccountInfo.class);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).delete();
            }
        }
    }

    public void clearData() {
        LitePal.deleteAll(AccountInfo.class);
    }


    private static final String TAG = "AccountSqlHelper";



    /**
     * Holder class. Class initialization creates the single instance on the first getIns call and
     * opens the database.
     */
    private static class CreateHttpSqlHelper {
        static AccountSqlHelper instance = new AccountSqlHelper();
    }

    private AccountSqlHelper() {
        LitePal.getDatabase();
    }

    public boolean save(String account, String pass) {
        AccountInfo info = new AccountInfo();
        info.setAccount(account);
        info.setPassword(pass);
        info.setTime(System.currentTimeMillis());
        // saveOrUpdate updates the existing row for this account when there is one, so re-saving
        // refreshes the password and time instead of adding a duplicate.
        return info.saveOrUpdate("account = ?", account);
    }


}
