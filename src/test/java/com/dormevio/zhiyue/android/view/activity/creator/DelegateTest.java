/*
 * Taps the home screen's bottom bar and checks that each tab shows its own frame and hides the
 * other, with the topic tab's load failure ending in a toast.
 */
package com.dormevio.zhiyue.android.view.activity.creator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DelegateTest extends AppTestBase {

    /** Home hands each tab's views to its delegate: a tap shows one tab's views, hides the other's; a delegate's failure is toasted. */
    @Test
    public void tabsShowTheirViewsAndToast() throws Exception {
        // Clip 104 gets column type 19 and the subjects list is emptied; with this data the fourth
        // button opens the topic frame and its load fails.
        StandInServer.find(server.data.getAsJsonArray("clips"), "id", "104").addProperty("columnType", 19);
        server.data.add("subjects", new JsonArray());
        Activity home = home("device-of-u1");
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.nav_fix_footer);
        bar.getChildAt(3).performClick();
        assertTrue(home.findViewById(R.id.main_frame_topic).isShown());
        assertFalse(home.findViewById(R.id.district_manager).isShown());
        // The toast is awaited because the load finishes after the click, while the frame switch
        // is already visible when performClick returns.
        waitFor(() -> "话题加载失败".equals(ShadowToast.getTextOfLatestToast()));
        bar.getChildAt(0).performClick();
        assertFalse(home.findViewById(R.id.main_frame_topic).isShown());
        assertTrue(home.findViewById(R.id.district_manager).isShown());
    }
}
