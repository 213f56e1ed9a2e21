package com.dormevio.zhiyue.android.view.activity.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingRongCloundActivity;
import com.dormevio.zhiyue.android.view.activity.vip.PrivateMessageSender;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.okhttplib.a.e;
import com.okhttplib.a_2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

public class CreatorInfoCardTest extends AppTestBase {

    private static <T> T json(String text, Class<T> type) {
        return GsonHolder.getGson().fromJson(text, type);
    }

    /** D21: the card shows the author; follow is kept by the server; contact opens the chat, call the dialer. */
    @Test
    public void showsAuthorFollowsContactsAndCalls() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View root = activity.getLayoutInflater().inflate(R.layout.creator_info_card, null);
        activity.setContentView(root);
        Article article = json("{\"itemId\":\"i1\",\"creator\":{\"userId\":\"u2\",\"name\":\"周宁\"}}", Article.class);
        final AtomicInteger actions = new AtomicInteger();
        CreatorInfoCard card = new CreatorInfoCard(root, new CardMetaAtom("i1", article, null, 0), actions::incrementAndGet);
        card.bindUserInfo(activity, false, "u2", json("{\"name\":\"周宁\",\"level\":3,\"gender\":\"1\","
                + "\"region\":{\"name\":\"东城\"},\"addr\":\"幸福里\",\"following\":0}", UserInfo.class),
                json("{\"name\":\"周宁\",\"phone\":\"13800000002\",\"address\":\"幸福里\"}", ArticleCreatorInfo.class));

        assertEquals("周宁", ((TextView) root.findViewById(R.id.creatorName_and_gender)).getText().toString());
        assertEquals("Lv.3", ((TextView) root.findViewById(R.id.tv_user_level_or_role)).getText().toString());
        assertEquals("东城-幸... ", ((TextView) root.findViewById(R.id.address_creator_and_post_time)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_contact_creator).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lay_call_creator).getVisibility());

        root.findViewById(R.id.btn_follow_creator).performClick();
        waitFor(() -> root.findViewById(R.id.lay_call_creator).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.layout_contact_creator).getVisibility());
        assertEquals(1, actions.get());
        JsonArray follows = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1").getAsJsonArray("follows");
        assertTrue(follows.contains(new JsonPrimitive("u2")));

        root.findViewById(R.id.lay_call_creator).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChattingRongCloundActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800000002", chat.getStringExtra(PrivateMessageSender.CONTACT_PHONE));

        root.findViewById(R.id.btn_call_creator).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** The follow rule: an unknown user cannot be followed, and the caller's record is left as it was. */
    @Test
    public void unknownUserRefused() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        final a_2[] reply = new a_2[1];
        app.getZhiyueModel().followUser("u404", new e<ActionMessage>() {
            @Override
            public Class<ActionMessage> parserResultBean() {
                return ActionMessage.class;
            }

            @Override
            public void onResponse(a_2 response) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        assertEquals(1, ((ActionMessage) reply[0].getData()).getCode());
        assertFalse(StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1").has("follows"));
    }
}
