/*
 * String helpers for emptiness checks and for money-style numbers. They format numbers with
 * thousands separators, validate typed digits against integer and decimal limits, and pad a
 * trailing decimal point.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 判断字符串是否有内容：不为 null 且去掉首尾空格后不为空
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 金额加千分位，保留原有的小数位数（最多两位），如 "1234567.891" -> "1,234,567.89"，"0" -> "0"。
     * null、空串或非数字按 0 处理
     */
    public static String fmtMicrometer(String text) {
        if (text == null) {
            text = "";
        }
        DecimalFormat df;
        // The number of decimals shown follows the text: "12.5" keeps one decimal, and "12.567" is
        // rounded to two ("12.57"). Text with no point, or starting with ".", uses the integer
        // pattern.
        int point = text.indexOf(".");
        if (point > 0) {
            int decimals = text.length() - point - 1;
            if (decimals == 0) {
                df = new DecimalFormat("###,##0.");
            } else if (decimals == 1) {
                df = new DecimalFormat("###,##0.0");
            } else {
                df = new DecimalFormat("###,##0.00");
            }
        } else {
            df = new DecimalFormat("###,##0");
        }
        double number;
        try {
            number = Double.parseDouble(text);
        } catch (Exception e) {
            number = 0.0;
        }
        return df.format(number);
    }

    /**
     * 输入校验：只能是数字，整数部分最多 intact 位，小数部分最多 small 位（small 为 0 时不能有小数点）。
     * 空串视为合法，便于清空输入框
     */
    public static boolean isOnlyPointNumber(String number, int small, int intact) {
        // number must not be null, since its length is read before any other check.
        if (number.length() == 0) {
            return true;
        }
        // With small 2 and intact 6 the regex is ^\d{1,6}(\.\d{0,2})?$, which accepts "12." and
        // "12.34" but rejects "12.345" and ".5".
        String regex = small > 0
                ? "^\\d{1," + intact + "}(\\.\\d{0," + small + "})?$"
                : "^\\d{1," + intact + "}$";
        return Pattern.compile(regex).matcher(number).matches();
    }

    /**
     * 以小数点结尾的数字补足两位小数，如 "12." -> "12.00"，其它原样返回
     */
    public static String formNum(String num) {
        String str = "";
        // Only a point after at least one digit and in the last position is padded: "12." gives
        // "12.00", while "." is returned unchanged.
        if (num.indexOf(".") > 0 && num.indexOf(".") == num.length() - 1) {
            str = num + "00";
        } else {
            str = num;
        }
        return str;
    }
}
