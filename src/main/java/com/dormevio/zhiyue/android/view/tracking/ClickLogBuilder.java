package com.dormevio.zhiyue.android.view.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the action-log entry of a click: where it was (entry), on what (id), of which kind (source).
 */
public class ClickLogBuilder {

    public enum EntryType {
        MESSAGE_NOTICE
    }

    public enum TrackSource {
        UNKNOW, NORMAL, PRODUCT
    }

    /**
     * Keys are log, entry, id and type; the enum values go in by name, e.g. entry
     * "MESSAGE_NOTICE". entry and source must not be null; id may be.
     */
    public static Map<String, String> build(EntryType entry, String id, TrackSource source) {
        Map<String, String> log = new HashMap<>();
        log.put("log", "click");
        log.put("entry", entry.name());
        log.put("id", id);
        log.put("type", source.name());
        return log;
    }
}
