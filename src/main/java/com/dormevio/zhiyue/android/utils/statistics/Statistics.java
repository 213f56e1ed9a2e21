package com.dormevio.zhiyue.android.utils.statistics;

/**
 * Statistics names: where a sign-in was asked for.
 */
public class Statistics {

    /**
     * This enum is separate from LoginTrigger.Source; the two are not interchangeable, though both
     * hold only MESSAGE.
     */
    public enum Source {
        MESSAGE
    }
}
