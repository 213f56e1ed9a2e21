package com.dormevio.zhiyue.android.api.model.meta;

/**
 * An article as a feed card carries it: its flags (href, share, cmtAble, likeAble), action and counts.
 */
public class VoArticleDetail {

    private String id;
    private String title;
    private String clipId;
    private int href;
    private int share;
    private int cmtAble;
    private int likeAble;
    private int action;
    private boolean agreed;
    private Stat stat;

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
}
