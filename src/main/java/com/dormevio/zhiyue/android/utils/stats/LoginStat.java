package com.dormevio.zhiyue.android.utils.stats;

/**
 * Where a login was asked for, reported with the login.
 */
public class LoginStat {

    /**
     * POST and ME are the only entries, and name() gives exactly these words.
     */
    public enum LoginEntry {
        POST, ME
    }
}
