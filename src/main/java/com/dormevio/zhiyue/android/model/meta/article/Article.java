package com.dormevio.zhiyue.android.model.meta.article;

/**
 * An article ready to show: its ids, title, text as plain text, clip and the flags of its
 * server form (see ArticleBvo).
 */
public class Article {

    private final String id;
    private final String itemId;
    private final String title;
    private final String text;
    private final String clipId;
    private final int type;
    private final int share;
    private final int href;
    private final int cmtAble;
    private final int likeAble;
    private final int action;
    private final int maxImageWidth;

    public Article(String id, String itemId, String title, String text, String clipId, int type, int share, int href,
                   int cmtAble, int likeAble, int action, int maxImageWidth) {
        this.id = id;
        this.itemId = itemId;
        this.title = title;
        this.text = text;
        this.clipId = clipId;
        this.type = type;
        this.share = share;
        this.href = href;
        this.cmtAble = cmtAble;
        this.likeAble = likeAble;
        this.action = action;
        this.maxImageWidth = maxImageWidth;
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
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
