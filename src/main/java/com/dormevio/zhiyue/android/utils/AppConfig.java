package com.dormevio.zhiyue.android.utils;

/**
 * Build switches.
 */
public class AppConfig {

    /** A debug build lets faults through where a release build reports them. */
    public static final boolean DEBUG = false;
}
