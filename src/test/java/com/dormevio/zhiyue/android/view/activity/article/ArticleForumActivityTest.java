/*
 * Robolectric tests for the forum article screen reached from the home feed's flea-market card.
 * Each test opens the screen through open, then drives its buttons, touch events or back key. It
 * checks views, toasts, started intents and the result intent against the server's data. Like
 * results are checked by waiting until the agree-count label reaches an expected text rather than
 * at once, since the count follows the server's answer. Robolectric's shadows record toasts and
 * started activities, so each assertion reads the latest one after the action that should have
 * produced it.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class ArticleForumActivityTest extends AppTestBase {

    /** The forum article of the home feed's flea-market card (a post in topic s1), opened on the device. */
    private ArticleForumActivity open(String deviceId) throws Exception {
        // The article loads after the activity is built, so the helper waits for the loading flag
        // to drop before returning; clicks made before that would hit the wait-for-the-article
        // branch that actionsWaitForTheArticle exercises on purpose.
        ArticleForumActivity activity = (ArticleForumActivity) feedArticle(deviceId, "周末跳蚤市场招募摊主");
        waitFor(() -> !activity.loading);
        return activity;
    }

    private ArticleForumActivity open() throws Exception {
        // The default device for most tests; likedArticleShowsLikedAndAnswers passes another
        // device, whose user has already liked the post.
        return open("device-of-u1");
    }

    private static String count(ArticleForumActivity activity) {
        // The count is part of the label text, for example "2人觉得赞" for two likes, so the like
        // tests compare whole strings.
        return ((TextView) activity.findViewById(R.id.agree_count)).getText().toString();
    }

    /** A like waits for the article, toggles with the server's count, and shows the like tip only once. */
    @Test
    public void likeTogglesAndTipShowsOnce() throws Exception {
        ArticleForumActivity activity = open();
        // The like tip is visible on a fresh open and must be gone after the first like.
        assertEquals(View.VISIBLE, activity.likeTipView.getVisibility());

        activity.findViewById(R.id.btn_like).performClick();
        // The label starts at one like, so the first tap must bring it to two before the other
        // checks run.
        waitFor(() -> count(activity).equals("2人觉得赞"));
        assertTrue(activity.articleChanged);
        // The first child of the agree_users row shows the liking user's name.
        assertEquals("林晓", ((TextView) ((LinearLayout) activity.findViewById(R.id.agree_users)).getChildAt(0)).getText().toString());
        assertEquals("感谢点赞，积分+1", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.likeTipView.getVisibility());

        // Toasts shown so far; taking the like back and liking again must add none, so the reward
        // toast comes only with the first like.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_like).performClick();
        waitFor(() -> count(activity).equals("1人觉得赞"));
        activity.findViewById(R.id.btn_like).performClick();
        waitFor(() -> count(activity).equals("2人觉得赞"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** An article the user liked shows liked; a tap takes the like back, which answers the opener. */
    @Test
    public void likedArticleShowsLikedAndAnswers() throws Exception {
        ArticleForumActivity activity = open("device-of-u3");
        // The button is already selected because this user's like comes with the article.
        assertTrue(activity.likeButton.isSelected());
        activity.findViewById(R.id.btn_like).performClick();
        waitFor(() -> count(activity).equals("0人觉得赞"));
        // Finishing sets the result the opener receives, with the new like state and count (false
        // and 0 after taking the like back); the defaults true and -1 make a missing extra fail
        // the check.
        activity.finish();
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("ARTICLE_IS_AGREE", true));
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("ARTICLE_AGREED_COUNT", -1));
    }

    /** While the article is not there, like, share and the dialog only ask to wait. */
    @Test
    public void actionsWaitForTheArticle() throws Exception {
        // Article a20 is removed from the server's data before opening, so the fetch ends in the
        // not-found toast and the screen has no article.
        server.data.getAsJsonArray("articles").remove(StandInServer.find(server.data.getAsJsonArray("articles"), "id", "a20"));
        ArticleForumActivity activity = (ArticleForumActivity) feedArticle("device-of-u1", "周末跳蚤市场招募摊主");
        waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.btn_like, R.id.btn_share, R.id.btn_more}) {
            // The toast log is cleared before each click, so the toast checked is the one that
            // this button produced.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals("正在获取文章请稍后", ShadowToast.getTextOfLatestToast());
        }
        // The more button did not open the share dialog while no article is loaded.
        assertFalse(activity.shareDialog.isShowing());
    }

    /** Share uses the external address; the dialog's share uses the default text. */
    @Test
    public void shareUsesExternalUrlOrDefault() throws Exception {
        ArticleForumActivity activity = open();
        activity.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser whose EXTRA_INTENT carries the text: the title, a
        // space, then the external share address.
        Intent ext = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("周末跳蚤市场招募摊主 https://share.example/a3", ext.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btn_more).performClick();
        assertTrue(activity.shareDialog.isShowing());
        // The dialog's default share sends the title followed by the article's text in place of
        // the address.
        activity.shareDialog.findViewById(R.id.btn_share_default).performClick();
        Intent def = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("周末跳蚤市场招募摊主 周六上午在小区广场", def.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same current uptime; the event goes straight to the
        // view's dispatchTouchEvent and is recycled afterwards, since obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void touch(View view, float x, float y) {
        // A press alone, enough for the title taps, which only dispatch the down event.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
    }

    /** Dragging down shows the bottom bar, up hides it; the back key closes the comment editor. */
    @Test
    public void bottomBarFollowsDragAndEditorCloses() throws Exception {
        ArticleForumActivity activity = open();
        View list = activity.findViewById(R.id.forum_list);
        // A 50-pixel upward move from y 300 to 250 hides the bottom bar; moving back down to 280
        // shows it again.
        touch(list, MotionEvent.ACTION_DOWN, 10, 300);
        touch(list, MotionEvent.ACTION_MOVE, 10, 250);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        touch(list, MotionEvent.ACTION_MOVE, 10, 280);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());

        // Opening the comment editor makes the text field focusable; a back key delivered through
        // onKeyPreIme closes the panel, drops focusability and shows the bottom bar again.
        activity.findViewById(R.id.btn_comment).performClick();
        View text = activity.findViewById(R.id.text);
        assertTrue(activity.editorPanel.showing);
        assertTrue(text.isFocusable());
        text.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.editorPanel.showing);
        assertFalse(text.isFocusable());
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
    }

    /** A tap on the topic title's text opens the topic's page; a tap past the text does not. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOnSubjectTitleOpensTopicList() throws Exception {
        ArticleForumActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // The whole window is measured and laid out at 720 by 1280 so the title view has a real
        // width and text layout, and the NATIVE graphics mode gives real text measurement for
        // deciding where the text ends.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);

        // A press two pixels from the right edge lies past the title text, so nothing starts; a
        // press at x 2 lands on the text and opens the topic list for subject s1 in clip 104.
        touch(activity.titleView, activity.titleView.getWidth() - 2, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        touch(activity.titleView, 2, 2);
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("s1", topic.getStringExtra(TopicListActivity.EXTRA_SUBJECT_ID));
        assertEquals("104", topic.getStringExtra(TopicListActivity.EXTRA_CLIP_ID));
        // Building the started TopicListActivity from that intent shows the intent alone is enough
        // for it to load the topic's title from the server.
        Activity page = Robolectric.buildActivity(TopicListActivity.class, topic).setup().get();
        waitFor(() -> "周末去哪儿".equals(((TextView) page.findViewById(R.id.topic_title)).getText().toString()));
    }
}
