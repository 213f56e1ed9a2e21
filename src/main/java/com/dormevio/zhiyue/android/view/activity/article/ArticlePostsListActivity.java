package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The posts of a user's friends on a day.
 */
public class ArticlePostsListActivity extends ZhiyueActivity {

    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_CLIP_ID = "clip_id";

    public static void start(Activity activity, String userId, String date, String clipId) {
        activity.startActivity(new Intent(activity, ArticlePostsListActivity.class).putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_DATE, date).putExtra(EXTRA_CLIP_ID, clipId));
    }
}
