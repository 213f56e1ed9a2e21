/*
 * Opens u1's message centre against the test server and follows each row to the screen it starts,
 * checking the extras that screen receives. Most tests seed the server data first and then call
 * openAsU1(), which signs in as u1 and waits for an exact row count. The helpers tap() and
 * tapButton() build a fresh row view, click it or its action button, and take the next activity
 * the centre started. Other tests cover a post made through the app by a followed user, a device
 * with no known user, and taps on a sender's name.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.activity.article.ArticlePostsListActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.promotion.RedPacketReceiveDetailActivity;
import com.google.gson.JsonParser;

import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** The message centre's rows of u1 open what each message is about. */
public class MessageCenterTest extends AppTestBase {

    /**
     * Set by openAsU1() or by a test itself. tap() and tapButton() rely on both before they are
     * used.
     */
    private VipMessageCenterActivity screen;
    private ListView list;

    /**
     * getNextStartedActivity() takes the intent off Robolectric's queue, so each tap has to be
     * read before the next one.
     */
    private Intent tap(int row) {
        list.getAdapter().getView(row, null, list).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private Intent tapButton(int row) {
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_im_action).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** u1's message centre, once it lists the rows. */
    private void openAsU1(int rows) throws Exception {
        // Without this header the server knows no user, which is the case unknownUserIsRefused
        // relies on.
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        screen = Robolectric.buildActivity(VipMessageCenterActivity.class).setup().get();
        list = (ListView) screen.findViewById(R.id.lv_avmc_list);
        waitFor(() -> list.getAdapter().getCount() == rows);
    }

    /** Each row opens its target; the order and product rows (with records of the test's own) show their fields. */
    @Test
    public void rowsOpenTheirTargets() throws Exception {
        // The order and shop product are added before the centre opens, so the detail screens that
        // rows 5 and 6 start have records to show.
        server.data.getAsJsonArray("orders").add(JsonParser.parseString("{orderId:o6,status:3,tagName:已完成,time:1700049600,"
                + "buyer:吴桐,amount:'52',item:{itemId:sp9,title:西街面馆},data:{tel:'13900000006'},products:[]}"));
        server.data.getAsJsonArray("shopProducts").add(JsonParser.parseString("{id:item9,itemId:sp9,name:桂花糕,price:'12',"
                + "description:当天现做,images:['http://127.0.0.1:1/i9.jpg'],createTime:1,online:true,top:false,editable:true,category:food}"));
        openAsU1(9);
        String base = server.getBaseUrl();

        // A row and its action button open the same notice, with share=0 and action=1 appended to
        // the web address.
        assertEquals("http://127.0.0.1/notice/1?share=0&action=1", tap(0).getStringExtra(SimpleBorwser.URL));
        assertEquals("http://127.0.0.1/notice/1?share=0&action=1", tapButton(0).getStringExtra(SimpleBorwser.URL));
        assertEquals(base + "h5/article/art7?share=0&action=1", tap(1).getStringExtra(SimpleBorwser.URL));
        // The tabloid row's address gets no share or action parameters, unlike the article rows.
        assertEquals(base + "h5/tabloid/tab3/art8", tap(2).getStringExtra(SimpleBorwser.URL));

        Intent posts = tap(3);
        assertEquals(ArticlePostsListActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("u1", posts.getStringExtra(ArticlePostsListActivity.EXTRA_USER_ID));
        assertEquals("2026-12-11", posts.getStringExtra(ArticlePostsListActivity.EXTRA_DATE));
        assertEquals("10000", posts.getStringExtra(ArticlePostsListActivity.EXTRA_CLIP_ID));
        // The posts that day, in any clip, of the users u1 follows (u4).
        add("articles", "{id:'a93',title:'好友的新帖',clipId:'104',createTime:'2026-12-11 09:00',creator:{userId:'u4'}}");
        // Only a93 should join the existing post. a94 is from the day before and a95 is by u3, a
        // user u1 does not follow.
        add("articles", "{id:'a94',title:'前一天的帖',createTime:'2026-12-10 09:00',creator:{userId:'u4'}}");
        add("articles", "{id:'a95',title:'陌生人的帖',createTime:'2026-12-11 10:00',creator:{userId:'u3'}}");
        Map<String, View> rows = rows(screen(posts));
        assertEquals("[东门早市开张, 好友的新帖]", rows.keySet().toString());
        rows.get("好友的新帖").performClick();
        assertEquals("a93", shadowOf(screen).getNextStartedActivity().getStringExtra(ArticleActivityFrame.ARTICLE_ID));

        assertEquals(base + "h5/article/c5?share=0&action=1", tap(4).getStringExtra(SimpleBorwser.URL));

        Intent order = tap(5);
        assertEquals(OrderPlacedDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o6", order.getStringExtra(OrderPlacedDetailActivity.EXTRA_ORDER_ID));
        assertEquals(1, order.getIntExtra(OrderPlacedDetailActivity.EXTRA_FROM, 0));
        // Only a tap on the row sets EXTRA_FROM to 1. The action button starts the same screen
        // with no EXTRA_FROM at all.
        assertFalse(tapButton(5).hasExtra(OrderPlacedDetailActivity.EXTRA_FROM));
        // The time 1700049600 is read as epoch seconds and shown as a calendar day. It falls at
        // midday UTC, so the expected day holds across common time zones.
        showing(order, "店铺：西街面馆", "买家：吴桐", "金额：52", "状态：已完成", "时间：2023-11-15", "联系电话：13900000006");

        Intent product = tap(6);
        assertEquals(OrderProductDetailInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("item9", product.getStringExtra(OrderProductDetailInfoActivity.EXTRA_ITEM_ID));
        // The product's image is placed as the last child of the column that holds the title.
        View title = shown(showing(product, "商品：桂花糕", "价格：¥12", "描述：当天现做"), "商品：桂花糕");
        ViewGroup column = (ViewGroup) title.getParent();
        assertTrue(column.getChildAt(column.getChildCount() - 1) instanceof android.widget.ImageView);

        Intent redPacket = tap(7);
        assertEquals(RedPacketReceiveDetailActivity.class.getName(), redPacket.getComponent().getClassName());
        assertEquals("rp1", redPacket.getStringExtra(RedPacketReceiveDetailActivity.EXTRA_RED_PACKET_ID));
        // Adding u3 as a receiver makes the detail list show two receivers, each row with its
        // amount in yuan.
        StandInServer.find(server.data.getAsJsonArray("redPackets"), "redPacketId", "rp1").getAsJsonArray("receivers")
                .add(JsonParser.parseString("{userId:'u3',amount:'0.50'}"));
        rows = rows(screen(redPacket));
        assertEquals("[林晓 1.50元, 陈默 0.50元]", rows.keySet().toString());
        rows.get("陈默 0.50元").performClick();
        assertEquals("u3", shadowOf(screen).getNextStartedActivity().getStringExtra("userId"));
        TextView text = (TextView) list.getAdapter().getView(7, null, list).findViewById(R.id.tv_im_text);
        // The first clickable span in row 7's text opens u2's profile page in the built-in
        // browser.
        ClickableSpan span = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0];
        span.onClick(text);
        assertEquals("http://127.0.0.1/profile/u2?share=0&action=1",
                shadowOf(screen).getNextStartedActivity().getStringExtra(SimpleBorwser.URL));

        Intent topic = tap(8);
        assertEquals(TopicListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("s3", topic.getStringExtra(TopicListActivity.EXTRA_SUBJECT_ID));
        assertEquals("102", topic.getStringExtra(TopicListActivity.EXTRA_CLIP_ID));
        // The topic screen is told where it was opened from through the literal "other".
        assertEquals("other", topic.getStringExtra(TopicListActivity.EXTRA_FROM));

        // The article, tabloid, contribution, product and red-packet taps were logged from the system user centre.
        waitFor(() -> server.log("log/action").size() == 5);
        // Log entries are keyed by the id of what was opened, so only the last type of each id is
        // kept. Each entry must still carry MESSAGE_NOTICE.
        Map<String, String> types = new java.util.HashMap<>();
        for (Map<String, String> log : server.log("log/action")) {
            types.put(log.get("id"), log.get("type"));
            assertEquals("MESSAGE_NOTICE", log.get("entry"));
        }
        assertEquals("UNKNOW", types.get("art7"));
        assertEquals("NORMAL", types.get("c5"));
        assertEquals("PRODUCT", types.get("item9"));
        assertEquals("UNKNOW", types.get("rpitem1"));
        assertEquals("user_center_system", server.log("log/action").get(0).get("source"));

        screen.findViewById(R.id.btn_avmc_back).performClick();
        // The back button ends the screen with result code 1.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** u4, signed in with its password, posts in the topic tab; u1's friend-update row of the day lists the post. */
    @Test
    public void friendsPostFromTheAppIsListed() throws Exception {
        // Clip 104 is given columnType 19 before the home screen loads, so footer tab 3 shows the
        // topic tab used for posting.
        StandInServer.find(server.data.getAsJsonArray("clips"), "id", "104").addProperty("columnType", 19);
        android.app.Activity home = home(null);
        ViewGroup footer = home.findViewById(R.id.nav_fix_footer);
        footer.getChildAt(4).performClick();
        // Footer tab 4 holds the sign-in, so u4 is signed in before the post is made.
        logIn(home, "u4");
        footer.getChildAt(3).performClick();
        waitFor(() -> ((TextView) home.findViewById(R.id.topic_title)).getText().length() > 0);
        home.findViewById(R.id.topic_entry).performClick();
        android.app.Activity post = screen(shadowOf(home).getNextStartedActivity());
        ((TextView) post.findViewById(R.id.post_title)).setText("早市新摊位");
        post.findViewById(R.id.btn_submit).performClick();
        waitFor(post::isFinishing);
        // Setting the friend-update message's day to today in the device's zone points row 3 at
        // the day of the new post, so only that post is listed.
        StandInServer.find(server.data.getAsJsonArray("messages"), "id", "m4").getAsJsonObject("friendArticleUpdate")
                .addProperty("updateDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        openAsU1(9);
        assertEquals("[早市新摊位]", rows(screen(tap(3))).keySet().toString());
    }

    /** A device without a known user gets no messages, and a toast. */
    @Test
    public void unknownUserIsRefused() throws Exception {
        // No device id header is set here, so the server finds no user for the request.
        screen = Robolectric.buildActivity(VipMessageCenterActivity.class).setup().get();
        waitFor(() -> "获取失败用户不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_avmc_list)).getAdapter().getCount());
    }

    /** A sender's name opens their profile, and so does a row about a user. */
    @Test
    public void senderOpensTheProfile() throws Exception {
        com.google.gson.JsonArray messages = server.data.getAsJsonArray("messages");
        com.google.gson.JsonObject sender = new com.google.gson.JsonObject();
        sender.addProperty("userId", "u2");
        sender.addProperty("name", "周宁");
        // Message 1 gets sender u2, whose name then shows in its row and opens that user's
        // profile.
        messages.get(1).getAsJsonObject().add("user", sender);
        // The copies keep message 0 and the first sender object unchanged. Without them, the edits
        // would also land on those objects.
        com.google.gson.JsonObject follow = messages.get(0).getAsJsonObject().deepCopy();
        follow.addProperty("id", "m99");
        follow.addProperty("type", 8);
        follow.add("user", sender.deepCopy());
        messages.add(follow);
        openAsU1(10);
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_im_sender);
        assertEquals("周宁", name.getText().toString());
        name.performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u2", profile.getStringExtra("userId"));
        // The added copy m99 is the last row, index 9. Both its row tap and its sender name open
        // u2's profile.
        assertEquals("u2", tap(9).getStringExtra("userId"));
        list.getAdapter().getView(9, null, list).findViewById(R.id.tv_im_sender).performClick();
        assertEquals("u2", shadowOf(screen).getNextStartedActivity().getStringExtra("userId"));
    }
}
