package com.dormevio.zhiyue.android.utils;

import java.security.MessageDigest;

/**
 * Names of image files.
 */
public class ImageFileUtils {

    /** The MD5 hash of the URL, in hex. */
    public static String hashUrl(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                // Two hex digits per byte, so the name is 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal hash code is used instead, and it may be
            // negative.
            return String.valueOf(url.hashCode());
        }
    }
}
