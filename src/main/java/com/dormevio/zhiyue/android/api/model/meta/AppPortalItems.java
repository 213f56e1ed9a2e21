package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

/**
 * A page of the home feed: its cards, how many are pinned at the top, and the next cursor ("-1" after the last page).
 */
public class AppPortalItems {

    private java.util.List<CardMetaAtom> items;
    /**
     * How many of the first items are pinned; the rest follow after them.
     */
    private int pinCount;
    private String next;

    public int getPinCount() {
        return pinCount;
    }

    public String getNext() {
        return next;
    }

    /**
     * Named apart from the field, but reads the same list setItems replaces.
     */
    public java.util.List<CardMetaAtom> getAppPortalItems() {
        return items;
    }

    public void setItems(java.util.List<CardMetaAtom> items) {
        this.items = items;
    }
}
