package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile: load, title fade on scroll, back; failure and retry; a blocked user; one's own. */
public class OtherUserInfoTest extends AppTestBase {

    private OtherUserInfoActivity open(String userId) {
        Intent intent = new Intent(app, OtherUserInfoActivity.class).putExtra("userId", userId);
        // setup() runs create, start and resume, so the profile request is already under way when
        // this returns.
        return Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void loadsFadesTitleAndGoesBack() throws Exception {
        final OtherUserInfoActivity screen = open("u1");
        final ListView list = screen.listView.getRefreshableView();
        // The list adapter only reaches 21 rows once u1's profile has loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        assertEquals("林晓", screen.tvTitle.getText().toString());
        assertEquals(View.GONE, screen.loadFailView.getVisibility());
        View header = screen.profileController.getHeaderView();
        // Header tags put the count and the word on separate lines.
        assertEquals("23\n话题", ((TextView) header.findViewById(R.id.tv_loph_subject_tag)).getText().toString());
        assertEquals("1\n评论", ((TextView) header.findViewById(R.id.tv_loph_comment_tag)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ou_bottom).getVisibility());
        // Before any scrolling, the title bar background is fully transparent.
        assertEquals(0, screen.titleBar.getBackground().getAlpha());
        // A 50 pixel scroll gives an alpha strictly between 0 and 255. Eight more scrolls of 60
        // (480 more pixels) reach 255, so the alpha grows with the scroll offset and stops at
        // full.
        list.scrollListBy(50);
        shadowOf(Looper.getMainLooper()).idle();
        int alpha = screen.titleBar.getBackground().getAlpha();
        assertTrue("alpha " + alpha, alpha > 0 && alpha < 255);
        for (int i = 0; i < 8; i++) {
            list.scrollListBy(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(255, screen.titleBar.getBackground().getAlpha());
        screen.findViewById(R.id.btn_ou_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failsThenRetries() throws Exception {
        final OtherUserInfoActivity screen = open("u77");
        waitFor(() -> screen.loadFailView.getVisibility() == View.VISIBLE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // A copy of u2's record with id u77 and a new name is added, so the retry finds a user
        // that did not exist before.
        JsonObject user = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u2").deepCopy();
        user.addProperty("userId", "u77");
        user.addProperty("name", "新人");
        server.data.getAsJsonArray("users").add(user);
        // Tapping the fail view loads again; success shows the new name and hides the fail view.
        screen.loadFailView.performClick();
        waitFor(() -> "新人".equals(screen.tvTitle.getText().toString()));
        assertEquals(View.GONE, screen.loadFailView.getVisibility());
    }

    @Test
    public void blockedUserIsNotShown() throws Exception {
        // u1 blocked u3: u3 sees u1 as a blocked profile.
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u3");
        // The session is switched to u3 and the user fetched again before the profile is opened.
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        final OtherUserInfoActivity screen = open("u1");
        // The activity sets blocked once the server reports the viewer is blocked; the title still
        // shows the name.
        waitFor(() -> screen.blocked);
        assertEquals("林晓", screen.tvTitle.getText().toString());
        // A blocked profile keeps the title bar transparent and hides the bottom bar.
        assertEquals(0, screen.titleBar.getBackground().getAlpha());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_ou_bottom).getVisibility());
        // No activities request is made for a blocked profile.
        for (StandInServer.Call call : server.calls) {
            assertFalse(call.path.equals("user/activities"));
        }
        // One's own profile has no bottom bar (no message to oneself).
        final OtherUserInfoActivity own = open("u3");
        // For one's own profile, the bottom bar stays hidden once loading is done.
        waitFor(() -> own.profileController != null);
        assertEquals(View.GONE, own.findViewById(R.id.ll_ou_bottom).getVisibility());
    }
}
