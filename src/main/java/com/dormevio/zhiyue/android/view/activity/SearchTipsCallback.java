package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import java.util.List;

/**
 * Shows the suggestions for a key in place of the history, unless the box no longer holds that
 * key.
 */
class SearchTipsCallback extends com.okhttplib.a.e<SearchTipsCallback.Reply> {
    final SquareSearchActivity activity;
    final String key;

    SearchTipsCallback(SquareSearchActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    /** The server's answer: code 0 and the suggested words. */
    static class Reply {
        int code;
        List<String> data;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) {
        Reply reply = (Reply) response.getData();
        // The reply is dropped on failure, on a non-zero code, when the words are missing, or when
        // the box text differs from the key. That way a slow reply cannot replace newer
        // suggestions. The comparison is exact, with no trimming.
        if (!response.aiU() || reply == null || reply.code != 0 || reply.data == null
                || !key.equals(activity.searchEdit.getText().toString())) {
            return;
        }
        activity.hotkeyAdapter.setData(reply.data);
        activity.hotkeyRoot.setVisibility(View.VISIBLE);
        activity.historyRoot.setVisibility(View.GONE);
    }

    @Override
    public Class<Reply> parserResultBean() {
        // The response body is parsed into Reply.
        return Reply.class;
    }
}
