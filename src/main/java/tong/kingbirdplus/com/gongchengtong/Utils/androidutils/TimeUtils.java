/*
 * Formats and parses dates with SimpleDateFormat, and shows a wheel time picker that writes the
 * chosen time into a TextView. Each method builds its own formatter on each call, so no formatter
 * state is shared between calls or threads. parseGMTDate tries SERVER_PATTERNS in order to turn a
 * server timestamp into the caller's pattern. setTimeIntoView uses date2String to format its
 * result.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.androidutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关工具类
 */
public final class TimeUtils {

    /**
     * 服务端返回的时间格式：GMT/ISO 格式，以及 "yyyy-MM-dd HH:mm:ss[.S]" 等普通格式。
     * 依次尝试，较长的格式在前
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "EEE MMM dd HH:mm:ss zzz yyyy",
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "HH:mm:ss"
    };

    private TimeUtils() {
    }

    /**
     * Date 按 pattern 格式化
     */
    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 时间字符串按 pattern 解析为 Date，解析失败返回 null
     */
    public static Date string2Date(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 时间字符串按 pattern 解析为毫秒时间戳
     */
    public static long stringToLong(String time, String pattern) throws ParseException {
        // Unlike string2Date, a failed parse here is not caught: it reaches the caller as a
        // ParseException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
    }

    /**
     * 把服务端返回的时间（GMT 等格式）转成 pattern 格式的字符串。
     * 为空时返回 ""，无法识别的格式原样返回
     */
    public static String parseGMTDate(String date, String pattern) {
        // Null and empty input return "" here. A blank string is not empty, so it trims to "",
        // fails every pattern and comes back unchanged.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String time = date.trim();
        for (String serverPattern : SERVER_PATTERNS) {
            // The patterns that start with EEE hold English day and month names, so they are
            // parsed with Locale.US rather than the device language.
            Locale locale = serverPattern.startsWith("EEE") ? Locale.US : Locale.getDefault();
            SimpleDateFormat format = new SimpleDateFormat(serverPattern, locale);
            // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
            // them into the next year.
            format.setLenient(false);
            try {
                // parse reads from the start and may stop before the end. So a value shaped like
                // yyyy-MM-dd HH:mm:ss.S is accepted by the seconds pattern, and the longer
                // patterns must come first, or yyyy-MM-dd would match a full timestamp and lose
                // its time.
                Date d = format.parse(time);
                if (d != null) {
                    return date2String(d, pattern);
                }
            } catch (ParseException | IllegalArgumentException e) {
                // 换下一种格式
            }
        }
        // When no pattern matches, the input is returned as it came, untrimmed.
        return date;
    }

    /**
     * 弹出时间选择器，选中后按 pattern 写入 view。
     * pattern 中含年月日的显示年月日，含时分秒的显示时分秒
     */
    public static void setTimeIntoView(Context context, final TextView view, final String pattern) {
        // Any y, M or d turns on all three date wheels, and any H, m or s turns on all three time
        // wheels. With HH:mm the seconds wheel still shows, but date2String then leaves the
        // seconds out of the text.
        boolean hasDate = pattern.contains("y") || pattern.contains("M") || pattern.contains("d");
        boolean hasTime = pattern.contains("H") || pattern.contains("m") || pattern.contains("s");
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The selected time is formatted with the same pattern that chose the wheels.
                view.setText(date2String(date, pattern));
            }
        })
                .setType(new boolean[]{hasDate, hasDate, hasDate, hasTime, hasTime, hasTime})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setSubmitText("确认")// 完成按钮文字
                .setCancelText("取消")// 取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setOutSideCancelable(false)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .build();
        pvTime.show();
    }
}
