/*
 * Watches touch events on the forum list and shows or hides the activity's bottom bar by vertical
 * finger direction. It keeps the last Y position in the activity between events.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class ForumScrollListener implements LoadMoreListView.TouchEventListener {

    final ArticleForumActivity activity;

    ForumScrollListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录起始滑动位置
                activity.lastTouchY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float nowTouchY = ev.getY();
                // Moving down shows the bar, while moving up or not at all hides it. For example,
                // a last Y of 300 and a new Y of 310 shows it.
                if (nowTouchY - activity.lastTouchY > 0) {
                    activity.bottomBar.setVisibility(View.VISIBLE);
                } else {
                    activity.bottomBar.setVisibility(View.GONE);
                }
                activity.lastTouchY = nowTouchY;
                break;

            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Returning false leaves the event for the list to handle as usual.
        return false;
    }
}
