package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;

/**
 * The ranking of a topic clip's users.
 */
public class TopicRankingActivity extends Activity {

    public static void open(Activity activity, String clipId) {
        Intent intent = new Intent(activity, TopicRankingActivity.class);
        intent.putExtra("clipId", clipId);
        activity.startActivity(intent);
    }
}
