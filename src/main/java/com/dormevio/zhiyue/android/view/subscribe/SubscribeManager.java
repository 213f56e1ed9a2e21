package com.dormevio.zhiyue.android.view.subscribe;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Asks the server for the user's subscribed messages of a type: once per type in a process, or
 * again when forced.
 */
public class SubscribeManager {

    /**
     * This is static, so a type stays marked for the life of the process.
     */
    private static final Set<Integer> triggered = new HashSet<>();

    public static void trigger(Activity activity, int type, int offset, int size, boolean force) {
        // The lock covers only the check and mark, not the request.
        synchronized (triggered) {
            // add returns false for a type already requested, so a repeat needs force to get past.
            // The type stays marked either way.
            if (!triggered.add(type) && !force) {
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("offset", String.valueOf(offset));
        params.put("size", String.valueOf(size));
        ((ZhiyueApplication) activity.getApplication()).getZhiyueModel().getClient()
                .<Object>enqueue(true, "subscribe/trigger", params, null);
    }
}
