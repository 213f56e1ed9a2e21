package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.ArticleModel;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;

/**
 * Opens a feed card's article screen (request 0, which answers the agree state). A card without
 * an article id cannot open: the answer is then false.
 */
public class ArticleLauncher {

    public static boolean openArticle(Activity activity, ArticleContentTransform factory, CardMetaAtom itemData,
                                      boolean canLike, boolean canShare, boolean canUpDown, boolean canComment,
                                      boolean fromFeed, String clipId, int action) {
        VoArticleDetail article = itemData.getArticle();
        if (article == null || StringUtils.isBlank(article.getId())) {
            return false;
        }
        ArticleActivityFrame.start(activity, article.getId(), article.getTitle(), clipId, 0,
                new boolean[]{canLike, canShare, canUpDown, canComment}, action);
        return true;
    }

    /**
     * Opens a searched article: its card is kept in the article model for the article screen.
     */
    public static void open(Activity activity, ArticleModel articleModel, CardMetaAtom card, boolean likeAble,
                            boolean share, boolean isUrl, boolean disComment, boolean fromSearch, String clipId,
                            int action) {
        articleModel.keep(card);
        ArticleActivityFrame.start(activity, card.getArticle().getId(), card.getArticle().getTitle(), clipId, 0,
                new boolean[]{likeAble, share, isUrl, disComment}, action);
    }
}
