package com.dormevio.zhiyue.android.utils;

import java.util.Map;

/**
 * One user action, as the parameters sent to the server's action log.
 */
public interface ActionLog {
    /**
     * The map must be mutable: the tracker adds the source parameter to it in place before
     * sending.
     */
    Map<String, String> toParams();
}
