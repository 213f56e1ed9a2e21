/*
 * Robolectric tests for the about page and the share screen it opens. AboutActivity is built and
 * the test waits until its share button has a click listener, because share info arrives
 * asynchronously. The Intent started by that click is then fed to a new ShareActivity. Each test
 * then clicks through ShareActivity and checks what it starts, which image it selects and how its
 * views change visibility, or whether it finishes.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The about page and the share screen. */
public class AboutShareTest extends AppTestBase {

    /** From the "me" tab; a tap on the name shows the channel; the share button works once the share info is in. */
    @Test
    public void aboutRevealsAndShares() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, meRow("关于")).setup().get();
        TextView channel = (TextView) about.findViewById(R.id.about_channel);
        assertEquals(View.GONE, channel.getVisibility());
        about.findViewById(R.id.about_name).performClick();
        assertEquals(View.VISIBLE, channel.getVisibility());
        assertEquals("official", channel.getText().toString());

        // The share button only gets its listener after the share info has loaded. Clicking
        // earlier would start nothing, so the test polls first.
        waitFor(() -> about.shareButton.hasOnClickListeners());
        about.shareButton.performClick();
        // Robolectric records activities that are started instead of launching them, so the next
        // started Intent is the one the button produced.
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }

    /**
     * Builds AboutActivity without an intent, waits for share info, taps share and builds
     * ShareActivity from the recorded Intent. The share screen therefore gets exactly the extras
     * the about page put on it.
     */
    private ShareActivity openShare() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> about.shareButton.hasOnClickListeners());
        about.shareButton.performClick();
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
    }

    /** A tap on the preview offers the images; the chosen one goes with the share. */
    @Test
    public void chooseImageAndShare() throws Exception {
        ShareActivity screen = openShare();
        assertEquals("身边的新鲜事都在这里", ((EditText) screen.findViewById(R.id.share_text)).getText().toString());
        // The first image, "share-1", is selected before the user picks anything.
        assertEquals("share-1", screen.selectedImageId);
        screen.findViewById(R.id.share_preview).performClick();
        LinearLayout list = (LinearLayout) screen.findViewById(R.id.share_image_list);
        assertEquals(3, list.getChildCount());
        // While the image list is open the share content is hidden; tapping an image shows it
        // again and hides the selector.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.share_content).getVisibility());
        list.getChildAt(2).performClick();
        assertEquals("share-3", screen.selectedImageId);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.share_content).getVisibility());
        assertEquals(View.INVISIBLE, screen.imageSelectorView.getVisibility());

        screen.findViewById(R.id.share_send).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The send button starts a chooser whose EXTRA_INTENT holds the actual send Intent with
        // the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the edited message, a space, the base URL plus "share/app", another space,
        // and then a link that names the chosen image, here "image/share-3".
        assertTrue(text, text.startsWith("身边的新鲜事都在这里 " + server.getBaseUrl() + "share/app "));
        assertTrue(text, text.contains("image/share-3"));
        assertTrue(screen.isFinishing());
    }

    /** Cancel closes the screen without sharing. */
    @Test
    public void cancelCloses() throws Exception {
        ShareActivity screen = openShare();
        screen.findViewById(R.id.share_cancel).performClick();
        assertTrue(screen.isFinishing());
        // Null means cancel started no activity at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Touching the screen puts the keyboard away. */
    @Test
    public void touchHidesKeyboard() throws Exception {
        ShareActivity screen = openShare();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                app.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(screen.findViewById(R.id.share_text), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // An ACTION_DOWN at (10, 10) on the root view is enough to hide the soft keyboard; no
        // ACTION_UP follows.
        screen.findViewById(R.id.share_root).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        org.junit.Assert.assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
