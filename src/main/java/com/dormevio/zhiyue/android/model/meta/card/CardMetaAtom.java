package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * One card of a feed: the feed item, the article it shows, and the clip it belongs to.
 */
public class CardMetaAtom {

    private MixFeedItemBvo mixFeedItemBvo;
    private VoArticleDetail article;
    private Clip clip;

    /** The card's clip. */
    public static class Clip {
        private ClipMeta meta;

        public ClipMeta getMeta() {
            return meta;
        }
    }

    public MixFeedItemBvo getMixFeedItemBvo() {
        return mixFeedItemBvo;
    }

    public VoArticleDetail getArticle() {
        return article;
    }

    public Clip getClip() {
        return clip;
    }

    public void setMixFeedItemBvo(MixFeedItemBvo mixFeedItemBvo) {
        this.mixFeedItemBvo = mixFeedItemBvo;
    }
}
