package com.dormevio.zhiyue.android.view.navigation.clip;

import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A clip's feed screen; it shows the clip's name.
 */
public class ClipActivity extends ZhiyueActivity {

    public static final String TYPE = "clip_type";
    public static final String NAME = "clip_name";
    public static final String FEED_TYPE = "feed_type";
    public static final String CLIP_ID = "clip_id";
    public static final String PARAMS = "clip_params";

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(NAME));
        setContentView(title);
    }
}
