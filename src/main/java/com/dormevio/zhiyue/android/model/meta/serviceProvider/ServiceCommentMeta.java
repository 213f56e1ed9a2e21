/*
 * Holds a comment's author id and name and its text; commentId is stored but has no getter here.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * A comment under a service.
 */
public class ServiceCommentMeta {
    private String commentId;
    private String userId;
    private String name;
    private String text;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
