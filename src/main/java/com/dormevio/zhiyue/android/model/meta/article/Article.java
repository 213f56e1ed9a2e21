package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.model.meta.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * An article as the server describes it.
 */
public class Article {
    private String id;
    private String itemId;
    private String clipId;
    private String title;
    private String summary;
    private User creator;
    private ArticleStat stat = new ArticleStat();
    private List<AgreeUser> agreeUsers = new ArrayList<AgreeUser>();
    private boolean agreed;
    private int shareExtScore;
    private Urls urls;
    private String likeTip;
    private com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean subject;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getClipId() {
        return clipId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public User getCreator() {
        return creator;
    }

    public ArticleStat getStat() {
        return stat;
    }

    public List<AgreeUser> getAgreeUsers() {
        return agreeUsers;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    /** 1 when the article is shared through its external share address. */
    public int getShareExtScore() {
        return shareExtScore;
    }

    public Urls getUrls() {
        return urls;
    }

    /** The tip shown after the user's first like, if any. */
    public String getLikeTip() {
        return likeTip;
    }

    /** The topic the article was posted in, if any. */
    public com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean getSubject() {
        return subject;
    }

    /** The article's other addresses. */
    public static class Urls {
        private String shareExtScore;

        /** The external address to share the article with. */
        public String getShareExtScore() {
            return shareExtScore;
        }
    }
}
