/*
 * Lists a user's comments through RowList: start passes the user id as an extra, load fetches each
 * page from the model's user/comments rows for that id, and bindView fills each row of the
 * item_subject layout with title and content.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.ArticleRows;
import com.dormevio.zhiyue.android.view.commen.RowList;

import java.util.List;

/**
 * A user's comments, each with its article's title (as the user's subjects show); a tap opens the
 * article.
 */
public class OtherProfileCommentsActivity extends ZhiyueActivity {

    public static void start(Activity activity, String userId) {
        // The extra key userId must match the one load reads.
        activity.startActivity(new Intent(activity, OtherProfileCommentsActivity.class).putExtra("userId", userId));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        RowList.show(this, R.layout.item_subject, new ArticleRows() {
            @Override
            public List<Article> load(int start) throws Exception {
                // The start value RowList passes is forwarded unchanged, so paging is decided by
                // RowList and the model.
                return ZhiyueApplication.getInstance().getZhiyueModel().getRows("user/comments", start, Article.class,
                        "userId", getIntent().getStringExtra("userId"));
            }

            @Override
            public void bindView(View view, Article comment) {
                ((TextView) view.findViewById(R.id.tv_ilha_article_title)).setText(comment.getTitle());
                ((TextView) view.findViewById(R.id.tv_ilha_article_content)).setText(comment.getContent());
                // The picture frame of the shared row layout is always hidden here, since these
                // rows bind no picture.
                view.findViewById(R.id.fl_ilha_pic).setVisibility(View.GONE);
            }
        });
    }
}
