package com.dormevio.zhiyue.android.view.activity.article.tabloid.bean;

/**
 * An article as a tabloid page shows it.
 */
public class TabloidArticleBean {

    private String id;
    private String title;
    private String clipId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getClipId() {
        return clipId;
    }
}
