/*
 * Supplies article rows to a RowList; ofClip fills in the loading for one clip's feed. Each row
 * shows the title with the dismiss control hidden, and a tap opens the article through
 * ArticleLauncher. open is also called by FeedItemRenderer, so feed rows and clip rows open an
 * article the same way.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.ArticleLauncher;

import java.util.List;

/**
 * Article rows (R.layout.feed_item: the title, no "not interested"); a tap opens the article as
 * the district feed does.
 */
public abstract class ArticleRows extends RowList.Source<Article> {

    @Override
    public void bindView(View view, Article article) {
        ((TextView) view.findViewById(R.id.feed_item_title)).setText(article.getTitle());
        // The layout is shared with feed rows, but these rows have no dismiss action.
        view.findViewById(R.id.feed_item_dismiss).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, Article article, ViewHolderListAdapter.ItemInfo info) {
        // The cast holds because BaseFeedListAdapter inflates rows with its Activity's layout
        // inflater.
        open((Activity) view.getContext(), article);
    }

    /** The rows of a clip's feed. */
    public static ArticleRows ofClip(final String clipId) {
        return new ArticleRows() {
            @Override
            public List<Article> load(int start) throws Exception {
                // start is the number of rows already shown: 0 on first load or refresh, and 20
                // when the third page is requested after two full pages.
                return ZhiyueApplication.getInstance().getZhiyueModel().getClipArticles(clipId, start);
            }
        };
    }

    /** Opens the article as a district feed card does. */
    static void open(Activity activity, Article article) {
        // Like, comment and link are turned on only when their value is exactly 1, while share is
        // turned on for any nonzero value. The card wraps the article under its item id with no
        // extra data.
        if (!ArticleLauncher.openArticle(activity, ZhiyueApplication.getInstance().getArticleFactory(),
                new CardMetaAtom(article.getItemId(), article, null, 0), article.getLikeAble() == 1, article.getShare() != 0,
                article.getHref() == 1, article.getCmtAble() == 1, true, article.getClipId(), article.getAction())) {
            // openArticle returned false, so the article could not be shown and the user sees an
            // error instead.
            ToastUtils.show(activity, R.string.error_article_data);
        }
    }
}
