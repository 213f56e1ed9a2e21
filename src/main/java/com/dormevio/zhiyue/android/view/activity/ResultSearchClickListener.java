/*
 * Search button handler for the result page: it trims the box's text, records it with a
 * millisecond timestamp in the activity's history store, hides the keyboard, shows the loading
 * animation and reloads the web view with the keyword.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.storage.entity.SearchHistory;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ViewFocusUtils;

/**
 * Searches the box's keyword: keeps it in the history and loads the result page for it, with the
 * app's headers.
 */
class ResultSearchClickListener implements View.OnClickListener {
    final SquareSearchResultActivity activity;
    final EditText edit;
    final View gif;

    ResultSearchClickListener(SquareSearchResultActivity activity, EditText edit, View gif) {
        this.activity = activity;
        this.edit = edit;
        this.gif = gif;
    }

    @Override
    public void onClick(View v) {
        String key = edit.getText().toString().trim();
        // Blank or whitespace-only input does nothing: no history entry, no keyboard change, no
        // load.
        if (StringUtils.isBlank(key)) {
            return;
        }
        activity.historyStore.add(new SearchHistory(key, System.currentTimeMillis() + ""));
        ViewFocusUtils.hideKeyboard(edit, activity, true);
        gif.setVisibility(View.VISIBLE);
        // The keyword is URL-encoded and appended with a leading &, which assumes getUrl already
        // returns a query part; for example, the key "a b" adds "&keyword=a%20b".
        activity.webView.loadUrl(activity.getUrl() + "&keyword=" + Uri.encode(key), ZhiyueApplication.getInstance().getHttpHeaders());
    }
}
