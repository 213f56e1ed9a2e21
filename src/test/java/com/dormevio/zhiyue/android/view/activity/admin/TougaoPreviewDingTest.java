/*
 * Tests pinning ("ding") a posted article, by membership and by score. confirm opens the action
 * menu, presses a button, waits for the tagged DialogFragment and may press one of its AlertDialog
 * buttons. dismissSuccess waits for the success fragment, closes it and waits until it is gone.
 * record reaches the server's JSON, which the test changes between attempts (vip, score) and then
 * checks.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ScoreMallBorwser;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TougaoPreviewDingTest extends TougaoTestBase {

    /**
     * Finds the entry in the named server array whose key equals id.
     */
    private JsonObject record(String kind, String key, String id) {
        return StandInServer.find(server.data.getAsJsonArray(kind), key, id);
    }

    /** Presses a menu button, waits for the dialog fragment with the tag and answers it (0: not yet). */
    private AlertDialog confirm(TougaoPreviewActivity activity, int button, String tag, int answer) throws Exception {
        activity.findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // The fragment is not there right after the click, so it is polled for before its dialog
        // is read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // DialogInterface button constants are negative (-1, -2, -3), so 0 can stand for leaving
        // the dialog unanswered.
        if (answer != 0) {
            dialog.getButton(answer).performClick();
        }
        return dialog;
    }

    private void dismissSuccess(TougaoPreviewActivity activity) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dingSuccessDialogFragment") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dingSuccessDialogFragment")).dismiss();
        // Waiting for removal keeps the next step from starting while the success dialog is still
        // attached.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dingSuccessDialogFragment") == null);
    }

    /** A member dings the article and undoes it; membership is what the server records. */
    @Test
    public void memberDingsAndUndoes() throws Exception {
        TougaoPreviewActivity activity = posted();
        // Without vip the server refuses: the toast appears and the article has no dingBy.
        confirm(activity, R.id.btn_ding_member, "MemberDingDialogFragment", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "开通会员后才能置顶".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(record("articles", "id", "a19").has("dingBy"));

        // The server reads vip on each request, so setting it on u1 lets the next attempt pin the
        // article to clip 103.
        record("users", "userId", "u1").addProperty("vip", true);
        confirm(activity, R.id.btn_ding_member, "MemberDingDialogFragment", DialogInterface.BUTTON_POSITIVE);
        dismissSuccess(activity);
        assertEquals("103", activity.article.getDingClip());
        assertEquals("u1", record("articles", "id", "a19").get("dingBy").getAsString());

        // On a pinned article the member button undoes the pin with no dialog. The ding clip
        // becomes "" and dingBy is removed.
        activity.findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ding_member).performClick();
        waitFor(() -> "".equals(activity.article.getDingClip()));
        assertFalse(record("articles", "id", "a19").has("dingBy"));
    }

    /** A score ding shows the price, is paid from the server's score, and refused when it runs short. */
    @Test
    public void scoreDingPaysWithScore() throws Exception {
        TougaoPreviewActivity activity = posted();
        // Answer 0 leaves the price dialog open so that its neutral button can be checked.
        AlertDialog price = confirm(activity, R.id.btn_ding_score, "ScoreDingDialogFragment", 0);
        assertTrue(price.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        JsonObject score = record("users", "userId", "u1").getAsJsonObject("score");
        assertEquals(50, score.get("score").getAsInt());

        // Paying takes u1's score from 50 to 30, a price of 20, and records dingBy.
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dismissSuccess(activity);
        assertEquals(30, score.get("score").getAsInt());
        assertEquals("u1", record("articles", "id", "a19").get("dingBy").getAsString());

        // With 10 left, below the 20 price, the ding is refused and the score is unchanged.
        score.addProperty("score", 10);
        confirm(activity, R.id.btn_ding_score, "ScoreDingDialogFragment", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, score.get("score").getAsInt());

        // The page where score is earned (the stand-in serves it) opens in the score mall's browser.
        confirm(activity, R.id.btn_ding_score, "ScoreDingDialogFragment", DialogInterface.BUTTON_NEUTRAL);
        // Runs the pending main-looper work so the browser start is recorded.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent mall = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreMallBorwser.class.getName(), mall.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "h5/score/mall", mall.getStringExtra("url"));
        // It lists u1's own tasks, as the page loads with the app's headers.
        android.webkit.WebView web = (android.webkit.WebView) screen(mall).findViewById(R.id.score_mall_web);
        // The URL is fetched again with the WebView's extra headers, so the server answers as it
        // would for u1.
        java.net.URLConnection page = new java.net.URL(mall.getStringExtra("url")).openConnection();
        org.robolectric.Shadows.shadowOf(web).getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        assertTrue(new java.util.Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().endsWith("<h1>积分商城</h1><p>每日签到 积分+10</p></body></html>"));
    }
}
