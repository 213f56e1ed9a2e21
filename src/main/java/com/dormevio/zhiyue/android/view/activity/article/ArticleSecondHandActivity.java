package com.dormevio.zhiyue.android.view.activity.article;

import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/** The second-hand article screen (extra "articleId"): the article with its author's creator card. */
public class ArticleSecondHandActivity extends ZhiyueActivity {

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The layout is set first, so the author card has views to fill.
        setContentView(R.layout.article_author);
        // The article is named only by the "articleId" extra.
        ArticleForumNewActivity.showAuthor(this, null, "id", getIntent().getStringExtra("articleId"));
    }
}
