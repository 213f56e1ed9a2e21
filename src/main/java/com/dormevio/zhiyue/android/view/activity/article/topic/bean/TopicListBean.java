package com.dormevio.zhiyue.android.view.activity.article.topic.bean;

/**
 * A topic in a list: its subject, the clip it is in, and its title.
 */
public class TopicListBean {
    private String subjectId;
    private String clipId;
    private String title;

    public String getSubjectId() {
        return subjectId;
    }

    public String getClipId() {
        return clipId;
    }

    public String getTitle() {
        return title;
    }
}
