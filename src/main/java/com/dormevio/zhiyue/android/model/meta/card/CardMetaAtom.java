package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.model.meta.article.Article;

/**
 * One card of a list: an item id, its article, the feed item it came from (if kept) and the
 * card's type.
 */
public class CardMetaAtom {

    private final String itemId;
    private final Article article;
    private final Object source;
    private final int type;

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

    public int getType() {
        return type;
    }
}
