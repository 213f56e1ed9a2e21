package com.dormevio.zhiyue.android.api.model.meta;

/**
 * An article as the server sends it: as a feed card carries it (flags href, share, cmtAble,
 * likeAble, action and counts), and as a user's activity (text, where it was posted, its first
 * picture (an image id) and picture count, when, and the subject it belongs to).
 */
public class VoArticleDetail {

    protected String id;
    protected String title;
    protected String clipId;
    /**
     * Flags sent as 0 or 1.
     */
    protected int href;
    protected int share;
    protected int cmtAble;
    protected int likeAble;
    protected int action;
    /**
     * Whether the signed-in user agreed; setAgreed and Stat.setAgrees let a like update the item
     * in place.
     */
    protected boolean agreed;
    /**
     * Starts non-null, so getStat().getAgrees() works when the answer has no stat.
     */
    protected Stat stat = new Stat();
    private String content;
    private String from;
    /**
     * An image id, not an address.
     */
    private String pic;
    private int picsCount;
    /**
     * Kept as the server's text, not parsed into a time.
     */
    private String createTime;
    private String subjectTitle;

    /** The article's counts. */
    public static class Stat {
        private int agrees;

        public int getAgrees() {
            return agrees;
        }

        public void setAgrees(int agrees) {
            this.agrees = agrees;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getClipId() {
        return clipId;
    }

    public int getHref() {
        return href;
    }

    public int getShare() {
        return share;
    }

    public int getCmtAble() {
        return cmtAble;
    }

    public int getLikeAble() {
        return likeAble;
    }

    public int getAction() {
        return action;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public Stat getStat() {
        return stat;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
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
