/*
 * Lists a user's posts for one day and one clip as feed rows. start packs the three ids into the
 * intent, and the row list pages through the server's "user/posts" rows, asking for each page by
 * its start offset and passing the ids as query pairs.
 */
package com.dormevio.zhiyue.android.view.activity.article;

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
 * The posts of a user's friends (the users they follow) on a day, as article rows.
 */
public class ArticlePostsListActivity extends ZhiyueActivity {

    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_CLIP_ID = "clip_id";

    /**
     * Any of the three ids may be null, and each load then passes null for that key.
     */
    public static void start(Activity activity, String userId, String date, String clipId) {
        activity.startActivity(new Intent(activity, ArticlePostsListActivity.class).putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_DATE, date).putExtra(EXTRA_CLIP_ID, clipId));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        RowList.show(this, R.layout.feed_item, new ArticleRows() {
            @Override
            public List<Article> load(int start) throws Exception {
                // The extras are read from the intent on every page rather than kept, so after a
                // setIntent the following loads use the new ids; the arguments after Article.class
                // are key and value pairs.
                return ZhiyueApplication.getInstance().getZhiyueModel().getRows("user/posts", start, Article.class,
                        "userId", getIntent().getStringExtra(EXTRA_USER_ID), "date", getIntent().getStringExtra(EXTRA_DATE),
                        "clipId", getIntent().getStringExtra(EXTRA_CLIP_ID));
            }
        });
    }
}
