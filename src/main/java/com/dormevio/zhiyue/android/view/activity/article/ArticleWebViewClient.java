package com.dormevio.zhiyue.android.view.activity.article;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.url.ImageUrlBuilder;
import com.dormevio.zhiyue.android.device.ImageSourceHolder;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.ViewFocusUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.ImageViewerLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.LinkLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingLauncher;
import com.dormevio.zhiyue.android.view.action.ActionLogBuilder;
import com.dormevio.zhiyue.android.view.task.ChatSender;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

class ArticleWebViewClient extends WebViewClient {

    final ArticleActivityView.Host host;
    final ArticleActivityView activityView;

    ArticleWebViewClient(ArticleActivityView.Host host, ArticleActivityView activityView) {
        this.host = host;
        this.activityView = activityView;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        AppLog.d("ArticleActivityView", "webView - onLoadResource - :" + url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes the WebView drop any page or resource with a certificate error, without
        // asking the user.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLog.d("ArticleActivityView", "webView - onPageFinished - :" + url);

        // Runs after the page finishes so the injected script can reach the loaded document; the
        // script depends on which user is signed in.
        String script = host.buildPageScript(host.outer.zhiyueApplication.getCurrentUser());
        host.injectPageScripts(view, script);

        List<String> images = host.outer.articleManager.getArticle().getContent()
                .getImageUrls();
        // A null or empty list skips loading, and `pendingImageUrls` then keeps whatever set it
        // held before.
        if (images != null && images.size() > 0) {
            // A copy is taken as a set so that `ImageLoadCallback` can remove each URL as its
            // download completes.
            host.outer.pendingImageUrls = new HashSet<>(images);
            host.loadImages(images);
        }

        // The helper is set up only on API level 11 and above.
        if (ImageSourceHolder.getSdkInt() >= 11)
            host.outer.webViewHelper.setup(view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLog.d("ArticleActivityView", "webView - onPageStarted - :" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true, so every branch below consumes the URL unless the final fallback clears
        // it.
        boolean handled = true;
        AppLog.d("ArticleActivityView", "webView - shouldOverrideUrlLoading - :" + url);
        // Image taps open the viewer only for a logged-in user; otherwise the tap is consumed and
        // nothing happens.
        if (url.startsWith(ImageUrlBuilder.getImagePrefix())) {
            if ((((ZhiyueApplication) host.outer.getApplication()).isLoggedIn())) {
                // Prefers the displayed article and falls back to `articleManager`'s article. In
                // both cases the image hint in the URL is matched against the image infos to get
                // the start position.
                if (host.outer.getDisplayArticle() != null) {
                    boolean isShare = host.outer.getDisplayArticle().getShare() != 0;
                    int pos = HtmlBuilder.findPos(HtmlBuilder.getImageHint(url), host.outer.getDisplayArticle().getContent()
                            .getImageInfos());
                    ImageViewerLauncher.open(host.outer.getActivity(), host.outer.getDisplayArticle(), pos,
                            isShare);
                } else {
                    boolean isShare = host.outer.articleManager.getArticle().getShare() != 0;
                    int pos = HtmlBuilder.findPos(HtmlBuilder.getImageHint(url), host.outer.articleManager.getArticle().getContent()
                            .getImageInfos());
                    ImageViewerLauncher.open(host.outer.getActivity(), host.outer.articleManager.getArticle(),
                            pos, isShare);
                }
            }
        } else if (url.startsWith("tel:")) {
            // Opens the dialer URI and also reports the number, minus `tel:`, through `ChatSender`
            // with the article id.
            ViewFocusUtils.openUri(host.outer.getActivity(), url);
            String phone = url.substring("tel:".length());
            new ChatSender(host.outer.zhiyueApplication).sendPhone(phone, host.outer.getArticle().getId(), null);
        } else if (url.startsWith("file://")) {
            // 不处理file开头
        } else if (url.startsWith("local:")) {
            // Everything after `local:` is handed to the in-app link launcher.
            String link = url.substring("local:".length());
            LinkLauncher.openLocal(host.outer.getActivity(), " ", link, false, true, null, true);
        } else if (url.startsWith(ImageUrlBuilder.getTopicPrefix())) {
            // `replace` removes every occurrence of the prefix plus '/' in the URL, not only the
            // leading one, before the rest is passed to the link handler.
            url = url.replace(ImageUrlBuilder.getTopicPrefix() + "/", "");
            host.linkHandler.handleLink(url);
        } else if (url.startsWith(ImageUrlBuilder.getAuthorPrefix())) {
            url = url.replace(ImageUrlBuilder.getAuthorPrefix() + "/", "");
            host.linkHandler.handleLink(url);
        } else {
            String prefix0 = ImageUrlBuilder.getActionPrefix();
            String prefix1 = ImageUrlBuilder.getActionPrefixAlt();

            // Action URLs look like prefix + one type letter + '/' + item id, with an optional
            // trailing "/...". Both prefixes are indexed with prefix0's length, so the alternate
            // prefix must be the same length.
            // A link shorter than the prefix plus a type letter and '/' is not an action URL.
            if ((url.startsWith(prefix0) || url.startsWith(prefix1)) && url.length() >= prefix0.length() + 2) {
                // `ch` is the type letter right after the prefix, and it selects the branch in the
                // switch below.
                char ch = url.charAt(prefix0.length());
                if (url.charAt(prefix0.length() + 1) == '/') {
                    String itemId = url.substring(prefix0.length() + 2);
                    // Only a '/' past position 0 cuts the id. For example, "123/abc" becomes
                    // "123", while an id that starts with '/' is kept whole.
                    int index = itemId.indexOf("/");
                    if (index > 0) {
                        itemId = itemId.substring(0, index);
                    }

                    // 'g' opens chat and 'u' a user profile. 'i' and 'p' both open an article,
                    // differing only in the last argument (0 or 1). 'f' prompts anonymous users to
                    // log in. Every known letter returns true; any other letter falls through.
                    switch (ch) {
                        case 'g':
                            ChattingLauncher.open(host.outer.getActivity(), itemId);
                            return handled;
                        case 'i':
                            // Logs a link from the current article's item id to the target id
                            // before opening it.
                            ActionLogTracker.track(ActionLogBuilder.build(host.outer.articleManager.getArticle().getItemId(), itemId, ActionLogBuilder.LinkType.ARTICLE_LINK));
                            host.outer.userActionHelper.openArticle(itemId, false, 1, 0);
                            return handled;
                        case 'p':
                            ActionLogTracker.track(ActionLogBuilder.build(host.outer.articleManager.getArticle().getItemId(), itemId, ActionLogBuilder.LinkType.ARTICLE_LINK));
                            host.outer.userActionHelper.openArticle(itemId, false, 1, 1);
                            return handled;
                        case 'u':
                            // 用户资料
                            Map<String, User> users = host.outer.getArticle().getUsers();
                            // A missing user map, or no entry for the id, shows the anonymous
                            // profile instead.
                            if (users != null) {
                                User user = users.get(itemId);
                                if (user != null) {
                                    UserProfileLauncher.show(host.outer.getActivity(), itemId, user.getAvatar(), user.getName(), false);
                                } else {
                                    UserProfileLauncher.showAnonymous(host.outer.getActivity(), itemId, false);
                                }
                            } else {
                                UserProfileLauncher.showAnonymous(host.outer.getActivity(), itemId, false);
                            }
                            return handled;
                        case 'f':
                            // Only anonymous users get the prompt, and the id is kept in `orderId`
                            // for after login. For signed-in users the URL is still consumed with
                            // no action.
                            if (host.outer.zhiyueModel.getUser().isAnonymous()) {
                                host.outer.orderId = itemId;
                                ConfirmDialog.show(host.outer.getActivity(), host.outer.getLayoutInflater(), host.outer.getString(R.string.ask_login),
                                        host.outer.getString(R.string.action_ask_login), host.outer.getString(R.string.btn_login), true, new LoginPromptListener(this));
                            }
                            return handled;
                        default:
                            break;
                    }
                }

                // Reached for an unknown type letter, or when the letter is not followed by '/'.
                // Only the first case passes this test, opening the link in-app and reporting it;
                // the second falls through to the http check.
                if (url.length() >= prefix0.length() + 2 && url.charAt(prefix0.length() + 1) == '/') {
                    LinkLauncher.openLocal(host.outer.getActivity(), " ", url, false, true, null, true);

                    ChatSender s = new ChatSender(host.outer.zhiyueApplication);
                    s.sendLink(url, host.outer.getArticle().getId());
                    return handled;
                }
            }

            // Web links open through `LinkLauncher` with an empty title. Any other scheme returns
            // false so the WebView loads it itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                LinkLauncher.openUrl(host.outer.getActivity(), url, "");
            } else {
                AppLog.d("ArticleActivityView", "webView - not need overrideUrlLoading - :" + url);
                handled = false;
            }
        }

        return handled;
    }
}
