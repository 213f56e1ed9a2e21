package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.utils.ActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the action-log records of article and order-item clicks.
 */
public class ActionLogBuilder {

    /** Where an item was opened from. */
    public enum TrackSource {
        SHOP
    }

    /** A tap on an article of a list: its clip, id, list position and type. */
    public static ActionLog buildArticleClick(String clipId, String articleId, int position, int articleType) {
        Map<String, String> params = new HashMap<>();
        params.put("log", "articleClick");
        params.put("clipId", clipId);
        params.put("articleId", articleId);
        // Every value goes as text, and the position as its decimal digits.
        params.put("position", String.valueOf(position));
        params.put("articleType", String.valueOf(articleType));
        return log(params);
    }

    /** 1 for an article that links out (href), 0 for one with its own content. */
    public static int articleType(VoArticleDetail article) {
        // Any href value other than 1 counts as own content, so it gives 0.
        return article.getHref() == 1 ? 1 : 0;
    }

    /** A tap on an order's item: the order, the item, the item's position and where from. */
    public static ActionLog build(String orderId, String itemId, int position, TrackSource source) {
        Map<String, String> params = new HashMap<>();
        params.put("log", "itemClick");
        params.put("orderId", orderId);
        params.put("itemId", itemId);
        params.put("position", String.valueOf(position));
        // The source goes in lower case, so SHOP is sent as "shop".
        params.put("from", source.name().toLowerCase());
        return log(params);
    }

    private static ActionLog log(final Map<String, String> params) {
        return new ActionLog() {
            @Override
            public Map<String, String> toParams() {
                // Each call hands back a fresh copy, so a caller changing the map doesn't change
                // the record.
                return new HashMap<>(params);
            }
        };
    }
}
