package com.dormevio.zhiyue.android.view.activity.article.likeview;

import android.app.Activity;
import android.content.Intent;

/**
 * The users who liked an article.
 */
public class ArticleAgreeUsersActivity extends Activity {

    public static void start(Activity activity, String articleId, int from) {
        Intent intent = new Intent(activity, ArticleAgreeUsersActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
