package tong.kingbirdplus.com.gongchengtong.Utils;

/**
 * 防止按钮重复点击
 */
public class ButtonUtil {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final long DIFF = 500;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 距上一次点击（任意按钮）不足 DIFF 时返回 true
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1);
    }

    /**
     * 同一个按钮距上一次点击不足 DIFF 时返回 true
     *
     * @param buttonId 按钮 id；-1 表示不区分按钮
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime 为 0 表示之前没有点击过
        if (lastClickTime != 0 && (buttonId == -1 || lastButtonId == buttonId) && 0 < timeD && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
