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
}
