package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/**
 * One page of the users who agreed with an article; next is "-1" after the last page.
 */
public class AgreeUsersMeta {

    /**
     * Left null when the answer has no items, as nothing here sets a default.
     */
    private List<AgreeUser> items;
    private String next;

    public List<AgreeUser> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }
}
