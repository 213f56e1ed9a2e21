package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;

/**
 * Opens an article as the server's web page in the in-app browser: by id, by tabloid item, or a
 * page address as it is.
 */
public class H5PageLauncher {

    private final Activity activity;

    public H5PageLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * article is an article id or a page address ("http..."); share and action are the page's
     * options, passed on in its address.
     */
    public void openArticle(String article, boolean share, int action) {
        String url = article.startsWith("http") ? article : base() + "h5/article/" + article;
        SimpleBorwser.open(activity, "", url + (url.contains("?") ? "&" : "?") + "share=" + (share ? 1 : 0) + "&action=" + action);
    }

    /** An article's page, with its share option. */
    public void open(com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail article) {
        openArticle(article.getId(), article.getShare() == 1, article.getAction());
    }

    public void openTabloidArticle(String tabloidItemId, String articleId) {
        SimpleBorwser.open(activity, "", base() + "h5/tabloid/" + tabloidItemId + "/" + articleId);
    }

    private static String base() {
        return ZhiyueApplication.getInstance().getZhiyueModel().getClient().getBaseUrl();
    }
}
