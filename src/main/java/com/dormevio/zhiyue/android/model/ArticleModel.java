package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

import java.util.HashMap;
import java.util.Map;

/**
 * The cards of the articles being opened, kept by item id for the article screen to take.
 */
public class ArticleModel {

    private final Map<String, CardMetaAtom> cards = new HashMap<>();

    /**
     * A later card with the same item id replaces the earlier one; cards are never removed here.
     */
    public synchronized void keep(CardMetaAtom card) {
        cards.put(card.getItemId(), card);
    }

    public synchronized CardMetaAtom get(String itemId) {
        return cards.get(itemId);
    }
}
