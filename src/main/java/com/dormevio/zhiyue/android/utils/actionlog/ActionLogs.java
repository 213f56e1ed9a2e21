package com.dormevio.zhiyue.android.utils.actionlog;

import com.dormevio.zhiyue.android.utils.ActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Action logs of the home screen's tabs.
 */
public class ActionLogs {

    public enum PageTab {
        ME, NEIGHBOR
    }

    /** A tap on a tab, with a detail. */
    public static ActionLog build(final PageTab tab, final String detail) {
        return new ActionLog() {
            @Override
            public Map<String, String> toParams() {
                Map<String, String> params = new HashMap<>();
                params.put("log", "pageTab");
                // The enum's name is sent, so renaming ME or NEIGHBOR changes what the server
                // receives.
                params.put("tab", tab.name());
                // Captured when the log is built; a null detail goes into the map as null.
                params.put("detail", detail);
                return params;
            }
        };
    }
}
