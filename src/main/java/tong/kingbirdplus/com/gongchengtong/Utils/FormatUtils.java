/*
 * Turns numbers into display text: byte counts into B, KB, MB or GB with at most two decimals, and
 * doubles into plain decimal strings.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字格式化工具类
 */
public class FormatUtils {

    /**
     * 字节数转成可读的大小，如 512B、1.5KB、2.25MB、1.02GB
     */
    public static String formatBytesInByte(long bytes) {
        // "0.##" drops trailing zeros, so 1536 bytes gives "1.5KB" and 2048 gives "2KB".
        DecimalFormat df = new DecimalFormat("0.##");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * double 转普通小数字符串（不用科学计数法），如 1.0E7 -> "10000000"
     */
    public static String formatDoubleToString(double d) {
        // String.valueOf gives the shortest decimal text, so 0.1 stays "0.1". Stripping zeros
        // turns 12.50 into "12.5". NaN or infinity make the BigDecimal constructor throw.
        return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }
}
