package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.url.ImageUrlBuilder;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleDetail;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.ImageFileUtils;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.UserProfileLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The article page of the article screen: loads the article's page from the server and shows it in
 * the screen's WebView, whose client (ArticleWebViewClient) injects the page script, swaps the
 * downloaded images in and routes tapped links.
 */
class ArticleActivityView {

    final Activity activity;
    final ZhiyueApplication zhiyueApplication;
    final ZhiyueModel zhiyueModel;
    final ArticleManager articleManager = new ArticleManager();
    final WebViewHelper webViewHelper = new WebViewHelper();
    final ArticleImageLoader imageLoader;
    final UserActionHelper userActionHelper = new UserActionHelper();
    final Host host;
    /** The images of the page not yet swapped in. */
    Set<String> pendingImageUrls;
    /** The id of the 'f' link tapped before the login prompt. */
    String orderId;
    ArticleDetail displayArticle;

    ArticleActivityView(Activity activity, WebView webView) {
        this.activity = activity;
        this.zhiyueApplication = (ZhiyueApplication) activity.getApplication();
        this.zhiyueModel = zhiyueApplication.getZhiyueModel();
        this.imageLoader = new ArticleImageLoader(activity);
        this.host = new Host(webView);
        // JavaScript must be on for the page script loaded as a javascript: URL to run. The page
        // does not fetch its images itself; the image loader downloads them and swaps them in.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(false);
        webView.setWebViewClient(new ArticleWebViewClient(host, this));
    }

    /** Loads the article's page (article/page) and shows it. */
    void load(final String articleId) {
        // The read runs on a plain thread. show touches the WebView, so it is posted back to the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", articleId);
                    final ArticleDetail article = zhiyueModel.getClient().read("article/page", params, ArticleDetail.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(article);
                        }
                    });
                } catch (Exception e) {
                    // A failed read is only logged, and the WebView keeps what it showed before.
                    AppLog.d("ArticleActivityView", "article page not loaded: " + e.getMessage());
                }
            }
        }).start();
    }

    void show(ArticleDetail article) {
        // finish reads displayArticle; getArticle reads the manager. Both are set to the same
        // article here.
        articleManager.article = article;
        displayArticle = article;
        StringBuilder html = new StringBuilder("<html><body>").append(article.getContent().getHtml());
        List<String> images = article.getContent().getImageUrls();
        if (images != null) {
            // Each image is named by the hash of its local file's address, which ImageLoadCallback
            // sets as its src once downloaded.
            for (String url : images) {
                String local = "file://" + imageLoader.fileOf(url).getAbsolutePath();
                // The link is the image prefix followed by the remote address. The img starts with
                // the remote address as its src.
                html.append("<a href=\"").append(ImageUrlBuilder.getImagePrefix()).append(url).append("\"><img name=\"")
                        .append(ImageFileUtils.hashUrl(local)).append("\" src=\"").append(url).append("\"/></a>");
            }
        }
        html.append("</body></html>");
        // No base URL is given, so the page's addresses must be absolute.
        host.webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    Application getApplication() {
        return activity.getApplication();
    }

    Activity getActivity() {
        return activity;
    }

    LayoutInflater getLayoutInflater() {
        return activity.getLayoutInflater();
    }

    String getString(int id) {
        return activity.getString(id);
    }

    ArticleDetail getDisplayArticle() {
        return displayArticle;
    }

    ArticleDetail getArticle() {
        return articleManager.getArticle();
    }

    /** The WebView's side: the page script, the image downloads and the topic and author links. */
    class Host {
        final ArticleActivityView outer = ArticleActivityView.this;
        final LinkHandler linkHandler = new LinkHandler();
        WebView webView;

        Host(WebView webView) {
            this.webView = webView;
        }

        /** The script that tells the page who reads it. */
        String buildPageScript(User user) {
            // With no user, the id is empty and anonymous is true. For example, user 42, not
            // anonymous, gives "javascript:window.zhiyueUser={userId:'42',anonymous:false};".
            String id = user == null ? "" : user.getUserId();
            boolean anonymous = user == null || user.isAnonymous();
            return "javascript:window.zhiyueUser={userId:'" + id + "',anonymous:" + anonymous + "};";
        }

        void injectPageScripts(WebView view, String script) {
            // Loading a javascript: URL runs the script in the page already shown.
            view.loadUrl(script);
        }

        /** Downloads the images in the background; each one is swapped in as it arrives. */
        void loadImages(List<String> images) {
            // Each call starts a thread of its own.
            new Thread(new ImageLoadRunnable(this, images)).start();
        }
    }

    /** The topic and author links of the page: "t/topicId" opens the topic, "u/userId" the author. */
    class LinkHandler {
        void handleLink(String link) {
            // The limit of 2 keeps later slashes in the id, so "u/a/b" gives "a/b". A link with no
            // slash, an empty id or another prefix does nothing.
            String[] parts = link.split("/", 2);
            if (parts.length < 2 || parts[1].isEmpty()) {
                return;
            }
            if ("t".equals(parts[0])) {
                TopicListActivity.open(activity, parts[1], null, "article", 0);
            } else if ("u".equals(parts[0])) {
                UserProfileLauncher.showAnonymous(activity, parts[1], false);
            }
        }
    }

    /** The article the page shows. */
    static class ArticleManager {
        ArticleDetail article;

        ArticleDetail getArticle() {
            return article;
        }
    }

    /** Page settings that need SDK 11: no zoom buttons over the page. */
    static class WebViewHelper {
        void setup(WebView view) {
            // Pinch zoom stays on while the on-screen buttons are hidden.
            view.getSettings().setBuiltInZoomControls(true);
            view.getSettings().setDisplayZoomControls(false);
        }
    }

    /** Opens an article linked from the page: a post (type 1) on the forum screen, others on the article screen. */
    class UserActionHelper {
        void openArticle(String itemId, boolean fromShare, int requestCode, int type) {
            if (type == 1) {
                activity.startActivityForResult(new Intent(activity, ArticleForumNewActivity.class).putExtra("itemId", itemId), requestCode);
            } else {
                // An empty title and no clip id or flags, so the comment button is not shown
                // there.
                ArticleActivityFrame.start(activity, itemId, "", null, requestCode);
            }
        }
    }
}
