package com.dormevio.zhiyue.android.view.activity.launcher;

import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * One of the app's pages, opened by name; it shows the name.
 */
public class NavPageActivity extends ZhiyueActivity {

    public static final String PAGE = "nav_page";
    public static final String PARAM = "nav_param";

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(PAGE));
        setContentView(title);
    }
}
