package com.dormevio.zhiyue.android.api.model.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's activities loaded so far, and the cursor of the next page (0 when there is none).
 */
public class ItemTypeMetas {

    /**
     * Starts as an empty list, so size() and loops work even when no items arrive.
     */
    private List<VoArticleDetail> items = new ArrayList<>();
    /**
     * 0 when there is no next page; a positive value is the cursor.
     */
    private long next;

    public List<VoArticleDetail> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public long getLongNext() {
        return next;
    }
}
