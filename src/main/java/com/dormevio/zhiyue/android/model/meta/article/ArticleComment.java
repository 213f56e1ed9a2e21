package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.UserInfo;

/**
 * A comment on an article: its text, its author's id and, once known, the author.
 */
public class ArticleComment {
    private String id;
    private String userId;
    private String text;
    private UserInfo user;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Until this is called getUser returns null; the comment holds only the author's id.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }
}
