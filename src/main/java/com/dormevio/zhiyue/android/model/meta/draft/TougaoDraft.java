package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * A contribution being written: its images (PostDraft) and the link attached to it.
 */
public class TougaoDraft extends PostDraft {
    private ItemLink itemLink;

    public TougaoDraft() {
    }

    public ItemLink getItemLink() {
        return itemLink;
    }

    public void setItemLink(ItemLink itemLink) {
        this.itemLink = itemLink;
    }
}
