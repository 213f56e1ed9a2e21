/*
 * Builds the action-log entry for a clip view. An Event holds the source and the clip and turns
 * them into "log", "from" and "clipId" parameters.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.ActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * A clip was viewed, and from where.
 */
public class ClipViewLog {

    public enum Source {
        FIX_NAV
    }

    public static class Event implements ActionLog {
        private final Source source;
        private final ClipMeta clip;

        public Event(Source source, ClipMeta clip) {
            this.source = source;
            this.clip = clip;
        }

        @Override
        public Map<String, String> toParams() {
            Map<String, String> params = new HashMap<>();
            params.put("log", "clipView");
            params.put("from", source.name());
            // A null clip still produces an entry, with an empty clipId instead of a crash.
            params.put("clipId", clip == null ? "" : clip.getId());
            return params;
        }
    }
}
