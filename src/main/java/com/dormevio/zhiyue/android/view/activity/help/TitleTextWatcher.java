/*
 * Keeps the title field of the submission screen within limits. After each edit it trims the text,
 * caps it at 50 characters and shows the count out of 50. It makes the button clickable only from
 * 5 characters and stores the title in the draft, creating a draft if none exists.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;

class TitleTextWatcher implements TextWatcher {
    final HelpTougaoActivity activity;

    final Button button;

    TitleTextWatcher(HelpTougaoActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        if (content == null)
            return;
        int len = content.length();
        if (len > 50) {
            content = content.substring(0, 50);
            // A 53-character title is cut to 50 and written back, which runs this watcher again
            // with 50 characters.
            activity.titleInput.setText(content);
            activity.titleCount.setText("50/50");
        } else {
            activity.titleCount.setText(String.valueOf(len) + "/50");
        }

        // The trimmed length is counted, so five spaces leave the button unclickable.
        if (len < 5) {
            button.setTextColor(activity.getResources().getColor(
                    R.color.iOS7_b));
            button.setClickable(false);
        } else {
            button.setTextColor(activity.getResources().getColor(
                    R.color.iOS7_h0__district));
            button.setClickable(true);
        }
        if (activity.draft == null)
            activity.draft = new TougaoDraft();
        activity.draft.setTitle(content);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
