/*
 * A Robolectric test for ImgViewerActivity. It waits for the downloaded file and its decoded
 * drawable, then sends a tap and polls until the viewer finishes.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.imagezoom.ImageViewTouch;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** The image viewer downloads the original image, shows it, and a tap closes it. */
public class ImageViewerTest extends AppTestBase {

    @Test
    public void downloadsShowsAndTapCloses() throws Exception {
        final ImgViewerActivity viewer = Robolectric.buildActivity(ImgViewerActivity.class,
                new Intent(app, ImgViewerActivity.class).putExtra("img", server.getBaseUrl() + "image/share-1"))
                .setup().get();
        // The download runs asynchronously and sets target.path when the file is written; the file
        // must be non-empty.
        waitFor(() -> viewer.target.path != null);
        assertTrue(new File(viewer.target.path).length() > 0);
        ImageViewTouch image = (ImageViewTouch) viewer.findViewById(R.id.img_viewer_image);
        // The downloaded file is decoded and shown.
        waitFor(() -> image.getDrawable() != null);

        assertFalse(viewer.isFinishing());
        // A down and an up at the same point 50 ms apart form a tap. The close happens later, so
        // each poll sleeps 100 ms to let time pass.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> {
            SystemClock.sleep(100);
            return viewer.isFinishing();
        });
    }
}
