package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.data.ImageSourceHolder;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** C14: a screen picks images through its add (camera) and pick (gallery) views. */
public class ArticleImageGridTest extends AppTestBase {

    private final List<String> clicked = new ArrayList<>();
    private final List<Integer> counts = new ArrayList<>();
    private View add;
    private View pick;
    private LinearLayout preview;

    private ArticleImageGrid grid(ZhiyueActivity screen) {
        add = new View(screen);
        pick = new View(screen);
        preview = new LinearLayout(screen);
        return new ArticleImageGrid(screen, new ImageSourceHolder(screen), app.getBitmapLoader(), add, pick, preview,
                60, 60, true, 1, 3, images -> counts.add(images.size()), v -> clicked.add(v == add ? "add" : "pick"),
                new View(screen));
    }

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
        ZhiyueActivity screen = Robolectric.buildActivity(VipLoginActivity.class).setup().get();
        ArticleImageGrid grid = grid(screen);

        add.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("[add]", clicked.toString());

        pick.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        Intent get = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals(true, get.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        grid.onActivityResult(gallery.requestCode, Activity.RESULT_OK, picked(2));
        assertEquals(2, preview.getChildCount());
        grid.onActivityResult(gallery.requestCode, Activity.RESULT_OK, picked(5));
        assertEquals(3, preview.getChildCount());
        assertEquals("[2, 3]", counts.toString());
        assertEquals(new ImageDraftImpl("content://media/images/3", true), grid.getImageDrafts().get(2));

        // At the limit both views only say so on this screen.
        add.performClick();
        assertEquals(screen.getString(R.string.images_reach_limit), ShadowToast.getTextOfLatestToast());
        pick.performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void commentScreenKeepsPickingAtLimit() {
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class).setup().get();
        ArticleImageGrid grid = grid(screen);
        grid.onActivityResult(ImagePicker.REQUEST_GALLERY, Activity.RESULT_OK, picked(3));
        add.performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        pick.performClick();
        assertEquals(ImagePicker.REQUEST_GALLERY, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }
}
