package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.utils.ActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the click log of a link in a clip: the clip, the link, its 1-based position and where the
 * click came from.
 */
public class ClickStatBuilder {

    public enum TrackSource {
        UNKNOW
    }

    public static ActionLog buildClickEvent(final String clipId, final String linkId, final int position, final TrackSource source) {
        return new ActionLog() {
            @Override
            public Map<String, String> toParams() {
                // The map is built on each call from the captured values, so each caller gets its
                // own map.
                Map<String, String> params = new HashMap<>();
                params.put("log", "click");
                params.put("clipId", clipId);
                params.put("linkId", linkId);
                params.put("position", String.valueOf(position));
                // The source goes as the enum constant's name exactly as written, e.g. UNKNOW.
                params.put("trackSource", source.name());
                return params;
            }
        };
    }
}
