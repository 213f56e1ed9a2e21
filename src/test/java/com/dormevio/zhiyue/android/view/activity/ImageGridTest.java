package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** C12, C13, C15: the post form's image grids and the drafts behind them. */
public class ImageGridTest extends AppTestBase {

    private final List<String> events = new ArrayList<>();

    private Activity host() {
        return Robolectric.buildActivity(VipLoginActivity.class).setup().get();
    }

    private String photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file).toString();
    }

    private static ShadowAlertDialog latestList(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return shadowOf(dialog);
    }

    /** C13 and C15: the add tile asks camera or gallery; picked photos become cells; delete. */
    @Test
    public void pickerGridAddsAndRemoves() throws Exception {
        Activity form = host();
        GridView view = new GridView(form);
        ImagePickerGrid grid = new ImagePickerGrid(form, view, 2, 3, 1, true, 60, 60);
        grid.countListener = (source, count) -> events.add(source + ":" + count);
        grid.setRemoveListener(() -> events.add("removed"));
        assertEquals(1, view.getAdapter().getCount());

        view.getAdapter().getView(0, null, view).performClick();
        latestList("添加图片").clickOnItem(1);
        assertEquals(ImagePicker.REQUEST_GALLERY, shadowOf(form).getNextStartedActivityForResult().requestCode);

        grid.onActivityResult(ImagePicker.REQUEST_GALLERY, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(photo("a.png"))));
        grid.release();
        assertEquals(2, view.getAdapter().getCount());
        ImageView cell = (ImageView) view.getAdapter().getView(0, null, view);
        assertNotNull(cell.getDrawable());
        assertEquals(60, cell.getLayoutParams().width);

        // A file that no longer decodes is dropped with a message.
        grid.onActivityResult(ImagePicker.REQUEST_GALLERY, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        assertEquals("图片原始数据失效", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid.getImageInfos().size());

        cell.performClick();
        latestList("操作图片").clickOnItem(0);
        assertTrue(grid.isEmpty());
        assertEquals(1, view.getAdapter().getCount());
        assertEquals("[1:1, 1:1, removed, 1:0]", events.toString());
    }

    /** C12 and C15: a post's images reloaded for editing; tap offers preview and delete; limit. */
    @Test
    public void selectorPreviewsDeletesAndLimits() throws Exception {
        Activity form = host();
        GridView view = new GridView(form);
        ImageSelector selector = new ImageSelector(form, view, 2, 3, 0, true, 60, 60);
        selector.setImageChangeListener(() -> events.add("changed"));
        List<ImageDraftImpl> drafts = new ArrayList<>();
        drafts.add(new ImageDraftImpl(photo("b.png"), true));
        drafts.add(new ImageDraftImpl(photo("c.png"), true));
        selector.setImageInfos(drafts);
        selector.release();
        assertEquals(2, view.getAdapter().getCount());

        selector.pickImages();
        assertEquals("图片不能大于2张", ShadowToast.getTextOfLatestToast());

        view.getAdapter().getView(1, null, view).performClick();
        latestList("操作图片").clickOnItem(1);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertFalse(preview instanceof AlertDialog);
        assertTrue(preview.isShowing());

        view.getAdapter().getView(0, null, view).performClick();
        latestList("操作图片").clickOnItem(0);
        assertEquals(1, drafts.size());
        assertEquals(1, view.getAdapter().getCount());
        assertEquals("[changed]", events.toString());

        // Server images come back by id; a blank id ends the list.
        List<String> ids = new ArrayList<>();
        ids.add("share-1");
        ids.add("");
        ids.add("share-2");
        selector.setList(ids);
        assertEquals(2, selector.getImageInfos().size());
        selector.removeImages(true);
        assertEquals("share-1", selector.getImageInfos().get(0).getPath());
    }
}
