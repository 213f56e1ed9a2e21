package com.dormevio.zhiyue.android.view.activity.launcher;

import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * One of the app's pages, opened by name: "search" is the square search of the clip (the
 * parameter); a page the app has no screen for shows its name.
 */
public class NavPageActivity extends ZhiyueActivity {

    public static final String PAGE = "nav_page";
    public static final String PARAM = "nav_param";

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The search page has no view of its own. It hands over to the square search and finishes,
        // so back does not return here.
        if ("search".equals(getIntent().getStringExtra(PAGE))) {
            SquareSearchActivity.startWithClip(this, getIntent().getStringExtra(PARAM));
            finish();
            return;
        }
        // Any other page name, null included, is only shown as text.
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(PAGE));
        setContentView(title);
    }
}
