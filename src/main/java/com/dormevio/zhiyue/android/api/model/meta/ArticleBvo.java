package com.dormevio.zhiyue.android.api.model.meta;

/**
 * An article as the server sends it in feeds and search results. The flags are 0 or 1: share,
 * href (the article is a link), cmtAble (comments allowed), likeAble; action is how the
 * article opens.
 */
public class ArticleBvo {

    String id;
    String itemId;
    String title;
    String content;
    String clipId;
    int type;
    /**
     * These flags are each 0 or 1, sent as numbers rather than booleans.
     */
    int share;
    int href;
    int cmtAble;
    int likeAble;
    /**
     * How the article opens; its values are taken as sent, not checked here.
     */
    int action;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getClipId() {
        return clipId;
    }

    public int getType() {
        return type;
    }

    public int getShare() {
        return share;
    }

    public int getHref() {
        return href;
    }

    public int getCmtAble() {
        return cmtAble;
    }

    public int getLikeAble() {
        return likeAble;
    }

    public int getAction() {
        return action;
    }
}
