/*
 * Reports the display width and height in pixels from the DisplayMetrics of Utils.getContext(),
 * looked up again on each call.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.androidutils;

/**
 * 屏幕相关工具类
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 获取屏幕的宽度（单位：px）
     */
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕的高度（单位：px）
     */
    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
