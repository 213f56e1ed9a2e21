package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An article ready to show: the server's detail with its item id, text as plain text, type, the
 * widest image the screen takes (see ArticleBvo), and what the article screens show of it: its
 * summary, author, agreeing users, share addresses, like tip and topic.
 */
public class Article extends VoArticleDetail {

    private String itemId;
    private String text;
    private int type;
    private int maxImageWidth;
    private String summary;
    private User creator;
    /**
     * Starts as an empty list, so a new Article never has null agree users.
     */
    private List<AgreeUser> agreeUsers = new ArrayList<AgreeUser>();
    private int shareExtScore;
    private Urls urls;
    private String likeTip;
    private TopicListBean subject;
    /** The post's contact (name, phone, address), if it gave one. */
    private ArticleCreatorInfo creatorInfo;
    /** The ids of the article's images. */
    private ArrayList<String> images;

    /**
     * The field itself, null when never set; changing the list changes the article.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public ArticleCreatorInfo getCreatorInfo() {
        return creatorInfo;
    }

    /**
     * Leaves every field unset except agreeUsers.
     */
    public Article() {
    }

    /**
     * For an article built in the app. id, title, clipId, share, href, cmtAble, likeAble and
     * action are fields of VoArticleDetail. Summary, creator, urls, subject and the rest stay
     * unset.
     */
    public Article(String id, String itemId, String title, String text, String clipId, int type, int share, int href,
                   int cmtAble, int likeAble, int action, int maxImageWidth) {
        this.id = id;
        this.itemId = itemId;
        this.title = title;
        this.text = text;
        this.clipId = clipId;
        this.type = type;
        this.share = share;
        this.href = href;
        this.cmtAble = cmtAble;
        this.likeAble = likeAble;
        this.action = action;
        this.maxImageWidth = maxImageWidth;
    }

    public String getItemId() {
        return itemId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getSummary() {
        return summary;
    }

    public User getCreator() {
        return creator;
    }

    public List<AgreeUser> getAgreeUsers() {
        return agreeUsers;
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
    public TopicListBean getSubject() {
        return subject;
    }

    /** The article's other addresses. */
    public static class Urls {
        /**
         * Despite the name this holds an address, a String, unlike Article's int shareExtScore.
         */
        private String shareExtScore;

        /** The external address to share the article with. */
        public String getShareExtScore() {
            return shareExtScore;
        }
    }

    /** The clip the article is dinged (promoted) in; empty when it is not. */
    private String dingClip;

    public String getDingClip() {
        return dingClip;
    }

    public void setDingClip(String dingClip) {
        this.dingClip = dingClip;
    }
}
