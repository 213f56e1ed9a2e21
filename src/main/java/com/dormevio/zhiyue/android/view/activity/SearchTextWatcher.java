package com.dormevio.zhiyue.android.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * While the box holds text, the delete button shows and suggestions for the text are asked for;
 * an empty box shows the history and hot words again.
 */
class SearchTextWatcher implements TextWatcher {
    final SquareSearchActivity activity;

    SearchTextWatcher(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // The keyword is kept even when blank, so the highlight always follows the box.
        activity.highlightKeyword = text;
        // A box holding only spaces counts as empty: the delete button hides and the history
        // returns.
        if (StringUtils.isBlank(text)) {
            activity.deleteButton.setVisibility(View.GONE);
            activity.historyRoot.setVisibility(View.VISIBLE);
            activity.hotkeyRoot.setVisibility(View.GONE);
        } else {
            activity.deleteButton.setVisibility(View.VISIBLE);
            // Every non-blank change posts a request for suggestions.
            activity.postSearchTips();
        }
    }
}
