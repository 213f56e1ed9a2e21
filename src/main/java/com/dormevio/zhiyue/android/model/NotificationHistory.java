package com.dormevio.zhiyue.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids of the push notifications shown since they were last cleared.
 */
public class NotificationHistory {

    /**
     * Ids are kept in the order they were shown, duplicates included.
     */
    private final List<Integer> ids = new ArrayList<>();

    public synchronized void add(int id) {
        ids.add(id);
    }

    public synchronized void clearHistory() {
        ids.clear();
    }
}
