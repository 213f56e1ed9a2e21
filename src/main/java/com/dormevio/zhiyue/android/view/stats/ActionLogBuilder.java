package com.dormevio.zhiyue.android.view.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the entries of the server's action log for searches.
 */
public class ActionLogBuilder {

    /** Where a search started. */
    public enum ActionLogSource {
        HOME_PAGE("homePage");

        private final String value;

        ActionLogSource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A click on a search result: where the search started, what was searched or opened, the
     * result page and the kind of search.
     */
    public static Map<String, String> buildSearchLog(String source, String key, int page, String type) {
        Map<String, String> log = new HashMap<>();
        // "log" names the kind of entry, and the other keys are its fields.
        log.put("log", "search");
        log.put("searchSource", source);
        // A null key or type is stored as a null value, since HashMap allows that.
        log.put("key", key);
        log.put("page", String.valueOf(page));
        log.put("type", type);
        return log;
    }
}
