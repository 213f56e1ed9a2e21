package com.dormevio.zhiyue.android.view.activity.admin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The contribution path as the user takes it: signed in as u1, the home screen's centre clip 发布. */
public abstract class TougaoTestBase extends AppTestBase {
    /**
     * Kept between steps so each one can answer the request the previous screen started.
     */
    FixNavActivity home;
    ShadowActivity.IntentForResult asked;
    BaseTougaoActivity editor;
    Intent previewAsked;

    /** Taps the centre clip: the post editor it opens for home's answer. */
    BaseTougaoActivity editor() throws Exception {
        // The user and the app's clips are fetched before the home screen is built, so its footer
        // has the centre clip.
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        app.getZhiyueModel().queryAppClips(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        app.getSharedPreferences("app", 0).edit().putBoolean("permission_agreed", true).commit();
        home = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.nav_fix_footer)).getChildAt(2).performClick();
        // The editor is started for a result; its intent builds the editor and is kept in asked.
        asked = shadowOf(home).getNextStartedActivityForResult();
        return editor = Robolectric.buildActivity(TougaoActivity.class, asked.intent).setup().get();
    }

    /** Chooses the item of the editor's image menu: the request it starts. */
    ShadowActivity.IntentForResult menu(int item) {
        editor.findViewById(R.id.btn_tougao_image).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** Picks the given number of new photos in the gallery. */
    void pick(int photos) throws Exception {
        // The first photo creates the ClipData and the loop adds photos - 1 more. pick(3) gives
        // three items; pick(0) and pick(1) both give one.
        ClipData clip = ClipData.newRawUri("photos", Uri.parse(photo()));
        for (int i = 1; i < photos; i++) {
            clip.addItem(new ClipData.Item(Uri.parse(photo())));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Item 1 of the image menu is the gallery request; its result comes back as RESULT_OK with
        // the clip.
        shadowOf(editor).receiveResult(menu(1).intent, Activity.RESULT_OK, data);
    }

    /** Gives the contribution its title and opens its preview. */
    TougaoPreviewActivity preview(String title) {
        ((TextView) editor.findViewById(R.id.tougao_title)).setText(title);
        editor.findViewById(R.id.btn_preview).performClick();
        // Kept so post can answer the editor's request with the preview's result.
        previewAsked = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TougaoPreviewActivity.class, previewAsked).setup().get();
    }

    /** Posts from the preview and answers the editor: the posted article's preview, which it opens. */
    TougaoPreviewActivity post(TougaoPreviewActivity preview) throws Exception {
        preview.findViewById(R.id.btn_post).performClick();
        // Posting is asynchronous; the preview finishes only after the server answers.
        waitFor(preview::isFinishing);
        // The editor gets the preview's result, and only then starts the posted article's preview.
        shadowOf(editor).receiveResult(previewAsked, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        TougaoPreviewActivity shown = Robolectric.buildActivity(TougaoPreviewActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        // The article is loaded after the screen is built, so callers get it only once it is set.
        waitFor(() -> shown.article != null);
        return shown;
    }

    /** u1's contribution "旧书交换", posted from the centre clip: its preview. */
    TougaoPreviewActivity posted() throws Exception {
        editor();
        return post(preview("旧书交换"));
    }
}
