package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A subject's (topic's) posts in a clip.
 */
public class TopicListActivity extends ZhiyueActivity {

    public static final String EXTRA_SUBJECT_ID = "subject_id";
    public static final String EXTRA_CLIP_ID = "clip_id";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TAB = "tab";

    public static void start(Activity activity, String subjectId, String clipId, String from, int tab) {
        activity.startActivity(new Intent(activity, TopicListActivity.class).putExtra(EXTRA_SUBJECT_ID, subjectId)
                .putExtra(EXTRA_CLIP_ID, clipId).putExtra(EXTRA_FROM, from).putExtra(EXTRA_TAB, tab));
    }

    public static void open(Activity activity, String subjectId, String clipId, String from, int tab) {
        start(activity, subjectId, clipId, from, tab);
    }
}
