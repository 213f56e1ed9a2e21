package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports errors the user does not see to the server's event log.
 */
public class ErrorReporter {

    /** Articles that could not be shown. */
    public static class ArticleErrors {

        public static void report(String articleId, Exception e) {
            // Logged locally as well as sent, so the error shows in logcat even without a network.
            AppLog.e("ArticleErrors", articleId + ": " + e);
            Map<String, String> params = new HashMap<>();
            params.put("event", "articleError");
            params.put("articleId", articleId);
            // valueOf turns a missing message into the text "null" rather than a null value.
            params.put("error", String.valueOf(e.getMessage()));
            ZhiyueApplication.getInstance().getZhiyueModel().getClient().<Object>enqueue(true, "log/event", params, null);
        }
    }
}
