/*
 * Robolectric tests for picking images. The forum article screen has an add view that starts the
 * camera and a pick view that starts a multi-select gallery chooser. Results are fed back through
 * receiveResult, and the preview row is counted against a limit. A second test opens the comment
 * screen from a feed article, attaches one gallery photo, sends text, and then reads the stored
 * comment from the test server's JSON data.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The new forum article and comment screens pick images through their add (camera) and pick (gallery) views. */
public class ArticleImageGridTest extends AppTestBase {

    /**
     * Builds a gallery result holding n content URIs, numbered 1 to n, in ClipData. picked(2)
     * holds images 1 and 2; for n of 1 or less only image 1 is present, because the loop starts at
     * 2.
     */
    private static Intent picked(int n) {
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("images", Uri.parse("content://media/images/1"));
        for (int i = 2; i <= n; i++) {
            clip.addItem(new ClipData.Item(Uri.parse("content://media/images/" + i)));
        }
        data.setClipData(clip);
        return data;
    }

    @Test
    public void addTakesPhotoAndPickChoosesUpToLimit() {
        ArticleForumNewActivity screen = Robolectric.buildActivity(ArticleForumNewActivity.class).setup().get();
        LinearLayout preview = (LinearLayout) screen.findViewById(R.id.image_preview);
        screen.findViewById(R.id.btn_image_add).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        screen.findViewById(R.id.btn_image_pick).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // The pick view starts a chooser whose EXTRA_INTENT is an ACTION_GET_CONTENT with
        // EXTRA_ALLOW_MULTIPLE set to true.
        Intent get = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals(true, get.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, picked(2));
        assertEquals(2, preview.getChildCount());
        // Two previews already exist, and five more images are offered. Only one is taken, so the
        // preview row stops at 3, the screen's image limit.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, picked(5));
        assertEquals(3, preview.getChildCount());

        // At the limit the add view only says so; the pick view stays live on this screen.
        screen.findViewById(R.id.btn_image_add).performClick();
        assertEquals(screen.getString(R.string.images_reach_limit), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_image_pick).performClick();
        // The pick view still starts the gallery with the same request code as before, even though
        // the limit is reached.
        assertEquals(gallery.requestCode, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    /** The comment entry of a feed article opens the comment screen, which posts the text with a picked photo and closes. */
    @Test
    public void articleCommentPostsTextAndPhoto() throws Exception {
        Activity article = feedArticle("device-of-u1", "东城菜市场周末早市延长到十点");
        ArrayList<View> entry = new ArrayList<>();
        article.getWindow().getDecorView().findViewsWithText(entry, "评论", View.FIND_VIEWS_WITH_TEXT);
        entry.get(0).performClick();
        // The comment screen is built from the Intent that the comment entry started.
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.btn_image_pick).performClick();
        // A single photo comes back through setData rather than ClipData.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(photo())));
        ((TextView) screen.findViewById(R.id.text)).setText("几点开门？");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(screen::isFinishing);
        // The server appends comments to article a1, so the last entry is the one just sent. Its
        // imageId must equal the last uploaded image's id.
        JsonArray comments = StandInServer.find(server.data.getAsJsonArray("articles"), "id", "a1").getAsJsonArray("comments");
        JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject();
        JsonArray images = server.data.getAsJsonArray("images");
        assertEquals("几点开门？", comment.get("text").getAsString());
        assertEquals(images.get(images.size() - 1).getAsJsonObject().get("imageId"), comment.get("imageId"));
    }
}
