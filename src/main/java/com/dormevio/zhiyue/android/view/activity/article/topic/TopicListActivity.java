package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A subject's (topic's) page in a clip, as the topic tab shows it: the subject with its posts,
 * the clip's other topics, its ranking and the entry to post. A zhiyue://topic link names the
 * subject as its last part.
 */
public class TopicListActivity extends ZhiyueActivity {

    public static final String EXTRA_SUBJECT_ID = "subject_id";
    public static final String EXTRA_CLIP_ID = "clip_id";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TAB = "tab";
    TopicFragment topicPage;

    public static void start(Activity activity, String subjectId, String clipId, String from, int tab) {
        activity.startActivity(new Intent(activity, TopicListActivity.class).putExtra(EXTRA_SUBJECT_ID, subjectId)
                .putExtra(EXTRA_CLIP_ID, clipId).putExtra(EXTRA_FROM, from).putExtra(EXTRA_TAB, tab));
    }

    /**
     * Same as start. Both names open the topic page with the same extras.
     */
    public static void open(Activity activity, String subjectId, String clipId, String from, int tab) {
        start(activity, subjectId, clipId, from, tab);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(this);
        setContentView(page);
        topicPage = new TopicFragment(this, page, false);
        Uri link = getIntent().getData();
        topicPage.subjectId = link != null ? link.getLastPathSegment() : getIntent().getStringExtra(EXTRA_SUBJECT_ID);
        // The subject is set first so it is in place before the content is loaded for the clip
        // given here.
        topicPage.updateContent(getIntent().getStringExtra(EXTRA_CLIP_ID), false);
    }

    @Override
    protected void onDestroy() {
        // topicPage is only set in setupContent, so it can still be null here.
        if (topicPage != null) {
            topicPage.onDestroy();
        }
        super.onDestroy();
    }
}
