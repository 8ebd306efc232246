/*
 * Keeps the application Context in a static field, so other helpers in this package, such as
 * SizeUtils, can reach resources without being passed a Context.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.androidutils;

import android.content.Context;

/**
 * 工具类初始化：保存应用的 Context，供 androidutils 下其它工具使用
 */
public final class Utils {

    private static Context context;

    private Utils() {
    }

    /**
     * 在 Application.onCreate 中调用
     */
    public static void init(Context context) {
        // Storing the application context, not the one passed in, keeps no Activity alive. init
        // must run before any call to getContext.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }
}
