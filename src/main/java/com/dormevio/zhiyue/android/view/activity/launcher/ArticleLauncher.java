package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ArticleModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleSecondHandActivity;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipActivity;

/**
 * Opens a feed card's article screen (request 0, which answers the agree state). A card without
 * an article id cannot open: the answer is then false.
 */
public class ArticleLauncher {

    /**
     * Returns false and opens nothing when the card has no article or the article id is blank. The
     * four flags reach the screen in this order: like, share, up-down, comment.
     */
    public static boolean openArticle(Activity activity, ArticleContentTransform factory, CardMetaAtom itemData,
                                      boolean canLike, boolean canShare, boolean canUpDown, boolean canComment,
                                      boolean fromFeed, String clipId, int action) {
        Article article = itemData.getArticle();
        if (article == null || StringUtils.isBlank(article.getId())) {
            return false;
        }
        start(activity, article, clipId, new boolean[]{canLike, canShare, canUpDown, canComment}, action);
        return true;
    }

    /**
     * Opens a searched article: its card is kept in the article model for the article screen.
     */
    public static void open(Activity activity, ArticleModel articleModel, CardMetaAtom card, boolean likeAble,
                            boolean share, boolean isUrl, boolean disComment, boolean fromSearch, String clipId,
                            int action) {
        // The card is kept before the screen starts. The four flags fill the same array slots as
        // openArticle's like, share, up-down and comment.
        articleModel.keep(card);
        start(activity, card.getArticle(), clipId, new boolean[]{likeAble, share, isUrl, disComment}, action);
    }

    /**
     * A post in a topic opens on the forum screen, an article of a second-hand clip on the
     * second-hand screen, any other on the article screen.
     */
    private static void start(Activity activity, Article article, String clipId, boolean[] flags, int action) {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        ClipMetaList clips = app.getAppModel().getAppClips();
        // If no app clips are loaded, or no clip has this id, the clip is null. Then only a
        // subject can pick a special screen.
        ClipMeta clip = clips == null ? null : clips.findById(clipId);
        // A subject is checked first, so a post in a second-hand clip still opens the forum
        // screen.
        Class<?> screen = article.getSubject() != null ? ArticleForumActivity.class : clip != null
                && CardLink.getType(clip.getTemplate(), app.getTemplateConfig()) == ClipActivity.TYPE_SECOND_HAND
                ? ArticleSecondHandActivity.class : null;
        // Null means neither special screen applies. Only this path passes the flags and the
        // action.
        if (screen == null) {
            ArticleActivityFrame.start(activity, article.getId(), article.getTitle(), clipId, 0, flags, action);
        } else {
            // Request code 0, the same code given to ArticleActivityFrame.start. The special
            // screens get only the article id.
            activity.startActivityForResult(new Intent(activity, screen).putExtra("articleId", article.getId()), 0);
        }
    }
}
