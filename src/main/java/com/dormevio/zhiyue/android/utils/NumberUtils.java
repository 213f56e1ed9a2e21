package com.dormevio.zhiyue.android.utils;

/**
 * Number parsing that reads a blank or unreadable text as 0.
 */
public class NumberUtils {

    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first: " 42 " gives 42, and "4.2" gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
