/*
 * Lists a user's posts through RowList with the feed_item layout: start puts the user id in the
 * intent, and load asks the model for the user/posts rows of that user from the given start.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.ArticleRows;
import com.dormevio.zhiyue.android.view.commen.RowList;

import java.util.List;

/**
 * A user's posts, as article rows.
 */
public class OtherProfilePostsActivity extends ZhiyueActivity {

    public static void start(Activity activity, String userId) {
        // The extra key userId must match the key load reads.
        activity.startActivity(new Intent(activity, OtherProfilePostsActivity.class).putExtra("userId", userId));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // No bindView is overridden here, so ArticleRows' own binding fills each row.
        RowList.show(this, R.layout.feed_item, new ArticleRows() {
            @Override
            public List<Article> load(int start) throws Exception {
                return ZhiyueApplication.getInstance().getZhiyueModel().getRows("user/posts", start, Article.class,
                        "userId", getIntent().getStringExtra("userId"));
            }
        });
    }
}
