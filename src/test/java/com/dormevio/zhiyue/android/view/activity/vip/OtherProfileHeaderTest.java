package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.ImgViewerActivity;
import com.dormevio.zhiyue.android.view.activity.InternalBrowser;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingNavigator;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingRongCloundActivity;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The profile header of another user (u2) as the signed-in u1 sees it. */
public class OtherProfileHeaderTest extends AppTestBase {

    /**
     * Both fields are replaced on every open call, so after a reopen, header points into the new
     * activity and not the old one.
     */
    private OtherUserInfoActivity screen;
    private View header;

    /**
     * Tests add fields to the returned object before opening a screen, and read it after clicks to
     * see what the app sent.
     */
    private JsonObject user(String id) {
        return StandInServer.find(server.data.getAsJsonArray("users"), "userId", id);
    }

    /**
     * The default case is the viewer on device "device-of-u1" looking at u2.
     */
    private void open() throws Exception {
        open("device-of-u1", "u2");
    }

    private void open(String device, String userId) throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", device);
        // The signed-in user is fetched from the server under the new header before the activity
        // is built, so the screen sees that viewer.
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        Intent intent = new Intent(app, OtherUserInfoActivity.class).putExtra("userId", userId);
        // setup() drives the activity through create, start and resume, so its load starts before
        // get() returns.
        screen = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        // The profile controller is only set once the profile has loaded asynchronously, so the
        // header can be read only after this wait.
        waitFor(() -> screen.profileController != null);
        header = screen.profileController.getHeaderView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the oldest start not yet consumed, or null when none is left.
     */
    private Intent next() {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void headerShowsUserAndOpensPages() throws Exception {
        // Makes u3 a follower of u2 before opening, so the header shows one follower and the
        // followers page lists u3.
        user("u3").add("follows", new com.google.gson.JsonArray());
        user("u3").getAsJsonArray("follows").add("u2");
        open();
        assertEquals("周宁", text(header, R.id.tv_loph_name_and_gender));
        // The expected text uses the app's own formatJoinDays on the same timestamp, so the check
        // holds however the day count is worded.
        assertEquals("东城/" + com.dormevio.zhiyue.android.utils.DateUtils.formatJoinDays(1764547200000L), text(header, R.id.tv_loph_addr_and_days));
        assertEquals("粉丝 1", text(header, R.id.tv_loph_followers));
        assertEquals("关注 0", text(header, R.id.tv_loph_following));
        // The posts label puts the count and the word on separate lines.
        assertEquals("5\n帖子", text(header, R.id.tv_loph_posts_tag));
        header.findViewById(R.id.tv_loph_followers).performClick();
        Intent followers = next();
        assertEquals(ProfileFollowActivity.class.getName(), followers.getComponent().getClassName());
        // The followers page is opened with type "1"; the following page below gets "0".
        assertEquals("1", followers.getStringExtra("type"));
        Map<String, View> rows = rows(screen(followers));
        assertEquals("[陈默 粉丝 0]", rows.keySet().toString());
        rows.get("陈默 粉丝 0").performClick();
        assertEquals("u3", next().getStringExtra("userId"));
        // u2's follows are set after the header is built, yet the following page shows u4, so that
        // page reads the server when it opens.
        user("u2").add("follows", JsonParser.parseString("['u4']"));
        header.findViewById(R.id.tv_loph_following).performClick();
        Intent following = next();
        assertEquals("0", following.getStringExtra("type"));
        rows = rows(screen(following));
        // Row keys end with that user's follower count, here 2 for u4.
        assertEquals("[赵阳 粉丝 2]", rows.keySet().toString());
        // u4 has no picture: the profile shows the default avatar.
        rows.get("赵阳 粉丝 2").performClick();
        // The row starts a second OtherUserInfoActivity, which loads u4 by itself and needs its
        // own wait before its header exists.
        OtherUserInfoActivity noPicture = (OtherUserInfoActivity) screen(next());
        waitFor(() -> noPicture.profileController != null);
        android.widget.ImageView avatar = noPicture.profileController.getHeaderView().findViewById(R.id.iv_loph_avatar);
        // The drawable's shadow reports the resource it was inflated from, which shows the default
        // avatar was used.
        assertEquals(R.drawable.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // The posts and comments pages list the user's own, and open their articles.
        add("articles", "{id:'a90',title:'周宁的新帖',clipId:'',creator:{userId:'u2'}}");
        // a91 belongs to u1 but holds a comment by u2, so it must show on u2's comments page and
        // not on the posts page, as the next check asserts.
        add("articles", "{id:'a91',title:'评论过的帖',clipId:'',creator:{userId:'u1'},comments:[{id:'c90',userId:'u2',text:'说得好'}]}");
        header.findViewById(R.id.tv_loph_posts_tag).performClick();
        Intent posts = next();
        assertEquals(OtherProfilePostsActivity.class.getName(), posts.getComponent().getClassName());
        rows = rows(screen(posts));
        assertTrue(rows.containsKey("手工面哪家强") && !rows.containsKey("评论过的帖"));
        rows.get("周宁的新帖").performClick();
        // The article id is passed under ArticleActivityFrame.ARTICLE_ID.
        assertEquals("a90", next().getStringExtra(ArticleActivityFrame.ARTICLE_ID));
        header.findViewById(R.id.tv_loph_comment_tag).performClick();
        Intent comments = next();
        assertEquals(OtherProfileCommentsActivity.class.getName(), comments.getComponent().getClassName());
        rows = rows(screen(comments));
        // A comment row is keyed by the article title followed by the comment text.
        assertEquals("[评论过的帖 说得好]", rows.keySet().toString());
        rows.get("评论过的帖 说得好").performClick();
        assertEquals("a91", next().getStringExtra(ArticleActivityFrame.ARTICLE_ID));
        header.findViewById(R.id.iv_loph_avatar).performClick();
        Intent viewer = next();
        assertEquals(ImgViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping the avatar passes its URL to the image viewer under "img".
        assertEquals("http://127.0.0.1/avatar/u2.jpg", viewer.getStringExtra("img"));
    }

    @Test
    public void followShowsRedPacketNoticeThenUnfollows() throws Exception {
        open();
        // The red packet notice shows up asynchronously, and while it is visible the follow button
        // shows its red packet label.
        waitFor(() -> screen.findViewById(R.id.layout_notice_follow_red_packet).getVisibility() == View.VISIBLE);
        assertEquals("关注领红包", text(screen.getWindow().getDecorView(), R.id.tv_ou_follow));
        // The first tap follows: u2 lands in u1's follows on the server, the label switches and
        // the notice is hidden.
        screen.findViewById(R.id.fl_ou_follow).performClick();
        waitFor(() -> "已关注".equals(text(screen.getWindow().getDecorView(), R.id.tv_ou_follow)));
        assertTrue(user("u1").getAsJsonArray("follows").contains(new JsonPrimitive("u2")));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_notice_follow_red_packet).getVisibility());
        // A second tap unfollows; the checks only require that u2 leaves the list and that the
        // label is no longer the followed one.
        screen.findViewById(R.id.fl_ou_follow).performClick();
        waitFor(() -> !user("u1").getAsJsonArray("follows").contains(new JsonPrimitive("u2")));
        waitFor(() -> !"已关注".equals(text(screen.getWindow().getDecorView(), R.id.tv_ou_follow)));
    }

    @Test
    public void agreeCountsOnce() throws Exception {
        open();
        // The agree count starts at 0 for u1.
        assertEquals("0", text(header, R.id.tv_loph_agree));
        header.findViewById(R.id.tv_loph_agree).performClick();
        waitFor(() -> "1".equals(text(header, R.id.tv_loph_agree)));
        assertTrue(user("u2").getAsJsonArray("agreedBy").contains(new JsonPrimitive("u1")));
        // Once agreed, a tap no longer agrees again. It opens the list of agreers, and agreedBy
        // still holds one entry.
        header.findViewById(R.id.tv_loph_agree).performClick();
        Intent agreed = next();
        assertEquals(ProfileUserAgreeActivity.class.getName(), agreed.getComponent().getClassName());
        assertEquals(1, user("u2").getAsJsonArray("agreedBy").size());
        assertEquals("[林晓 粉丝 0]", rows(screen(agreed)).keySet().toString());
    }

    /** An anonymous user's follow, agree and message ask for a login; signed in, the message opens the chat. */
    @Test
    public void messageOpensChatAfterLogin() throws Exception {
        // On a device with no account, each of the three taps below asks for a login instead of
        // acting.
        open("new-device", "u2");
        screen.findViewById(R.id.fl_ou_follow).performClick();
        header.findViewById(R.id.tv_loph_agree).performClick();
        screen.findViewById(R.id.tv_ou_message).performClick();
        // Only the first two login requests are checked: 1 from the follow tap, then 2 from the
        // agree tap.
        assertEquals(1, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertEquals(2, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertEquals(1, logIn(screen, "u1"));
        // After logging in as u1, the same message tap opens the chat without a login step.
        screen.findViewById(R.id.tv_ou_message).performClick();
        Intent chat = next();
        assertEquals(ChattingRongCloundActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra(ChattingNavigator.USER_ID));
        // The chat intent carries u2's id and display name under ChattingNavigator's keys.
        assertEquals("周宁", chat.getStringExtra(ChattingNavigator.USER_NAME));
    }

    /** The owner adds an ad (its kind, then its form) and edits it from its menu; the profile shows it. */
    @Test
    public void ownAdAddedThenEdited() throws Exception {
        // Viewing one's own profile shows the slot for adding an ad.
        open("device-of-u1", "u1");
        header.findViewById(R.id.rl_loph_advertisement_add).performClick();
        // The first screen lists the three ad kinds; picking the web link kind starts the form.
        Map<String, View> kinds = rows(screen(next()));
        assertEquals("[无链接, 链接到文章, 链接到网页]", kinds.keySet().toString());
        kinds.get("链接到网页").performClick();
        // saveAd fills the title, content, phone and URL fields in that order, then saves.
        saveAd(screen(next()), "修车", "上门修车", "13800000001", "http://127.0.0.1/ad");
        assertEquals("http://127.0.0.1/ad", user("u1").getAsJsonObject("userAd").get("url").getAsString());
        // The profile is reopened so the header is rebuilt with the saved ad.
        open("device-of-u1", "u1");
        assertEquals("修车", text(header, R.id.tv_lpa_title));
        ((View) header.findViewById(R.id.tv_lpa_title).getParent().getParent()).performClick();
        // The ad row's grandparent is the tappable container. Its dialog item at index 1 starts
        // the form in edit mode.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        Intent edit = next();
        // The form's mode extra is read with 0 as the fallback, so a missing extra fails the
        // check.
        assertEquals(2, edit.getIntExtra("mode", 0));
        Activity form = screen(edit);
        // The edit form comes prefilled: field 2 holds the phone saved earlier.
        assertEquals("13800000001", field(form, 2).getText().toString());
        // Only the title is typed; content and the link kind keep their saved values.
        saveAd(form, "修自行车");
        JsonObject ad = user("u1").getAsJsonObject("userAd");
        // urlType is appended as a JsonElement, so the number 2 prints with no quotes, giving "…
        // 上门修车 2".
        assertEquals("修自行车 上门修车 2", ad.get("title").getAsString() + " " + ad.get("content").getAsString() + " " + ad.get("urlType"));
    }

    /**
     * Walks content view → its first child → child i. This relies on the form's root group holding
     * title, content, phone and URL at 0–3 and the save control at 4.
     */
    private static TextView field(Activity form, int i) {
        return (TextView) ((ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    /** Types the values into the ad form's first fields, saves, and waits until the form closes. */
    private static void saveAd(Activity form, String... values) throws Exception {
        // Fields are filled from index 0 up, so passing fewer values leaves the later fields as
        // they were prefilled.
        for (int i = 0; i < values.length; i++) {
            field(form, i).setText(values[i]);
        }
        // Child 4 is the save control; the form finishes only after the save completes.
        field(form, 4).performClick();
        waitFor(form::isFinishing);
    }

    @Test
    public void adShareAndBlock() throws Exception {
        JsonObject share = new JsonObject();
        share.addProperty("title", "周宁的主页");
        share.addProperty("text", "来看看");
        share.addProperty("url", "http://127.0.0.1/u/u2");
        // The shareUser object supplies the text and URL used by the share action below.
        user("u2").add("shareUser", share);
        JsonObject ad = new JsonObject();
        ad.addProperty("title", "修车");
        ad.addProperty("content", "上门修车");
        ad.addProperty("url", "http://127.0.0.1/ad");
        // urlType 2 is the kind saved for the web link choice in the test above, and tapping it
        // opens InternalBrowser.
        ad.addProperty("urlType", 2);
        user("u2").add("userAd", ad);
        open();
        assertEquals("修车", text(header, R.id.tv_lpa_title));
        ((View) header.findViewById(R.id.tv_lpa_title).getParent().getParent()).performClick();
        Intent browser = next();
        assertEquals(InternalBrowser.class.getName(), browser.getComponent().getClassName());
        screen.findViewById(R.id.header_share).performClick();
        Intent chooser = next();
        // Share starts a chooser, and the actual send intent sits inside it under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins the share text, the share URL and u2's avatar URL with single
        // spaces.
        assertEquals("来看看 http://127.0.0.1/u/u2 http://127.0.0.1/avatar/u2.jpg", send.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.btn_show_dialog).performClick();
        // The menu popup is held by the presenter, so its content view is reached through it.
        OtherProfileHeaderPresenter presenter = screen.profileController.getPresenter();
        assertEquals("加入黑名单", text(presenter.userInfoPopup.getContentView(), R.id.btn_block));
        presenter.userInfoPopup.getContentView().findViewById(R.id.btn_block).performClick();
        // Blocking hides the message button, and u2 lands in u1's blocked list on the server.
        waitFor(() -> screen.findViewById(R.id.tv_ou_message).getVisibility() == View.GONE);
        assertTrue(user("u1").getAsJsonArray("blocked").contains(new JsonPrimitive("u2")));
        // Reopened, the profile shows u2 with 取消黑名单, which unblocks.
        open();
        screen.findViewById(R.id.btn_show_dialog).performClick();
        View unblock = screen.profileController.getPresenter().userInfoPopup.getContentView().findViewById(R.id.btn_block);
        assertEquals("取消黑名单", ((TextView) unblock).getText().toString());
        unblock.performClick();
        // The seeded blocked list already holds one other entry, so a size of 1 means u2 was
        // removed by the unblock.
        waitFor(() -> user("u1").getAsJsonArray("blocked").size() == 1);
    }
}
