/*
 * Tests the creator card on article screens: each test edits the server's JSON data, opens a
 * screen with feedArticle, waits until the author's name is bound, and then reads the card's views
 * and the server's records. Following is checked on both sides: the card swaps its contact control
 * for the call control, and the server stores the follow. The last test sends a follow request
 * through the model alone, with no screen, and captures the callback's reply.
 */
package com.dormevio.zhiyue.android.view.activity.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.article.ArticleSecondHandActivity;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingRongCloundActivity;
import com.dormevio.zhiyue.android.view.activity.vip.PrivateMessageSender;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.okhttplib.a.e;
import com.okhttplib.a_2;

import org.junit.Test;

public class CreatorInfoCardTest extends AppTestBase {

    /** The forum article's card shows its author; follow is kept by the server; contact opens the chat, call the dialer. */
    @Test
    public void showsAuthorFollowsContactsAndCalls() throws Exception {
        // The author's record is edited before the screen opens, so the card's first load already
        // carries the level and address asserted below.
        JsonObject u2 = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u2");
        u2.addProperty("level", 3);
        u2.addProperty("addr", "幸福里");
        Activity activity = feedArticle("device-of-u1", "周末跳蚤市场招募摊主");
        View root = activity.findViewById(R.id.creator_card);
        TextView name = (TextView) root.findViewById(R.id.creatorName_and_gender);
        // The name shows that the author is bound; reading the other views before it appears could
        // find them still empty.
        waitFor(() -> "周宁".equals(name.getText().toString()));
        assertEquals("Lv.3", ((TextView) root.findViewById(R.id.tv_user_level_or_role)).getText().toString());
        // Worked example of the address format: the three-character address set above shows only
        // its first character, then "... " with a trailing space, after the district prefix and a
        // dash.
        assertEquals("东城-幸... ", ((TextView) root.findViewById(R.id.address_creator_and_post_time)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_contact_creator).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lay_call_creator).getVisibility());

        // Following is what swaps the two controls; the swap is awaited rather than asserted at
        // once, as it is not done when performClick returns.
        root.findViewById(R.id.btn_follow_creator).performClick();
        waitFor(() -> root.findViewById(R.id.lay_call_creator).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.layout_contact_creator).getVisibility());
        // The follow must be stored in the signed-in user's record on the server, not only shown
        // on the card.
        JsonArray follows = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1").getAsJsonArray("follows");
        assertTrue(follows.contains(new JsonPrimitive("u2")));

        // After following, tapping the call layout itself opens the chat screen; the dial button
        // is a separate target.
        root.findViewById(R.id.lay_call_creator).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChattingRongCloundActivity.class.getName(), chat.getComponent().getClassName());
        // This number is the phone in the article's creator info; the next test removes it to
        // reach the fallback.
        assertEquals("13800000002", chat.getStringExtra(PrivateMessageSender.CONTACT_PHONE));

        root.findViewById(R.id.btn_call_creator).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** On an article without a contact phone, call dials its author's phone on record. */
    @Test
    public void callWithoutContactPhoneDialsAuthor() throws Exception {
        // With the article's phone removed, the call must fall back to the author's record, whose
        // number is set to a different value so the two sources cannot be mistaken.
        StandInServer.find(server.data.getAsJsonArray("articles"), "id", "a20").getAsJsonObject("creatorInfo").remove("phone");
        StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u2").addProperty("phone", "13900000002");
        Activity activity = feedArticle("device-of-u1", "周末跳蚤市场招募摊主");
        TextView name = (TextView) activity.findViewById(R.id.creatorName_and_gender);
        waitFor(() -> "周宁".equals(name.getText().toString()));
        // performClick runs the listener even while the button's layout is hidden, so no follow is
        // needed before calling.
        activity.findViewById(R.id.btn_call_creator).performClick();
        assertEquals("tel:13900000002", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The creator card on the second-hand screen, which a card of a second-hand clip opens: the author shows, the contact controls do not. */
    @Test
    public void secondHandScreenHidesContact() throws Exception {
        // The clip gets template 26, and the feed card is tied to it by clipId with its subject
        // removed; the instanceof check below confirms that this opens the second-hand screen.
        StandInServer.find(server.data.getAsJsonArray("clips"), "id", "107").addProperty("template", "26");
        JsonObject card = StandInServer.find(server.data.getAsJsonArray("feed"), "kid", "k4").getAsJsonObject("atom").getAsJsonObject("article");
        card.remove("subject");
        card.addProperty("clipId", "107");
        Activity activity = feedArticle("device-of-u1", "周末跳蚤市场招募摊主");
        assertTrue(activity instanceof ArticleSecondHandActivity);
        TextView name = (TextView) activity.findViewById(R.id.creatorName_and_gender);
        waitFor(() -> "周宁".equals(name.getText().toString()));
        // Both controls stay hidden here even though the viewer has not followed the author.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_contact_creator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_call_creator).getVisibility());
    }

    /** The follow rule: an unknown user cannot be followed, and the caller's record is left as it was. */
    @Test
    public void unknownUserRefused() throws Exception {
        // No screen sends the request here, so the device header and user query are set up
        // directly, making the follow come from u1.
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        // A one-element array lets the anonymous callback hand its reply to the test thread, since
        // a local variable cannot be reassigned from inside it.
        final a_2[] reply = new a_2[1];
        app.getZhiyueModel().followUser("u404", new e<ActionMessage>() {
            @Override
            public Class<ActionMessage> parserResultBean() {
                // The class returned here matches the cast applied to the reply's data below.
                return ActionMessage.class;
            }

            @Override
            public void onResponse(a_2 response) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        // The refusal is read from the message code, and the follow list, compared as serialized
        // JSON, must still hold exactly the single seeded id: an added id, a duplicate or a
        // reorder would fail.
        assertEquals(1, ((ActionMessage) reply[0].getData()).getCode());
        assertEquals("[\"u4\"]", StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1").get("follows").toString());
    }
}
