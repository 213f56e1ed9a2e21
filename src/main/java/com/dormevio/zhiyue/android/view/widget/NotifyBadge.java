/*
 * Adds a text badge to a given root view and sets it from the application's message manager count.
 * The badge starts hidden and changes only in onResume, so the host must call that each time the
 * page returns.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * A badge over a page telling how many unread messages the user has; it is brought up to date
 * each time the page comes back.
 */
public class NotifyBadge {

    final Activity activity;
    final TextView badge;

    public NotifyBadge(Activity activity, ViewGroup root) {
        this.activity = activity;
        badge = new TextView(activity);
        badge.setId(R.id.notify_badge);
        badge.setTextColor(activity.getResources().getColor(R.color.white));
        badge.setBackgroundColor(activity.getResources().getColor(R.color.primary));
        badge.setVisibility(View.GONE);
        // In a FrameLayout the badge sits in the top-end corner. Any other root adds it with that
        // layout's default parameters.
        if (root instanceof FrameLayout) {
            root.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        } else {
            root.addView(badge);
        }
    }

    public void onResume() {
        int count = ZhiyueApplication.getInstance().getMessageManager().getCount();
        badge.setText(activity.getString(R.string.notify_badge, count));
        // With a count of zero the text is still set, but the badge is hidden.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
