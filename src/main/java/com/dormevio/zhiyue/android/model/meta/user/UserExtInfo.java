package com.dormevio.zhiyue.android.model.meta.user;

/**
 * A user's counts as the profile shows them (followers, following, posts, subjects, comments,
 * agrees) and whether the caller agreed with the user.
 */
public class UserExtInfo {
    private String levelImg;
    private String followed;
    private String follows;
    private String posts;
    private String subject;
    private String agree;
    private String reply;
    private String agreeCnt;
    private String userAgreed;

    /**
     * All counts are text as sent; parse them before doing sums.
     */
    public String getLevelImg() { return levelImg; }
    public String getFollowed() { return followed; }
    public String getFollows() { return follows; }
    public String getPosts() { return posts; }
    public String getSubject() { return subject; }
    public String getAgree() { return agree; }
    public String getReply() { return reply; }
    public String getAgreeCnt() { return agreeCnt; }
    /**
     * Only "1" means agreed; null or anything else gives false.
     */
    public boolean userAgreed() { return "1".equals(userAgreed); }
}
