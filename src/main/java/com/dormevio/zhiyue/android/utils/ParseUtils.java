/*
 * Lenient parsing of int and long text.
 */
package com.dormevio.zhiyue.android.utils;

/**
 * Number parsing that gives 0 for blank or malformed text.
 */
public class ParseUtils {

    public static int parseInt(String s) {
        try {
            // Catching RuntimeException covers null input as well as malformed or overflowing
            // text: " 12 " gives 12 and "99999999999" gives 0.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
