package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.util.List;

/**
 * One page of a list: its items and the next page ("-1" after the last).
 */
public class ItemPage<T> {
    private List<T> items;
    private String next;

    public List<T> getItems() {
        return items;
    }

    /**
     * Text: compare it with "-1" to stop paging.
     */
    public String getNext() {
        return next;
    }
}
