package com.dormevio.zhiyue.android.utils;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Compared by text, so a String and a StringBuilder holding the same characters are equal.
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }

    /**
     * An amount with two decimals, e.g. 12.5 as "12.50".
     */
    public static String formatDouble(double value) {
        // Locale.US keeps a dot as the decimal sign whatever the device's locale.
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    /** An http or https address with a host. */
    public static boolean isUrl(String s) {
        return s != null && s.matches("(?i)https?://[\\w-]+(\\.[\\w-]+)*(:\\d+)?(/\\S*)?");
    }

    /**
     * A price as text without trailing zeros, e.g. "80.50" as "80.5" and "120" as "120"; text that is
     * no number is kept.
     */
    public static String formatNumber(String number) {
        try {
            return new java.math.BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            // A null number also ends here and gives empty text.
            return number == null ? "" : number;
        }
    }

    /** A count as shown: up to 9999 as is, then in ten-thousands ("1.2万"). */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Always two decimals: 12345 gives "1.23万" and 10000 gives "1.00万".
        return formatDouble(count / 10000.0) + "万";
    }
}
