/*
 * Builds an action-log entry for a link between two articles as a fixed set of string parameters.
 */
package com.dormevio.zhiyue.android.view.action;

import com.dormevio.zhiyue.android.utils.ActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The action-log record of a link from one article to another.
 */
public class ActionLogBuilder {

    public enum LinkType {
        ARTICLE_LINK
    }

    public static ActionLog build(String fromItemId, String toItemId, LinkType type) {
        final Map<String, String> params = new HashMap<>();
        params.put("log", "link");
        params.put("from", fromItemId);
        params.put("to", toItemId);
        // The type is stored as its lowercase name, so ARTICLE_LINK becomes "article_link".
        params.put("type", type.name().toLowerCase());
        return new ActionLog() {
            @Override
            public Map<String, String> toParams() {
                // Each call returns a fresh copy, so a caller that edits the map cannot change the
                // stored parameters.
                return new HashMap<>(params);
            }
        };
    }
}
