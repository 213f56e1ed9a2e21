/*
 * A Robolectric test for SubjectPostActivity's image grid. The test taps the grid's trailing add
 * tile, chooses the gallery from a titled list dialog and returns photos through receiveResult. It
 * then removes one photo through a second dialog. Finally it submits the form and checks the
 * article content that the test server stored.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.article.topic.SubjectPostActivity;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The topic post's image grid with its trailing "add" tile, and the photos it posts. */
public class ImageGridTest extends AppTestBase {

    /**
     * Takes the latest dialog, checks its title to make sure the right list is open, and returns
     * its shadow so items can be clicked.
     */
    private static ShadowAlertDialog latestList(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return shadowOf(dialog);
    }

    @Test
    public void topicPostGridAddsRemovesAndPostsPhotos() throws Exception {
        // Sets the device header and loads the user from the server before the form is built, so
        // the post is made as that user.
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        SubjectPostActivity form = Robolectric.buildActivity(SubjectPostActivity.class,
                new Intent(app, SubjectPostActivity.class).putExtra("subjectId", "s1")).setup().get();
        GridView view = (GridView) form.findViewById(R.id.post_images);
        // An empty grid holds only the add tile.
        assertEquals(1, view.getAdapter().getCount());

        view.getAdapter().getView(0, null, view).performClick();
        // Item 1 of the add list is the gallery; the returned Intent is reused for every later
        // result.
        latestList("添加图片").clickOnItem(1);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo())));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo())));
        // Two photos plus the add tile make 3 cells.
        assertEquals(3, view.getAdapter().getCount());
        ImageView cell = (ImageView) view.getAdapter().getView(0, null, view);
        assertNotNull(cell.getDrawable());

        // A file that no longer decodes is dropped with a message.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        // A URI that no longer decodes is dropped with this toast and adds no cell.
        assertEquals("图片原始数据失效", ShadowToast.getTextOfLatestToast());

        cell.performClick();
        // Item 0 of the photo menu removes the tapped photo, which leaves one photo and the add
        // tile.
        latestList("操作图片").clickOnItem(0);
        assertEquals(2, view.getAdapter().getCount());

        ((EditText) form.findViewById(R.id.post_title)).setText("楼下花园开了");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        // The stored content is a newline followed by one [img] tag, for the remaining uploaded
        // photo.
        assertEquals("\n[img]img4[/img]", StandInServer.find(server.data.getAsJsonArray("articles"), "title", "楼下花园开了")
                .get("content").getAsString());
    }
}
