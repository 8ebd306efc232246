/*
 * Thin logging front end: each level method writes through android.util.Log under the fixed tag
 * "debug", putting the caller's tag into the message, and only while EnableLog is true. httpLog
 * splits long text into chunks of LOG_MAXLENGTH characters so each fits in one log line.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.util.Log;

/**
 * Logger函数
 *
 */
public final class DLog {


    /**
     * Enable log
     */
    public static boolean EnableLog = true;

    //    设置单行log输出最大长度
    private static int LOG_MAXLENGTH = 2000;


    /**
     * Debug / verbose / info / warning / error 不同的 log 输出等级
     */

    public static void e(String tag, Object data) {
        if (EnableLog) {
            Log.e("debug", tag + ":  " + data);
        }
    }

    public static void w(String tag, Object data) {
        if (EnableLog) {
            Log.w("debug", tag + ":  " + data);
        }
    }

    public static void i(Object tag, Object data) {
        if (EnableLog) {
            Log.i("debug", tag + ":  " + data);
        }
    }

    public static void d(String tag, Object data) {
        if (EnableLog) {
            Log.d("debug", tag + ":  " + data);
        }
    }

    public static void v(String tag, Object data) {
        if (EnableLog) {
            Log.v("debug", tag + ":  " + data);
        }
    }

    public static void httpLog(String tag,String json){
        int strLength = json.length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        int i = 0;
        // At most 100 passes: text of 4500 characters logs 0 to 2000 under tag+"0", 2000 to 4000
        // under tag+"1", and the last 500 under the bare tag; beyond 100 full chunks the rest is
        // not logged.
        for (i = 0; i < 100; i++) {
//            剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > end) {
                Log.i(tag+i, json.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            } else {
                Log.i(tag, json.substring(start, strLength));
                break;
            }
        }
    }

}
