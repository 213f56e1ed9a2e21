/*
 * Builds the forum article screen: setupContent inflates the layout, finds its views, hands this
 * activity to the like, share, more, title, scroll and emoticon listeners, builds the share
 * dialog, and then starts an ArticleLoader. The loader's onLoaded fills the views through
 * showArticle. The fields are the state that those listeners and the loader share with the screen,
 * such as the loaded article, the like tip, the editor panel and the touch position. finish
 * reports the like state to the opener only once articleChanged has been set.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.article.likeview.ArticleLikeHelper;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum article (extra "articleId"): its topic title, which opens the topic's list when the
 * title's text is tapped, the article with its author's card, its likes (with a tip after the
 * first like) and sharing; a change of the like answers the opener (request 0).
 * The bottom bar shows while the page is dragged down and hides while it is dragged up; the
 * comment editor opens from the bottom bar and closes with the back key.
 */
public class ArticleForumActivity extends ZhiyueActivity {
    ZhiyueModel zhiyueModel;
    Article article;
    /**
     * Stays true until the first article has been shown; onLoaded clears it only after showArticle
     * returns.
     */
    boolean loading = true;
    /**
     * Read only by finish; while it is false the screen closes without a result intent.
     */
    boolean articleChanged;
    final UserStat userStat = new UserStat();
    /**
     * The article's topic, or null when it has none; titleView then shows no text.
     */
    TopicListBean subjectInfo;
    TextView titleView;
    View bottomBar;
    View likeButton;
    /**
     * The article's like tip; likeTipView is visible only while this is non-null.
     */
    String likeTip;
    boolean likeTipShown;
    String likeUserId;
    View likeTipView;
    Dialog shareDialog;
    float lastTouchY;
    EditorPanel editorPanel;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById call below, or those calls find
        // nothing.
        setContentView(R.layout.article_forum);
        zhiyueModel = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        titleView = (TextView) findViewById(R.id.subject_title);
        bottomBar = findViewById(R.id.bottom_bar);
        likeButton = findViewById(R.id.btn_like);
        likeTipView = findViewById(R.id.like_tip);
        // Each listener gets this activity, so it can reach the fields above and the package-level
        // methods below.
        likeButton.setOnClickListener(new ForumLikeClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ForumShareClickListener(this));
        findViewById(R.id.btn_more).setOnClickListener(new ForumDialogClickListener(this));
        titleView.setOnTouchListener(new SubjectTitleTouchListener(this));
        ((LoadMoreListView) findViewById(R.id.forum_list)).setTouchEventListener(new ForumScrollListener(this));
        editorPanel = new EditorPanel(findViewById(R.id.editor_panel));
        ((EmoticonTextEdit) findViewById(R.id.text)).setEmoticonEditListener(new EmoticonEditListener(this));
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor();
            }
        });
        // The dialog is built once and reused; its default button dismisses the dialog before
        // sharing, so the chooser is not opened behind it.
        shareDialog = new Dialog(this);
        shareDialog.setContentView(R.layout.forum_share_dialog);
        shareDialog.findViewById(R.id.btn_share_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareArticleDefault();
            }
        });
        // The load starts last, after every view that showArticle fills has been found.
        loadArticle(getIntent().getStringExtra("articleId"));
    }

    private void loadArticle(String articleId) {
        new ArticleLoader(this, articleId) {
            @Override
            protected void onLoaded(Article result) {
                showArticle(result);
                loading = false;
            }
        }.execute();
    }

    /**
     * Needs setupContent to have run; article.getStat() is dereferenced for the agree count.
     */
    void showArticle(Article article) {
        this.article = article;
        subjectInfo = article.getSubject();
        titleView.setText(subjectInfo != null ? subjectInfo.getTitle() : null);
        ((TextView) findViewById(R.id.article_title)).setText(article.getTitle());
        ((TextView) findViewById(R.id.article_summary)).setText(article.getSummary());
        likeTip = article.getLikeTip();
        likeTipView.setVisibility(likeTip != null ? View.VISIBLE : View.GONE);
        // The tracked agree state and the like button's selected look both come from the same
        // isAgreed value, so they start out matching.
        userStat.setAgreed(article.isAgreed());
        likeButton.setSelected(article.isAgreed());
        ArticleLoader.showAgreeUsers(this, article.getAgreeUsers(), article.getStat().getAgrees());
        // Passing the article skips a second article/detail read, but the creator's profile is
        // still fetched in the background.
        ArticleForumNewActivity.showAuthor(this, article, null, null);
    }

    /**
     * The article is null until the load finishes, so a tap that comes earlier passes null to the
     * helper.
     */
    void onLikeClick(Activity activity, ArticleLikeHelper.ArticleLikeHelperCallback callback) {
        new ArticleLikeHelper(activity.getApplicationContext(), zhiyueModel, likeButton, callback).like(article, "0");
    }

    /** The agreeing users after the user's like changed: the old ones with or without the user. */
    void updateAgreeUsers(List<AgreeUser> oldUsers, int agrees) {
        List<AgreeUser> users = new ArrayList<AgreeUser>();
        String userId = zhiyueModel.getUserId();
        for (AgreeUser user : oldUsers) {
            if (!StringUtils.equals(userId, user.getUserId())) {
                users.add(user);
            }
        }
        if (article.isAgreed()) {
            users.add(0, new AgreeUser(userId, zhiyueModel.getUser().getName(), zhiyueModel.getUser().getAvatar()));
        }
        ArticleLoader.showAgreeUsers(this, users, agrees);
    }

    void shareArticleDefault() {
        // The shared text is the title and summary, joined by one space.
        share(article.getTitle() + " " + article.getSummary());
    }

    void shareWithExtUrl() {
        // Uses the share URL from article.getUrls() instead of the summary.
        share(article.getTitle() + " " + article.getUrls().getShareExtScore());
    }

    private void share(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, "分享"));
    }

    void openEditor() {
        // The panel is shown and the bottom bar hidden together, so only one of the two is
        // visible.
        editorPanel.setShowing(true);
        bottomBar.setVisibility(View.GONE);
        View text = findViewById(R.id.text);
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        // The field must be focusable and focused before showSoftInput, or the keyboard is not
        // shown for it.
        text.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(text, 0);
    }

    void closeEditor() {
        View text = findViewById(R.id.text);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(text.getWindowToken(), 0);
        text.clearFocus();
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        if (articleChanged) {
            // Returns the article id along with the like state and count, so the opener can tell
            // which article changed.
            setResult(RESULT_OK, new Intent().putExtra("articleId", article.getId()).putExtra("ARTICLE_IS_AGREE",
                    article.isAgreed()).putExtra("ARTICLE_AGREED_COUNT", article.getStat().getAgrees()));
        }
        super.finish();
    }

    /** The comment editor's panel. */
    static class EditorPanel {
        final View view;
        boolean showing;

        EditorPanel(View view) {
            this.view = view;
        }

        void setShowing(boolean showing) {
            this.showing = showing;
            view.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    /** What the user did with the article. */
    static class UserStat {
        boolean agreed;

        void setAgreed(boolean agreed) {
            this.agreed = agreed;
        }
    }
}
