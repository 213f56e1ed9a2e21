/*
 * Robolectric tests for two in-app browser activities. Each is built with a url extra, and its
 * WebViewClient callbacks are then called directly. The tests check the loading view and back
 * button after each callback, SSL handling, URL overrides and closing.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.dormevio.zhiyue.android.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browsers. */
public class BrowserTest extends AppTestBase {

    /** Loading view, back while the page has history, SSL errors cancelled, close. */
    @Test
    public void scoreMall() {
        String url = server.getBaseUrl() + "h5/mall";
        ScoreMallBorwser mall = Robolectric.buildActivity(ScoreMallBorwser.class,
                new Intent(app, ScoreMallBorwser.class).putExtra("url", url)).setup().get();
        ShadowWebView web = shadowOf(mall.webView);
        assertEquals(url, web.getLastLoadedUrl());
        WebViewClient client = web.getWebViewClient();
        // The page callbacks are called by hand, since the shadow WebView loads nothing. The
        // loading view shows on start and hides on finish, and the back button stays gone while
        // there is no history.
        client.onPageStarted(mall.webView, url, null);
        assertEquals(View.VISIBLE, mall.loadingView.getVisibility());
        client.onPageFinished(mall.webView, url);
        assertEquals(View.INVISIBLE, mall.loadingView.getVisibility());
        assertEquals(View.GONE, mall.backButton.getVisibility());

        // Back shows only when the WebView can go back, and it is re-checked in onPageFinished.
        // Tapping it calls goBack once.
        web.setCanGoBack(true);
        client.onPageFinished(mall.webView, url);
        assertEquals(View.VISIBLE, mall.backButton.getVisibility());
        mall.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());

        final boolean[] cancelled = {false};
        // A stub handler records whether cancel was called; the SSL error itself is null.
        client.onReceivedSslError(mall.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        mall.findViewById(com.dormevio.zhiyue.android.R.id.score_mall_close).performClick();
        assertTrue(mall.isFinishing());
    }

    /** Loading indicator and current URL; links go through the app's routes, with the app's headers. */
    @Test
    public void internalBrowser() {
        String url = server.getBaseUrl() + "h5/page";
        InternalBrowser browser = Robolectric.buildActivity(InternalBrowser.class,
                new Intent(app, InternalBrowser.class).putExtra("url", url)).setup().get();
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        client.onPageStarted(browser.webView, url + "#2", null);
        assertEquals(View.VISIBLE, browser.loadingView.getVisibility());
        // currentUrl follows the URL given to onPageStarted, including its fragment.
        assertEquals(url + "#2", browser.currentUrl);
        client.onPageFinished(browser.webView, url + "#2");
        assertEquals(View.INVISIBLE, browser.loadingView.getVisibility());

        // A link that is no route loads in the same view; the goBack route closes the screen.
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, server.getBaseUrl() + "h5/next"));
        assertEquals(server.getBaseUrl() + "h5/next", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(app.getAppId(), shadowOf(browser.webView).getLastAdditionalHttpHeaders().get("X-App-Id"));
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, server.getBaseUrl() + "goBack"));
        assertTrue(browser.isFinishing());
    }
}
