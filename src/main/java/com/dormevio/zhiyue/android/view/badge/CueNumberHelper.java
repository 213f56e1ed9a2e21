package com.dormevio.zhiyue.android.view.badge;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

/**
 * A number cue on a button: the count, hidden at 0, "99+" past 99.
 */
public class CueNumberHelper {

    public static void setCount(Activity activity, Button cue, int count) {
        // With no button there is nothing to show.
        if (cue == null) {
            return;
        }
        // For example, 120 shows "99+" and 7 shows "7"; a count of 0 or below hides the button.
        cue.setText(count > 99 ? "99+" : String.valueOf(count));
        cue.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
