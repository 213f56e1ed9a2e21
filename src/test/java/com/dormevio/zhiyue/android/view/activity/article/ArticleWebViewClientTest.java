package com.dormevio.zhiyue.android.view.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.utils.ImageFileUtils;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/**
 * D8: the article page gets the page script when it finishes loading, its image is downloaded and
 * swapped in for the local file, and tapped author and topic links open their screens.
 */
public class ArticleWebViewClientTest extends AppTestBase {

    @Test
    public void pageScriptImagesAndLinks() throws Exception {
        File image = File.createTempFile("article", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        JsonObject info = StandInServer.find(server.data.getAsJsonArray("articlePages"), "id", "a1")
                .getAsJsonObject("content").getAsJsonArray("images").get(0).getAsJsonObject();
        String url = image.toURI().toString();
        info.addProperty("url", url);

        ArticleActivityFrame activity = Robolectric.buildActivity(ArticleActivityFrame.class,
                new Intent().putExtra(ArticleActivityFrame.ARTICLE_ID, "a1")).setup().get();
        waitFor(() -> activity.articleView.getDisplayArticle() != null);
        WebView webView = activity.articleWebView;
        ShadowWebView page = shadowOf(webView);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("zhiyue://author/u/u1"));

        page.getWebViewClient().onPageFinished(webView, "about:blank");
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:window.zhiyueUser={"));

        String local = "file://" + activity.articleView.imageLoader.fileOf(url).getAbsolutePath();
        waitFor(() -> activity.articleView.pendingImageUrls.isEmpty());
        assertTrue(page.getLastLoadedUrl().contains("getElementsByName('" + ImageFileUtils.hashUrl(local) + "')"));
        assertTrue(page.getLastLoadedUrl().contains("src='" + local + "'"));

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "zhiyue://author/u/u1"));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u1", profile.getStringExtra("userId"));

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "zhiyue://topic/t/s1"));
        assertEquals(TopicListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
