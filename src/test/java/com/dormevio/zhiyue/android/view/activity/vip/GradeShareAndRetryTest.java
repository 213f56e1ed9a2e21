/*
 * Opens the grade share dialog from the "me" tab, sends it on to the share picker, and reads the
 * text that the first share target gets.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The grade share of the "me" tab opens the share picker (the popup that retries a queued commit: MyCardTest). */
public class GradeShareAndRetryTest extends AppTestBase {

    @Test
    public void gradeShareOpensThePicker() throws Exception {
        meRow("分享等级");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserGradeShareDialog);
        dialog.findViewById(R.id.btn_dugs_share).performClick();
        assertFalse(dialog.isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) picker.findViewById(R.id.ll_dsp_items);
        assertTrue(items.getChildCount() > 0);
        items.getChildAt(0).performClick();
        assertFalse(picker.isShowing());
        // The started activity wraps the send intent in its EXTRA_INTENT extra, as a chooser
        // intent does, so the subject and text are read from the inner intent.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("升级啦", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the grade sentence, then the grade page, then the image URL on the test
        // server sized 640 by 640, all joined by single spaces.
        assertEquals("我升到了3级 http://127.0.0.1/grade/3 " + server.getBaseUrl() + "image/img1?w=640&h=640",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
