package com.dormevio.zhiyue.android.api.model.meta;

/**
 * An article as a user's activity: title, text, where it was posted, its first picture (an image
 * id) and picture count, when, and the subject it belongs to.
 */
public class VoArticleDetail {

    private String title;
    private String content;
    private String from;
    private String pic;
    private int picsCount;
    private String createTime;
    private String subjectTitle;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public String getPic() {
        return pic;
    }

    public int getPicsCount() {
        return picsCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }
}
