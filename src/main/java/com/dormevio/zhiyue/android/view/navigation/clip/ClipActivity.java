package com.dormevio.zhiyue.android.view.navigation.clip;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.region.SecondGoodsListActivity;
import com.dormevio.zhiyue.android.view.commen.ArticleRows;
import com.dormevio.zhiyue.android.view.commen.RowList;

/**
 * A clip's screen, by the clip's type: a second-hand clip opens the goods list, a topic clip its
 * topic page; any other clip shows its name above its feed, a page at a time, as article rows.
 */
public class ClipActivity extends ZhiyueActivity {

    /**
     * These are the intent extra keys that ClipNavigator writes.
     */
    public static final String TYPE = "clip_type";
    public static final String NAME = "clip_name";
    public static final String FEED_TYPE = "feed_type";
    public static final String CLIP_ID = "clip_id";
    public static final String PARAMS = "clip_params";
    /** Clip types (CardLink.getType of the template) with a screen of their own. */
    public static final int TYPE_POST = 9;
    public static final int TYPE_TOPIC = 19;
    public static final int TYPE_SECOND_HAND = 26;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        String clipId = getIntent().getStringExtra(CLIP_ID);
        // A missing type reads as 0, which matches neither special type, so the plain feed is
        // shown.
        int type = getIntent().getIntExtra(TYPE, 0);
        if (type == TYPE_SECOND_HAND) {
            startActivity(new Intent(this, SecondGoodsListActivity.class).putExtra(SecondGoodsListActivity.EXTRA_CLIP_ID, clipId));
            // Finishing after the hand-off means going back from the goods list skips this screen.
            finish();
        } else if (type == TYPE_TOPIC) {
            // This screen also finishes, for the same reason as the goods list.
            TopicListActivity.start(this, null, clipId, "clip", 0);
            finish();
        } else {
            TextView title = new TextView(this);
            title.setText(getIntent().getStringExtra(NAME));
            // The clip's name is the list's header view, above the article rows.
            RowList.show(this, R.layout.feed_item, ArticleRows.ofClip(clipId)).adapter.setHeaderView(title);
        }
    }
}
