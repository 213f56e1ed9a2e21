package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.stats.LoginStat;

/**
 * The login screen: a known phone and its password sign the user in, and the screen closes with
 * 1; started with show_skip it offers to skip, closing with 2. The entry (where the login was
 * asked for) and the clip it was asked from travel with it.
 */
public class VipLoginActivity extends PhoneFormActivity {

    public static final String ENTRY = "login_entry";
    public static final String CLIP_ID = "login_clip_id";

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VipLoginActivity.class), requestCode);
    }

    /**
     * showSkip: whether the login screen offers to skip.
     */
    public static void startForResult(Activity activity, boolean showSkip, int requestCode) {
        Intent intent = new Intent(activity, VipLoginActivity.class);
        intent.putExtra("show_skip", showSkip);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, LoginStat.LoginEntry entry, String clipId) {
        activity.startActivity(intent(activity, entry, clipId));
    }

    public static void startForResult(Activity activity, int requestCode, LoginStat.LoginEntry entry, String clipId) {
        activity.startActivityForResult(intent(activity, entry, clipId), requestCode);
    }

    private static Intent intent(Activity activity, LoginStat.LoginEntry entry, String clipId) {
        Intent intent = new Intent(activity, VipLoginActivity.class);
        // The entry travels as its enum name, so entry must not be null here.
        intent.putExtra(ENTRY, entry.name());
        intent.putExtra(CLIP_ID, clipId);
        return intent;
    }

    /** Login asked for by an action (source) about a user or clip (id). */
    public static void start(Activity activity, com.dormevio.zhiyue.android.utils.login.LoginTrigger.Source source, String id) {
        Intent intent = new Intent(activity, VipLoginActivity.class);
        intent.putExtra(ENTRY, source.name());
        intent.putExtra(CLIP_ID, id);
        activity.startActivity(intent);
    }

    /**
     * Same as the two-argument startForResult: show_skip is not passed, so the skip button stays
     * hidden.
     */
    public static void start(Activity activity, int requestCode) {
        startForResult(activity, requestCode);
    }

    /** Sign-in asked for by an action (source) about a user. */
    public static void startWithSource(Activity activity, int requestCode,
            com.dormevio.zhiyue.android.utils.statistics.Statistics.Source source, String userId) {
        // This variant puts the keys "source" and "userId", not ENTRY and CLIP_ID, so code reading
        // ENTRY or CLIP_ID finds nothing for it.
        activity.startActivityForResult(new Intent(activity, VipLoginActivity.class)
                .putExtra("source", source.name()).putExtra("userId", userId), requestCode);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        ((TextView) findViewById(R.id.btn_form_submit)).setText(R.string.btn_login);
        // Skip shows only when show_skip was passed true. Skipping closes with 2, which callers
        // tell apart from the login code 1.
        if (getIntent().getBooleanExtra("show_skip", false)) {
            View skip = findViewById(R.id.btn_form_skip);
            skip.setVisibility(View.VISIBLE);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(2);
                    finish();
                }
            });
        }
    }

    @Override
    protected String path() {
        return "user/login";
    }

    @Override
    protected boolean asksPassword() {
        return true;
    }

    @Override
    protected int doneCode() {
        // Result code of a successful login; 2 is kept for a skip.
        return 1;
    }
}
