package com.dormevio.zhiyue.android.view.activity.article.topic.bean;

import java.util.List;

/**
 * A topic clip's page: the subject it posts to, its title and the recommended topics.
 */
public class TopicPageBean {
    private String subjectId;
    private String clipId;
    private String title;
    private List<TopicListBean> recommends;

    public String getSubjectId() {
        return subjectId;
    }

    public String getClipId() {
        return clipId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null unless something filled it. Nothing here defaults it to an empty list.
     */
    public List<TopicListBean> getRecommends() {
        return recommends;
    }

    /**
     * Like recommends, null unless something filled it.
     */
    private List<com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo> banners;

    /** The items of the topic's banner. */
    public List<com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo> getBanners() {
        return banners;
    }
}
