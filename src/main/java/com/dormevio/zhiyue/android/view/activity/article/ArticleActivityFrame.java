package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.model.meta.article.ArticleDetail;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.CommentActivity;
import com.dormevio.zhiyue.android.view.activity.InformActivity;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The article screen; it shows the article's title, a report button and, for an article that
 * allows comments (flag 3), a comment button. It answers with whether the
 * user agreed with the article and the agree count.
 */
public class ArticleActivityFrame extends ZhiyueActivity {

    /** Something that opens a feed card's article. */
    public interface ArticleOpener {
        void openArticle(CardMetaAtom itemData);
    }

    public static final String ARTICLE_ID = "article_id";
    public static final String TITLE = "article_title";
    public static final String CLIP_ID = "article_clip_id";

    /** What the opener allows: like, share, up-down, comment; and the article's action. */
    public static final String FLAGS = "article_flags";
    public static final String ACTION = "article_action";

    /**
     * With no flags the comment button is left out, and the action is 0.
     */
    public static void start(Activity activity, String articleId, String title, String clipId, int requestCode) {
        start(activity, articleId, title, clipId, requestCode, null, 0);
    }

    public static void start(Activity activity, String articleId, String title, String clipId, int requestCode,
                             boolean[] flags, int action) {
        Intent intent = new Intent(activity, ArticleActivityFrame.class);
        // The flags may be null. When they are not, they need at least four entries, because
        // setupContent reads index 3.
        intent.putExtra(FLAGS, flags);
        intent.putExtra(ACTION, action);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra(TITLE, title);
        intent.putExtra(CLIP_ID, clipId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(TITLE));
        android.widget.LinearLayout content = new android.widget.LinearLayout(this);
        content.setOrientation(android.widget.LinearLayout.VERTICAL);
        content.addView(title);
        android.widget.Button report = new android.widget.Button(this);
        report.setText("举报");
        report.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Reports the same article id the page was loaded with.
                InformActivity.start(ArticleActivityFrame.this, getIntent().getStringExtra(ARTICLE_ID), 0);
            }
        });
        content.addView(report);
        boolean[] flags = getIntent().getBooleanArrayExtra(FLAGS);
        // Flags are read only when they were passed. A shorter array would throw here.
        if (flags != null && flags[3]) {
            android.widget.Button comment = new android.widget.Button(this);
            comment.setText("评论");
            comment.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    CommentActivity.start(ArticleActivityFrame.this, getIntent().getStringExtra(ARTICLE_ID));
                }
            });
            content.addView(comment);
        }
        // The WebView is added to the layout before ArticleActivityView sets its settings and
        // client in its constructor.
        articleWebView = new com.dormevio.zhiyue.android.view.widget.JsWebView(this);
        content.addView(articleWebView);
        setContentView(content);
        articleView = new ArticleActivityView(this, articleWebView);
        // The page appears only after the background read ends. Until then the screen shows the
        // title and buttons over an empty WebView.
        articleView.load(getIntent().getStringExtra(ARTICLE_ID));
    }

    /** The agree state and count of the article shown answer the screen's opener. */
    @Override
    public void finish() {
        // articleView is still null if finish runs before setupContent. displayArticle is null
        // until a page has been shown. In both cases no result is set, and the opener gets
        // RESULT_CANCELED.
        ArticleDetail article = articleView == null ? null : articleView.getDisplayArticle();
        if (article != null) {
            setResult(RESULT_OK, new Intent().putExtra("ARTICLE_IS_AGREE", article.isAgreed())
                    .putExtra("ARTICLE_AGREED_COUNT", article.getAgrees()));
        }
        super.finish();
    }

    /**
     * After the login asked for by the page's "f" link (request 10), the page is shown again for
     * the signed-in user, for whom that link does nothing: its id is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the page as it was.
        if (requestCode == 10 && resultCode == 1) {
            // Cleared before the reload so the new page starts with no pending "f" link.
            articleView.orderId = null;
            articleView.load(getIntent().getStringExtra(ARTICLE_ID));
        }
    }

    /** The article's page, shown by articleView. */
    android.webkit.WebView articleWebView;
    ArticleActivityView articleView;
}
