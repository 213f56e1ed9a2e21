package com.dormevio.zhiyue.android.view.activity.article.topic.bean;

/**
 * A topic in a list: its subject, the clip it is in, and its title.
 */
public class TopicListBean {
    /**
     * Rows of topic/ranking are read into this class. Only clipId and sort have setters.
     */
    private String subjectId;
    private String clipId;
    private String title;
    private String sort;

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    /** The sort of the list the topic was opened from. */
    public void setSort(String sort) {
        this.sort = sort;
    }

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
