/*
 * Converts dp to pixels with the screen density, read through the Context that Utils.init stored.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.androidutils;

/**
 * 尺寸相关工具类
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp 转 px
     */
    public static int dp2px(float dpValue) {
        final float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5. For negative input the cast cuts toward zero instead: -3 dp gives -4.0,
        // so -4.
        return (int) (dpValue * scale + 0.5f);
    }
}
