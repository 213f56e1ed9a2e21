package com.dormevio.zhiyue.android.view.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class BaseTougaoActivityTest extends AppTestBase {

    private AlertDialog openMenu(BaseTougaoActivity activity) {
        activity.findViewById(R.id.btn_tougao_image).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** D7: the image menu takes a photo, picks an image (which is then shown), or clears it. */
    @Test
    public void imageMenuTakesPicksAndClears() {
        BaseTougaoActivity activity = Robolectric.buildActivity(BaseTougaoActivity.class).setup().get();

        AlertDialog menu = openMenu(activity);
        shadowOf(menu).clickOnItem(0);
        assertFalse(menu.isShowing());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(openMenu(activity)).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("file:///sdcard/DCIM/1.jpg");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, activity.imageUri);

        shadowOf(openMenu(activity)).clickOnItem(2);
        assertNull(activity.imageUri);
        assertNull(activity.imageView.getDrawable());
    }
}
