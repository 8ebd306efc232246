/*
 * A thin static front that forwards info logs and long HTTP response text to DLog unchanged.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.androidutils;

import tong.kingbirdplus.com.gongchengtong.Utils.DLog;

/**
 * 日志工具类，输出交给 DLog
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        DLog.i(tag, msg);
    }

    /**
     * 接口返回的长文本分段输出
     */
    public static void httpLog(String tag, String json) {
        DLog.httpLog(tag, json);
    }
}
