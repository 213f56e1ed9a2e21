package com.dormevio.zhiyue.android.utils.share;

/**
 * An article being shared: its id, the share's type and target, and the share's status.
 */
public class ShareArticle {
    private final String articleId;
    private final String type;
    private final String target;
    private String status;

    public ShareArticle(String articleId, String type, String target) {
        this.articleId = articleId;
        this.type = type;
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

    public void setStatus(String status) {
        this.status = status;
    }
}
