package com.dormevio.zhiyue.android.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** E10: the help tag picker. */
public class HelpTagSelectorTest extends AppTestBase {

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1800);
    }

    /** The tag at the index of the group at the index, as drawn. */
    static View tag(HelpTagSelectorActivity a, int group, int index) {
        ListView list = (ListView) a.findViewById(R.id.list_tag_group);
        layout(list);
        GridView grid = (GridView) list.getChildAt(group).findViewById(R.id.gv_hutsi_tag);
        return grid.getChildAt(index);
    }

    @Test
    public void pickOneTagAndSubmit() throws Exception {
        final HelpTagSelectorActivity a = Robolectric.buildActivity(HelpTagSelectorActivity.class).setup().get();
        waitFor(() -> a.groupAdapter.getCount() == 2);
        assertFalse(a.confirmButton.isEnabled());

        tag(a, 0, 1).performClick();
        assertEquals("t2", a.tagId);
        assertEquals("育儿", a.tagName);
        assertEquals("g1", a.sortId);
        assertTrue(a.confirmButton.isClickable());
        tag(a, 1, 0).performClick();
        assertEquals("t4", a.tagId);
        assertEquals("g2", a.sortId);
        assertTrue(tag(a, 1, 0).isActivated());
        assertFalse(tag(a, 0, 1).isActivated());
        tag(a, 1, 0).performClick();
        assertEquals("", a.tagId);
        assertFalse(a.confirmButton.isClickable());

        // Not signed in: the server refuses and the picker stays.
        tag(a, 0, 0).performClick();
        a.confirmButton.performClick();
        waitFor(() -> "unknown user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        tag(a, 0, 0).performClick();
        tag(a, 0, 0).performClick();
        a.confirmButton.performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("t1", StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1")
                .getAsJsonObject("helpTag").get("tagId").getAsString());
    }

    @Test
    public void closeFinishes() {
        HelpTagSelectorActivity a = Robolectric.buildActivity(HelpTagSelectorActivity.class).setup().get();
        a.findViewById(R.id.btn_tag_close).performClick();
        assertTrue(a.isFinishing());
    }
}
