package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;

/**
 * An article ready to show: the server's detail with its item id, text as plain text, type and
 * the widest image the screen takes (see ArticleBvo).
 */
public class Article extends VoArticleDetail {

    private final String itemId;
    private final String text;
    private final int type;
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

    public String getItemId() {
        return itemId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
