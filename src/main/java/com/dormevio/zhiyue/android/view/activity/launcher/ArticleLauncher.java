package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.ArticleModel;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

/**
 * Opens an article: its card is kept in the article model and the article screen is started
 * with the item id and how the article may be used.
 */
public class ArticleLauncher {

    public static void open(Activity activity, ArticleModel articleModel, CardMetaAtom card, boolean likeAble,
                            boolean share, boolean isUrl, boolean disComment, boolean fromSearch, String clipId,
                            int action) {
        articleModel.keep(card);
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("itemId", card.getItemId());
        intent.putExtra("likeAble", likeAble);
        intent.putExtra("share", share);
        intent.putExtra("isUrl", isUrl);
        intent.putExtra("disComment", disComment);
        intent.putExtra("fromSearch", fromSearch);
        intent.putExtra("clipId", clipId);
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }
}
