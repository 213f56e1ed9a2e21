package com.dormevio.zhiyue.android.view.helper;

import com.dormevio.zhiyue.android.model.meta.article.Article;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the entries of the server's action log for opened items.
 */
public class ActionLogBuilder {

    /** Where an item was opened from. */
    public enum EntryType {
        MENU_ITEM
    }

    public static <T> Map<String, String> build(EntryType entry, String id, T type) {
        Map<String, String> log = new HashMap<>();
        // Every entry from this builder is an "open" log.
        log.put("log", "open");
        log.put("entry", entry.name());
        log.put("id", id);
        // A null type is logged as the text "null".
        log.put("type", String.valueOf(type));
        return log;
    }

    /**
     * The article's kind for the log: "link" for an article that is a link, else its type.
     */
    public static String getArticleType(Article article) {
        // An article whose href flag is 1 is logged as "link"; any other value logs its numeric
        // type.
        return article.getHref() == 1 ? "link" : String.valueOf(article.getType());
    }

    /** What an action log is about. */
    public enum ActionType {
        PROFILEAD
    }

    /** Where the action came from. */
    public enum Source {
        UNKNOW
    }

    /**
     * Unlike the entry form, this one keys the origin as "from" and carries no type.
     */
    public static Map<String, String> build(ActionType action, String id, Source source) {
        Map<String, String> log = new HashMap<>();
        // The action is logged in lower case. For example, PROFILEAD becomes "profilead".
        log.put("log", action.name().toLowerCase());
        log.put("id", id);
        log.put("from", source.name());
        return log;
    }
}
