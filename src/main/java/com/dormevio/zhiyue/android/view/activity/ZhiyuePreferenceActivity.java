/*
 * Base for preference screens. It applies the app theme before the preference content is built and
 * keeps the screen in ActivityStack from create to destroy. It marks the app foreground on resume
 * and background on pause, and reports both to Umeng analytics.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.umeng.analytics.MobclickAgent;

public class ZhiyuePreferenceActivity extends PreferenceActivity {

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZhiyueApplication za = (ZhiyueApplication) getApplication();
        // The theme is applied before super.onCreate, which inflates the preference content.
        setTheme(za.getThemeId());
        super.onCreate(savedInstanceState);

        // Added only after super.onCreate returns; onDestroy removes it after super.onDestroy.
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ((ZhiyueApplication) getApplication()).setInForeground(true);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        ((ZhiyueApplication)getApplication()).setInForeground(false);
        MobclickAgent.onPause(this);
    }
}
