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
     * Lazy and synchronized, so concurrent first calls share one single-threaded executor and
     * tasks run serially.
     */
    public synchronized ExecutorService getExecutor() {
        if (executor == null) {

            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
