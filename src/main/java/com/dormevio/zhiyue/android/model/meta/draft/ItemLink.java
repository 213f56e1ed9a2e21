package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * A web link attached to a post, as the server parsed it: its title, address, picture and kind.
 */
public class ItemLink {
    private String linkTitle;
    private String linkUrl;
    private String linkImg;
    /**
     * The kind as the server's number; its values are not defined in this class.
     */
    private int linkType;

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public int getLinkType() {
        return linkType;
    }
}
