package com.dormevio.zhiyue.android.utils.share;

/**
 * An article being shared: its id, the kind of share, where it went (target) and its status
 * ("0" shared, "-2" failed, "-3" unknown).
 */
public class ShareArticle {
    private final String articleId;
    private final String type;
    private String target;
    private String status;

    /**
     * Target and status stay null until they are set. The id and type never change after
     * construction.
     */
    public ShareArticle(String articleId, String type) {
        this.articleId = articleId;
        this.type = type;
    }

    public ShareArticle(String articleId, String type, String target) {
        this(articleId, type);
        this.target = target;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Any string is stored as given. The class comment lists the expected values.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
