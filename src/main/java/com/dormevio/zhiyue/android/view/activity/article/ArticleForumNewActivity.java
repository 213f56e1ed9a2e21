/*
 * Shows a post found by its item id. setupContent inflates the author layout, adds the comment
 * layout beside the title, prepares the reply form, and calls showAuthor, which reads
 * article/detail in an AsyncTask. When that read finishes, articleId is filled in, so articleId()
 * returns null until then and stays null after a failure. ArticleForumActivity also calls
 * showAuthor with an article it already has; the instanceof check keeps the header row and
 * articleId to this screen.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.CommentActivity;
import com.dormevio.zhiyue.android.view.activity.creator.CreatorInfoCard;
import com.dormevio.zhiyue.android.view.activity.creator.UserInfoViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The new forum article screen: a post (extra "itemId", a page's post link) with its author's
 * header row and creator card, and the comment form for a reply on it.
 */
public class ArticleForumNewActivity extends CommentActivity {
    /** The post's article id, once it is read. */
    String articleId;

    @Override
    protected String articleId() {
        // This is null until showAuthor's task succeeds, so the comment form has no article until
        // then.
        return articleId;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.article_author);
        // The comment layout goes into the title's parent, so it shares the title's container.
        getLayoutInflater().inflate(R.layout.comment, (ViewGroup) findViewById(R.id.article_title).getParent());
        setupReply();
        // A null article forces a server read keyed by "itemId".
        showAuthor(this, null, "itemId", getIntent().getStringExtra("itemId"));
    }

    /**
     * Shows the article (given, or read from the server by the key and value: "id" or "itemId")
     * and its author: the title, the screen's creator card and, on this screen, the header row.
     */
    static void showAuthor(final Activity activity, final Article given, final String key, final String value) {
        final ZhiyueModel model = ((ZhiyueApplication) activity.getApplication()).getZhiyueModel();
        new AsyncTask<Void, Void, Object[]>() {
            @Override
            protected Object[] doInBackground(Void... params) {
                try {
                    Article article = given;
                    if (article == null) {
                        Map<String, String> query = new HashMap<>();
                        query.put(key, value);
                        // Read on the worker thread only when no article was given.
                        article = model.getClient().read("article/detail", query, Article.class);
                    }
                    // A success returns two elements, the article and the creator's profile; any
                    // exception returns one element, and onPostExecute tells the two apart by
                    // length.
                    return new Object[]{article, model.getUserProfile(article.getCreator().getUserId())};
                } catch (Exception e) {
                    return new Object[]{e};
                }
            }

            @Override
            protected void onPostExecute(Object[] result) {
                if (result.length == 1) {
                    // A failure only shows a toast, and the views stay as they were.
                    ToastUtils.showError(activity, (Exception) result[0]);
                    return;
                }
                Article article = (Article) result[0];
                User creator = (User) result[1];
                // One UserInfo is shared by the creator card and the header row.
                UserInfo info = new UserInfo(creator);
                ((TextView) activity.findViewById(R.id.article_title)).setText(article.getTitle());
                new CreatorInfoCard(activity.findViewById(R.id.creator_card), new CardMetaAtom(article.getItemId(), article, null, 0),
                        null).bindUserInfo(activity, false, creator.getUserId(), info, article.getCreatorInfo());
                if (activity instanceof ArticleForumNewActivity) {
                    ((ArticleForumNewActivity) activity).articleId = article.getId();
                    View header = activity.findViewById(R.id.user_info_header);
                    header.setVisibility(View.VISIBLE);
                    new UserInfoViewHolder(header).bindUserInfo(activity, model.getUserId(), creator.getUserId(),
                            article.getCreateTime() != null ? article.getCreateTime() : "", "", info, 0);
                }
            }
        }.execute();
    }
}
