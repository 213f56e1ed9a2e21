package com.dormevio.zhiyue.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.helper.SocialShareLoader;

/**
 * About page: the app's name, a share button that works once the share info has loaded, and the
 * channel line shown after a tap on the name.
 */
public class AboutActivity extends ZhiyueActivity {

    View shareButton;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.about);
        ZhiyueApplication application = (ZhiyueApplication) getApplication();
        shareButton = findViewById(R.id.about_share);
        TextView hidden = (TextView) findViewById(R.id.about_channel);
        // The channel text is set now; the tap on the name only makes it visible.
        hidden.setText(application.getAppChannel());
        findViewById(R.id.about_name).setOnClickListener(new ShowOnClickListener(this, hidden));
        // The share info loads after the screen is set up, and until it arrives the share button
        // does nothing.
        new SocialShareLoader(application.getZhiyueModel()).load(this, new ShareInfoCallback(this));
    }
}
