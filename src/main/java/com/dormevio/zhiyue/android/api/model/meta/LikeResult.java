package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.article.Article;

/**
 * The server's answer to a like: whether the article is now liked by the user, and the article
 * with its new agree count and users.
 */
public class LikeResult extends ActionMessage {
    /**
     * The state after the request, not a toggle of what the caller showed before.
     */
    private boolean liked;
    private Article article;

    public boolean isLiked() {
        return liked;
    }

    public Article getArticle() {
        return article;
    }
}
