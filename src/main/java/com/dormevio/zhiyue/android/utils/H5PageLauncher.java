package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.InternalBrowser;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;

/**
 * Opens web pages in the app's own browsers: an article as the server's web page (by id, by
 * tabloid item, or a page address as it is), or a page address.
 */
public class H5PageLauncher {

    private final Activity activity;

    public H5PageLauncher(Activity activity) {
        this.activity = activity;
    }

    public H5PageLauncher(Activity activity, boolean inApp) {
        this(activity);
    }

    /**
     * Opens the page; the flag and the type are the caller's page options, which the browser
     * does not read.
     */
    public void openUrl(String url, boolean flag, int type) {
        InternalBrowser.start(activity, url);
    }

    /**
     * article is an article id or a page address ("http..."); share and action are the page's
     * options, passed on in its address.
     */
    public void openArticle(String article, boolean share, int action) {
        // Any text starting with "http" is taken as an address as it is. Anything else is an id
        // under the base url.
        String url = article.startsWith("http") ? article : base() + "h5/article/" + article;
        // The options are joined with & when the address already has a query: "a?x=1" becomes
        // "a?x=1&share=1&action=2".
        SimpleBorwser.open(activity, "", url + (url.contains("?") ? "&" : "?") + "share=" + (share ? 1 : 0) + "&action=" + action);
    }

    /** As openArticle; the last two are page options the browser does not read. */
    public void open(String article, boolean share, int action, int type, boolean flag) {
        openArticle(article, share, action);
    }

    public void openTabloidArticle(String tabloidItemId, String articleId) {
        SimpleBorwser.open(activity, "", base() + "h5/tabloid/" + tabloidItemId + "/" + articleId);
    }

    private static String base() {
        // The base url is read on each call, so pages follow the client's current server.
        return ZhiyueApplication.getInstance().getZhiyueModel().getClient().getBaseUrl();
    }

    /** An article's page, with its share option. */
    public void open(com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail article) {
        // Only a share value of exactly 1 turns sharing on.
        openArticle(article.getId(), article.getShare() == 1, article.getAction());
    }
}
