/*
 * Null-safe string equality and blank checks.
 */
package com.dormevio.zhiyue.android.utils;

/** Null-safe string tests. */
public class StringHelper {

    public static boolean equals(String a, String b) {
        // Two nulls are equal; a null and any string are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isBlank(String s) {
        // Text made only of whitespace, such as "  ", counts as blank.
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
