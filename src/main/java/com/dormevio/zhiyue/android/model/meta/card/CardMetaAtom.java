package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * One card of a list: an item id, its article, the feed item it came from (if kept), the clip it
 * belongs to and the card's type.
 */
public class CardMetaAtom {

    private String itemId;
    private Article article;
    private Object source;
    private int type;
    private MixFeedItemBvo mixFeedItemBvo;
    private Clip clip;

    /** The card's clip. */
    public static class Clip {
        private ClipMeta meta;

        public ClipMeta getMeta() {
            return meta;
        }
    }

    /**
     * The feed item and clip start null; the feed item is added later through setMixFeedItemBvo.
     */
    public CardMetaAtom(String itemId, Article article, Object source, int type) {
        this.itemId = itemId;
        this.article = article;
        this.source = source;
        this.type = type;
    }

    public String getItemId() {
        return itemId;
    }

    public Article getArticle() {
        return article;
    }

    public MixFeedItemBvo getMixFeedItemBvo() {
        return mixFeedItemBvo;
    }

    public Clip getClip() {
        return clip;
    }

    public void setMixFeedItemBvo(MixFeedItemBvo mixFeedItemBvo) {
        this.mixFeedItemBvo = mixFeedItemBvo;
    }
}
