/*
 * Exercises the post editor's image handling through its image menu and grid cells, using
 * Robolectric shadows to deliver camera and gallery results and to click dialog items. The editor,
 * menu and pick helpers from TougaoTestBase open the editor and feed it images. count reads the
 * counter label and cellOption acts on a single cell. Each step checks the counter text and the
 * grid adapter's count together, so the two have to stay in step.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class BaseTougaoActivityTest extends TougaoTestBase {

    /**
     * Reads the editor's counter label in the form "taken/limit", for example "1/9" after one
     * camera photo.
     */
    private String count() {
        return ((TextView) editor.findViewById(R.id.tougao_image_count)).getText().toString();
    }

    /**
     * A cell view built fresh from the adapter opens the cell's own AlertDialog when clicked. The
     * title check fails early if some other dialog came up, before clickOnItem chooses the option.
     */
    private void cellOption(GridView grid, int cell, int option) {
        grid.getAdapter().getView(cell, null, grid).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("操作图片", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(option);
    }

    /** The image menu takes a photo, picks photos (no more than the free slots), clears; a cell previews or deletes. */
    @Test
    public void imageMenuFillsGridAndClears() throws Exception {
        editor();
        ShadowActivity.IntentForResult camera = menu(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries null data, so the editor must read the photo from the Uri it
        // put in EXTRA_OUTPUT. Renaming a generated photo file to that path gives it a real file
        // to load.
        assertTrue(new File(Uri.parse(photo()).getPath()).renameTo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())));
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("1/9", count());

        // One photo is already in and nine are picked, yet the count stops at "9/9": the gallery
        // result is cut to the 8 free slots.
        pick(9);
        GridView grid = (GridView) editor.findViewById(R.id.tougao_images);
        assertEquals("9/9", count());
        assertEquals(9, grid.getAdapter().getCount());
        // With no free slot, choosing the gallery item again shows the toast rather than starting
        // a picker.
        editor.findViewById(R.id.btn_tougao_image).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("图片不能大于9张", ShadowToast.getTextOfLatestToast());

        // Option 1 on a cell opens a plain Dialog preview, not an AlertDialog. Option 0 deletes
        // the cell, taking counter and adapter from 9 to 8.
        cellOption(grid, 1, 1);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertFalse(preview instanceof AlertDialog);
        assertTrue(preview.isShowing());
        cellOption(grid, 0, 0);
        assertEquals("8/9", count());
        assertEquals(8, grid.getAdapter().getCount());

        // Menu item 2 clears every image, bringing counter and adapter to zero.
        menu(2);
        assertEquals("0/9", count());
        assertEquals(0, grid.getAdapter().getCount());
    }
}
