package com.dormevio.zhiyue.android.model.meta.draft;

import java.io.Serializable;
import java.util.List;

/**
 * A contribution being written: its images (PostDraft), title and text, the link and contact
 * attached to it, the tag it is filed under, where it was started from (entry) and the issue it
 * belongs to; an item id when it edits an article already posted; when it was started, its type
 * and the clip it goes to.
 */
public class TougaoDraft extends PostDraft implements Serializable {
    private long createTime;
    private int type;
    private String clipId;
    private ItemLink itemLink;
    private String title;
    private String postText;
    private String itemId;
    private TougaoContact contact;
    private String tagId;
    private String tagInfoId;
    private String entry;
    private String issueId;

    /**
     * All fields stay unset; images is the empty list from PostDraft.
     */
    public TougaoDraft() {
    }

    /** A new post: when it was started, its title, type, text, the clip it goes to and its images. */
    public TougaoDraft(long createTime, String title, int type, String text, String clipId, List<ImageDraftImpl> images) {
        this.createTime = createTime;
        this.title = title;
        this.type = type;
        this.postText = text;
        this.clipId = clipId;
        // Null images keeps PostDraft's empty list rather than storing null.
        if (images != null) {
            setImages(images);
        }
    }

    public String getClipId() {
        return clipId;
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

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    /** Where the post was started from, and the issue (a topic's subject) it belongs to. */
    public void setEntry(String entry, String issueId) {
        this.entry = entry;
        this.issueId = issueId;
    }

    private String url;
    /**
     * 0 until setUrlType is called.
     */
    private int urlType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setContact(TougaoContact contact) {
        this.contact = contact;
    }

    /** Whether a contact goes with the post. */
    public boolean hasContact() {
        // True for any contact object, even one whose fields are all empty.
        return contact != null;
    }

    /** The link of a profile ad's draft, and its link type (UserAd.URLType ordinal). */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public int getUrlType() {
        return urlType;
    }
}
