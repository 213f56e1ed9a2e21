package com.dormevio.zhiyue.android.api.model.meta;

/**
 * One item of a feed: an article and the clip it was posted in.
 */
public class FeedItemBvo {

    /** The clip of a feed item. */
    public static class Clip {
        String clipId;

        public String getClipId() {
            return clipId;
        }
    }

    ArticleBvo article;
    /**
     * Carries only the clip id; nothing else of the clip is read.
     */
    Clip clip;

    public ArticleBvo getArticle() {
        return article;
    }

    public Clip getClip() {
        return clip;
    }
}
