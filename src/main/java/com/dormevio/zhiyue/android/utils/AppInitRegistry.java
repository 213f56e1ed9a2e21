/*
 * A process-wide list of listeners that are told when app init ends. register skips null and
 * duplicate listeners, and notifyInitEnd calls doEnd on each one in the order it was registered.
 */
package com.dormevio.zhiyue.android.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners waiting for the application's init to end. The application calls
 * {@link #notifyInitEnd()} once init is done; listeners usually unregister themselves in doEnd().
 */
public class AppInitRegistry {

    private static final AppInitRegistry instance = new AppInitRegistry();

    private final List<AppInitListener> listeners = new ArrayList<>();

    public static AppInitRegistry getInstance() {
        return instance;
    }

    public synchronized void register(AppInitListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(AppInitListener listener) {
        register(listener);
    }

    public synchronized void unregister(AppInitListener listener) {
        listeners.remove(listener);
    }

    public void notifyInitEnd() {
        List<AppInitListener> copy;
        synchronized (this) {
            // Copying under the lock lets doEnd unregister itself or others while the loop runs
            // without a ConcurrentModificationException, and keeps changes from other threads out
            // of this pass.
            copy = new ArrayList<>(listeners);
        }
        for (AppInitListener listener : copy) {
            listener.doEnd();
        }
    }

    public abstract static class AppInitListener {

        /**
         * Does nothing unless a subclass overrides it.
         */
        public void doEnd() {
        }
    }
}
