/*
 * Reads the app's own version name from the PackageManager, returning "" if the package lookup
 * fails.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.androidutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App 相关工具类
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * 获取 App 版本名称，取不到时返回空字符串
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can itself be null, in which case null is returned rather than "".
            return pi == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
