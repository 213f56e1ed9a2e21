package com.dormevio.zhiyue.android.model.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Tells the splash ad when the splash's own data loads have finished, so it can start its
 * countdown. The count is reset when a splash starts and raised by each finished load; the
 * callback runs on the main thread, at once if a load has already finished.
 */
public class SplashInitDataManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int splashCount;
    private Callback callback;

    public synchronized void setSplashCount(int splashCount) {
        this.splashCount = splashCount;
    }

    public synchronized void setCallback(Callback callback) {
        this.callback = callback;
        // A callback set after a load has already finished still fires, posted like the others.
        if (splashCount > 0) {
            notifyReady();
        }
    }

    public synchronized void removeCallback() {
        callback = null;
    }

    public synchronized void onSplashDataLoaded() {
        splashCount++;
        notifyReady();
    }

    /**
     * Always posted to the main thread, even when called from there, so the callback never runs
     * inside a caller's lock.
     */
    private void notifyReady() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Callback cb;
                synchronized (SplashInitDataManager.this) {
                    cb = callback;
                    // Taken and cleared under the lock, then run outside it, so each callback
                    // fires at most once however many loads post.
                    callback = null;
                }
                if (cb != null) {
                    cb.onSplashDataReady();
                }
            }
        });
    }

    public interface Callback {
        void onSplashDataReady();
    }
}
