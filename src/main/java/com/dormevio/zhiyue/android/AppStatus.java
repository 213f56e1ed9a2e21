package com.dormevio.zhiyue.android;

/**
 * The process's app state: -1 until the application has set itself up, after that 0.
 */
public class AppStatus {

    private static final AppStatus instance = new AppStatus();

    private volatile int status = -1;

    /**
     * The one instance for the process. The field is volatile, so a status set on the main thread
     * is seen by every other thread.
     */
    public static AppStatus getInstance() {
        return instance;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Application start sets 0 when its managers exist, before the local data has loaded. To know
     * whether init has ended, read the app's init counter.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
