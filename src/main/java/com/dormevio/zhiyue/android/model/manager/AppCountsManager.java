/*
 * A single shared instance keeps the callback list, and each checkNewMessages call starts its own
 * thread to fetch the message types from the model and hand them out.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the server for the user's new messages and tells the registered callbacks the type of
 * each, on the background thread that asked.
 */
public class AppCountsManager {

    public interface NewMsgCallback {
        void msgType(String type);
    }

    private static final AppCountsManager instance = new AppCountsManager();

    /**
     * The copy-on-write list lets callbacks register or unregister while a worker thread loops
     * over it; each loop sees the list as it was when that loop began.
     */
    private final List<NewMsgCallback> callbacks = new CopyOnWriteArrayList<>();

    public static AppCountsManager getInstance() {
        return instance;
    }

    public void register(NewMsgCallback callback) {
        // The contains check keeps a callback from being called twice for one type.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(NewMsgCallback callback) {
        callbacks.remove(callback);
    }

    public void checkNewMessages(final ZhiyueModel model) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception, including one thrown by a callback, ends delivery of the
                // remaining types and is only logged.
                try {
                    for (String type : model.getNewMessageTypes()) {
                        for (NewMsgCallback callback : callbacks) {
                            callback.msgType(type);
                        }
                    }
                } catch (Exception e) {
                    AppLog.d("AppCountsManager", "new messages: " + e.getMessage());
                }
            }
        }).start();
    }
}
