package com.dormevio.zhiyue.android.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程异步执行类
 */
public class BackgroundExecutor {

    /**
     * Created eagerly, so the null check in getInstance only matters if the field is reset.
     */
    private static BackgroundExecutor instance = new BackgroundExecutor();

    private ExecutorService executor;

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    /**
     * Lazy and unsynchronized, so concurrent first calls can create two executors. Each is
     * single-threaded, so tasks run serially.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {

            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
