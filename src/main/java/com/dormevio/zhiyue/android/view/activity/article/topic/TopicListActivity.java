package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;

/**
 * The posts of a topic.
 */
public class TopicListActivity extends Activity {

    public static void open(Activity activity, String subjectId, String clipId, String source, int position) {
        Intent intent = new Intent(activity, TopicListActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("clipId", clipId);
        intent.putExtra("source", source);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
