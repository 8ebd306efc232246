/*
 * Saves and reads string settings in a single private SharedPreferences file, fetched from the
 * context on each call. Writes use apply, so the new value is visible to reads right away and is
 * saved to disk in the background.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的本地保存（SharedPreferences 文件 "config"）：
 * userName、password（账号到期检查用）、clientId（个推 cid）、first_login（隐私政策已同意）、account
 */
public class ConfigUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取配置，没有时返回 ""
     */
    public static String getString(Context context, String key) {
        // Because a missing key yields "", callers cannot tell an unset key from one that was
        // saved as "".
        return getPreferences(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
