/*
 * Drives the help tag picker under Robolectric. u1 is signed in with a device header, u1's own
 * profile is opened, and the hint on its tag row is clicked; the picker is then built from the
 * intent that click started for a result. Tags drawn in the picker's grouped grid are clicked,
 * checking which tag, name and group are held, which cell is activated and when confirm works,
 * before one tag is confirmed and its name is found on a newly built profile. The other help tests
 * reuse the static layout and tag helpers.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The help tag picker, from the own profile's tag row; the tag then shows there. */
public class HelpTagSelectorTest extends AppTestBase {

    /**
     * Measures and lays the view out at a fixed 1080 by 1800 pixels so that list and grid adapters
     * create their child rows; without a layout pass, getChildAt would find no rows to click.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1800);
    }

    /** The tag at the index of the group at the index, as drawn. */
    static View tag(HelpTagSelectorActivity a, int group, int index) {
        // The list is laid out again on each call so that rows rebound after a click are current;
        // group indexes the drawn rows of the list and index indexes the cells of that row's grid.
        ListView list = (ListView) a.findViewById(R.id.list_tag_group);
        layout(list);
        GridView grid = (GridView) list.getChildAt(group).findViewById(R.id.gv_hutsi_tag);
        return grid.getChildAt(index);
    }

    /** u1's own profile once its tag row shows the text. */
    View profileText(String text) throws Exception {
        // A new profile activity is built on each call, so its tag row shows whatever the model
        // holds at that moment.
        Activity profile = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent(app, OtherUserInfoActivity.class).putExtra("userId", "u1")).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The decor view is laid out again on each poll because the text can arrive later;
        // findViewsWithText appends views whose text contains the given text, so the loop stops at
        // the first poll that finds one.
        waitFor(() -> {
            layout(profile.getWindow().getDecorView());
            profile.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    @Test
    public void pickOneTagAndSubmit() throws Exception {
        // The device header and the remote user and clip queries come first, so the profile opened
        // next loads as u1's own.
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        app.getZhiyueModel().queryAppClips(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        View hint = profileText("点亮社区热心人");
        hint.performClick();
        // Only the intent the hint started for a result is taken; a fresh picker is built from it
        // so it runs with the same extras.
        Intent asked = shadowOf((Activity) hint.getContext()).getNextStartedActivityForResult().intent;
        final HelpTagSelectorActivity a = Robolectric.buildActivity(HelpTagSelectorActivity.class, asked).setup().get();
        waitFor(() -> a.groupAdapter.getCount() == 2);
        assertFalse(a.confirmButton.isEnabled());

        // Group 0, cell 1 holds t2 "育儿" in group g1, so all three fields follow from this one
        // click.
        tag(a, 0, 1).performClick();
        assertEquals("t2", a.tagId);
        assertEquals("育儿", a.tagName);
        assertEquals("g1", a.sortId);
        assertTrue(a.confirmButton.isClickable());
        // A tag in another group replaces the choice, and only the new cell is activated, so one
        // tag is held across all groups.
        tag(a, 1, 0).performClick();
        assertEquals("t4", a.tagId);
        assertEquals("g2", a.sortId);
        assertTrue(tag(a, 1, 0).isActivated());
        assertFalse(tag(a, 0, 1).isActivated());
        // Clicking the chosen tag again clears tagId to an empty string and makes confirm
        // unclickable.
        tag(a, 1, 0).performClick();
        assertEquals("", a.tagId);
        assertFalse(a.confirmButton.isClickable());

        tag(a, 0, 0).performClick();
        a.confirmButton.performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The profile must now show "修理", the tag picked at group 0, cell 0, so the choice reached
        // the server and was read back.
        profileText("修理");
    }
}
