/*
 * Text watcher on the result page's search box that shows the delete button while the box holds
 * any text and removes it from layout when the box is empty.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * The delete button shows while the box holds text.
 */
class ResultTextWatcher implements TextWatcher {
    final SquareSearchResultActivity activity;
    final ImageView deleteButton;

    ResultTextWatcher(SquareSearchResultActivity activity, ImageView deleteButton) {
        this.activity = activity;
        this.deleteButton = deleteButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the final text matters, so the two earlier callbacks stay empty; a lone space
        // counts as text here, unlike the trimmed check the search button makes.
        deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
