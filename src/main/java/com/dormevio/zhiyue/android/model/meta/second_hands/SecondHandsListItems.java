package com.dormevio.zhiyue.android.model.meta.second_hands;

import java.util.List;

/**
 * A page of second-hand goods; next is the offset of the following page, 0 when there is none.
 */
public class SecondHandsListItems {

    /**
     * Read directly; 0 means the last page has been reached, so stop loading.
     */
    public int next;
    private List<SecondHandsItem> items;

    public List<SecondHandsItem> getItems() {
        return items;
    }
}
