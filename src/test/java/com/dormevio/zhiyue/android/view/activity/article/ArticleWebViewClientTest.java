package com.dormevio.zhiyue.android.view.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.utils.ImageFileUtils;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/** The article screen of a feed card: its page and the screens its links open. */
public class ArticleWebViewClientTest extends AppTestBase {

    /**
     * Title of the feed card whose article is a1; both tests open the screen through this card.
     */
    private static final String CARD = "东城菜市场周末早市延长到十点";

    private int pages() {
        // Recorded server calls to article/page for id a1: one on open, and a second once the user
        // has logged in.
        return (int) server.calls.stream().filter(c -> c.path.equals("article/page") && "a1".equals(c.param("id"))).count();
    }

    /**
     * The page gets the page script when it finishes loading, its image is downloaded and
     * swapped in for the local file, tapped author, topic and phone links open their screens or
     * are logged; the "f" link asks to log in, after which the page is shown again; the screen
     * answers the user's agree state and count.
     */
    @Test
    public void pageScriptImagesAndLinks() throws Exception {
        // A three-byte temp file provides the image content; its file: URI replaces the first
        // image URL of a1's page on the server.
        File image = File.createTempFile("article", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        JsonObject info = StandInServer.find(server.data.getAsJsonArray("articlePages"), "id", "a1")
                .getAsJsonObject("content").getAsJsonArray("images").get(0).getAsJsonObject();
        String url = image.toURI().toString();
        info.addProperty("url", url);

        ArticleActivityFrame activity = (ArticleActivityFrame) feedArticle(null, CARD);
        waitFor(() -> activity.articleView.getDisplayArticle() != null);
        WebView webView = activity.articleWebView;
        ShadowWebView page = shadowOf(webView);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("zhiyue://author/u/u1"));

        // onPageFinished is called by hand; the client answers by loading a javascript: URL that
        // sets window.zhiyueUser.
        page.getWebViewClient().onPageFinished(webView, "about:blank");
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:window.zhiyueUser={"));

        // The file the image loader maps the URL to; once pendingImageUrls is empty, the last
        // script finds the image element by the hash of this local URL and sets its src to it.
        String local = "file://" + activity.articleView.imageLoader.fileOf(url).getAbsolutePath();
        waitFor(() -> activity.articleView.pendingImageUrls.isEmpty());
        assertTrue(page.getLastLoadedUrl().contains("getElementsByName('" + ImageFileUtils.hashUrl(local) + "')"));
        assertTrue(page.getLastLoadedUrl().contains("src='" + local + "'"));

        // True means the client handled the link itself; the author link starts
        // OtherUserInfoActivity with userId u1.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "zhiyue://author/u/u1"));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u1", profile.getStringExtra("userId"));

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "zhiyue://topic/t/s1"));
        assertEquals(TopicListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The go/i link starts another ArticleActivityFrame for a20; building it from the started
        // intent shows that the linked article's text reaches its page.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "zhiyue://go/i/a20");
        ArticleActivityFrame linked = Robolectric.buildActivity(ArticleActivityFrame.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> linked.articleView.getDisplayArticle() != null);
        assertTrue(shadowOf(linked.articleWebView).getLastLoadDataWithBaseURL().data.contains("想摆摊的邻居请在评论里报名。"));

        // An action link with a type letter but no item is no action, and no crash.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(webView, "zhiyue://go/i"));
        // The tel: link is not checked for a started screen, only for a phone event logged with
        // article id a1.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:13800000002");
        waitFor(() -> server.log("log/event").stream().anyMatch(e -> "phone".equals(e.get("event")) && "a1".equals(e.get("articleId"))));

        // The go/f link asks for a login: confirming the dialog leads to logIn, after which the
        // page is fetched a second time and shows the article as agreed.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "zhiyue://go/f/o1");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertEquals(10, logIn(activity, "u1"));
        waitFor(() -> pages() == 2 && activity.articleView.getDisplayArticle().isAgreed());
        assertNull(activity.articleView.orderId);
        // After the login the result carries agree state true and count 12; the defaults false and
        // 0 make missing extras fail.
        activity.finish();
        Intent answer = shadowOf(activity).getResultIntent();
        assertTrue(answer.getBooleanExtra("ARTICLE_IS_AGREE", false));
        assertEquals(12, answer.getIntExtra("ARTICLE_AGREED_COUNT", 0));
    }

    private static String text(View root, int id) {
        // Text of the TextView with the given id under root, so the author row and the post screen
        // can be read the same way.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A post link of the page opens the post with its author's row: name, level, area, talent; no contact controls there; a reply with a photo goes on the post. */
    @Test
    public void postLinkShowsAuthorRow() throws Exception {
        // Level, address and talent are set on author u2 before opening, so each field of the
        // post's author row has a value to show.
        JsonObject u2 = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u2");
        u2.addProperty("level", 3);
        u2.addProperty("addr", "幸福里");
        u2.addProperty("talent", true);
        ArticleActivityFrame frame = (ArticleActivityFrame) feedArticle("device-of-u1", CARD);
        waitFor(() -> frame.articleView.getDisplayArticle() != null);
        shadowOf(frame.articleWebView).getWebViewClient().shouldOverrideUrlLoading(frame.articleWebView, "zhiyue://go/p/i20");
        // The go/p link starts ArticleForumNewActivity for result; the post screen is built from
        // that recorded intent.
        ArticleForumNewActivity post = Robolectric.buildActivity(ArticleForumNewActivity.class,
                shadowOf(frame).getNextStartedActivityForResult().intent).setup().get();
        View row = post.findViewById(R.id.user_info_header);
        waitFor(() -> "周宁".equals(text(row, R.id.creatorName)));
        assertEquals("周末跳蚤市场招募摊主", text(post.getWindow().getDecorView(), R.id.article_title));
        assertEquals(View.GONE, row.findViewById(R.id.creatorFlag).getVisibility());
        assertEquals("Lv.3", text(row, R.id.owner_user_level));
        // The address line is cut short: the area, a dash, the first character of the address and
        // an ellipsis, then " |", so area 东城 and address 幸福里 give "东城-幸... |".
        assertEquals("东城-幸... |", text(row, R.id.tv_address_and_post_time));
        ImageView interact = (ImageView) row.findViewById(R.id.interact_talent);
        // A talent author gets the interact icon at a width of 38 dp, while the share icon stays
        // hidden.
        assertEquals(DimenUtils.dpToPx(post, 38), interact.getLayoutParams().width);
        assertEquals(View.GONE, row.findViewById(R.id.share_talent).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.layout_contact_creator).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.lay_call_creator).getVisibility());

        post.findViewById(R.id.btn_image_pick).performClick();
        // The image pick starts an activity for result; answering it with RESULT_OK and the
        // photo() URI attaches the photo before sending.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse(photo())));
        ((TextView) post.findViewById(R.id.text)).setText("我报名");
        post.findViewById(R.id.btn_send).performClick();
        waitFor(post::isFinishing);
        // The reply is stored on a20 as its first comment, holding the typed text and the uploaded
        // image's id.
        JsonObject reply = StandInServer.find(server.data.getAsJsonArray("articles"), "id", "a20").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("我报名", reply.get("text").getAsString());
        assertEquals("img4", reply.get("imageId").getAsString());
    }
}
