package com.dormevio.zhiyue.android;

/**
 * Remembers how far the current launch has got (2: the splash is running).
 */
public class Remember {

    /**
     * The one instance for the process.
     */
    private static final Remember instance = new Remember();

    /**
     * Volatile, so a stage set on one thread is seen on the others.
     */
    private volatile int stage;

    public static Remember getInstance() {
        return instance;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
