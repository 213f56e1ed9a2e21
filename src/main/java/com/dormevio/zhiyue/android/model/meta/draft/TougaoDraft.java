package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * A contribution being written: its images (PostDraft), title and text, the link and contact
 * attached to it, the tag it is filed under, where it was started from (entry) and the issue it
 * belongs to; an item id when it edits an article already posted.
 */
public class TougaoDraft extends PostDraft {
    private ItemLink itemLink;
    private String title;
    private String postText;
    private String itemId;
    private TougaoContact contact;
    private String tagId;
    private String tagInfoId;
    private String entry;
    private String issueId;

    public TougaoDraft() {
    }

    public ItemLink getItemLink() {
        return itemLink;
    }

    public void setItemLink(ItemLink itemLink) {
        this.itemLink = itemLink;
    }

    public String getTitle() {
        return title;
    }

    public String getPostText() {
        return postText;
    }

    public String getItemId() {
        return itemId;
    }

    public TougaoContact getContact() {
        return contact;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagInfoId() {
        return tagInfoId;
    }

    public String getEntry() {
        return entry;
    }

    public String getIssueId() {
        return issueId;
    }
}
