/*
 * Builds a topic post from the chosen type, the title, the text and the picked images, and hands
 * it to the publish manager. A link entered through a dialog is sent to the server for parsing,
 * with a callback that holds this activity. Static helpers take the activity as their first
 * argument: onPublished shows the reward, doShare opens the system share chooser and watches how
 * it ends, and onShareFailure offers a retry. The share's text, data and top screen are kept on
 * the activity so that a retry can reuse them.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.share.ArticleShareRegistry;
import com.dormevio.zhiyue.android.utils.share.ShareArticle;
import com.dormevio.zhiyue.android.view.activity.ImagePickerGrid;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.task.PublishManager;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.List;

/**
 * Posting in a topic: the post's type (0, 1 or 2; 4 when none is chosen), its title, its images, and
 * a web link that the server parses into a link card kept in the draft.
 */
public class SubjectPostActivity extends ZhiyueActivity {
    /**
     * 4 matches none of the three type buttons, so refreshPostType selects none until a type is
     * picked; for example postType 1 selects only the second button.
     */
    int postType = 4;
    View[] postTypeViews;
    EditText titleEdit;
    LinkCard linkCard;
    TougaoDraft draft;
    String subjectId;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.subject_post);
        // Null when the extra is missing; it is passed on as the post's entry subject.
        subjectId = getIntent().getStringExtra("subjectId");
        titleEdit = (EditText) findViewById(R.id.post_title);
        linkCard = new LinkCard(findViewById(R.id.link_card));
        // The index in this array is the post type: button i is selected exactly when i ==
        // postType.
        postTypeViews = new View[]{findViewById(R.id.post_type_0), findViewById(R.id.post_type_1), findViewById(R.id.post_type_2)};
        postTypeViews[0].setOnClickListener(new PostTypeZeroClickListener(this));
        postTypeViews[1].setOnClickListener(new PostTypeOneClickListener(this));
        postTypeViews[2].setOnClickListener(new PostTypeTwoClickListener(this));
        findViewById(R.id.btn_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.showInput(SubjectPostActivity.this, getLayoutInflater(), "添加链接",
                        new LinkInputListener(SubjectPostActivity.this));
            }
        });
        // refreshPostType needs postTypeViews, which are set above; the grid is built before the
        // submit listener, which reads imageGrid, is set.
        refreshPostType();
        setupImageGrid();
        setupSubmit();
    }

    ImagePickerGrid imageGrid;

    /** The post's images, up to 9, in a grid whose last tile adds more. */
    void setupImageGrid() {
        // One size, converted by DimenUtils from 60, is passed twice to the grid.
        int thumb = DimenUtils.dpToPx(this, 60f);
        imageGrid = new ImagePickerGrid(this, (GridView) findViewById(R.id.post_images), 9, thumb, thumb, true, 9, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the grid so it can take the images it asked for.
        imageGrid.onActivityResult(requestCode, resultCode, data);
        imageGrid.release();
    }

    /** Marks the button of the chosen type. */
    void refreshPostType() {
        for (int i = 0; i < postTypeViews.length; i++) {
            postTypeViews[i].setSelected(i == postType);
        }
    }

    /**
     * The parse runs asynchronously, and its result goes to a LinkParseCallback that holds this
     * activity.
     */
    void parseLink(String url) {
        ((ZhiyueApplication) getApplication()).getZhiyueModel().parseLink(url, new LinkParseCallback(this));
    }

    void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    Button submitButton;
    EditText textEdit;
    boolean submitting;
    final Handler handler = new Handler();
    LocationInfo locationInfo;
    List<CharSequence> tags;
    UserSettings userSettings;
    String prefix = "";
    String targetId;

    /** Where the post was written: extras "lbs", "lbsAddress" and "lbsState" (-1 when unknown). */
    static class LocationInfo {
        final String lbs;
        final String lbsAddress;
        final int lbsState;

        LocationInfo(Intent intent) {
            lbs = intent.getStringExtra("lbs");
            lbsAddress = intent.getStringExtra("lbsAddress");
            lbsState = intent.getIntExtra("lbsState", -1);
        }

        String getLbs() {
            return lbs;
        }

        String getLbsAddress() {
            return lbsAddress;
        }

        int getLbsState() {
            return lbsState;
        }
    }

    /** The post goes to the topic's clip (extra "clipId") with its title and text, up to three attempts. */
    void setupSubmit() {
        // The target clip of the post; it is null when the extra is missing.
        targetId = getIntent().getStringExtra("clipId");
        locationInfo = new LocationInfo(getIntent());
        userSettings = new UserSettings(this);
        textEdit = (EditText) findViewById(R.id.post_text);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdit.getText().toString().trim();
                // The title is trimmed, so a title made only of spaces counts as empty and stops
                // the submit with a message.
                if (title.isEmpty()) {
                    showMessage("请输入标题");
                    return;
                }
                // The text is taken untrimmed, the current time in milliseconds is the draft's
                // first value, and the images are the ones in the grid at the moment of the tap.
                TougaoDraft post = new TougaoDraft(System.currentTimeMillis(), title, postType, textEdit.getText().toString(), targetId, imageGrid.getImageInfos());
                // Started from the topic's entry (event "20003"), in its subject.
                post.setEntry("20003", subjectId);
                // The item link is carried over to the new post only when a draft exists.
                if (draft != null) {
                    post.setItemLink(draft.getItemLink());
                }
                // Remembers the post's text as the draft builds it.
                prefix = post.getPostText();
                // Made unclickable before publishing so that a second tap cannot publish the same
                // post again.
                submitButton.setClickable(false);
                PublishManager.publish(new PostArticleCallback(SubjectPostActivity.this,
                        ((ZhiyueApplication) getApplication()).getZhiyueModel(), post));
            }
        });
    }

    /**
     * The button label switches between the publishing text and the publish text, and the flag is
     * kept on the activity.
     */
    void setSubmitting(boolean submitting) {
        this.submitting = submitting;
        submitButton.setText(submitting ? "发布中…" : "发布");
    }

    /** Without the share dialog, the reward of the post is shown. */
    static void onPublished(SubjectPostActivity activity, boolean result, ActionMessage message, TougaoActionMessage.Data data) {
        // Both data and its reward may be null; the message is shown only when a reward came, so
        // exp 5 and score 2 give a text with +5 and +2.
        if (data != null && data.getReward() != null) {
            activity.showMessage("经验+" + data.getReward().getExp() + " 积分+" + data.getReward().getScore());
        }
    }

    static void finishPost(SubjectPostActivity activity) {
        activity.finish();
    }

    /**
     * A private broadcast action: the pending intent below is limited to this package, and the
     * receiver is registered as not exported.
     */
    static final String ACTION_SHARE_CHOSEN = "com.dormevio.zhiyue.android.SHARE_CHOSEN";
    String shareText;
    TougaoActionMessage.Data shareData;
    Activity shareTop;

    /**
     * Hands the text to the phone's share chooser, from the screen on top. The post is kept in the
     * share registry, whose listener (ShareResultListener) hears how the share went: made (0) when
     * the chooser reports the app chosen, failed (-2) when no chooser opens, unknown (-3) when a
     * screen of the app comes back without a choice (the chooser was closed).
     */
    static void doShare(SubjectPostActivity activity, String text, TougaoActionMessage.Data data, Activity topActivity) {
        // Kept so that onShareFailure can rebuild the same share.
        activity.shareText = text;
        activity.shareData = data;
        activity.shareTop = topActivity;
        ArticleShareRegistry registry = ZhiyueApplication.getInstance().getShareRegistry();
        // Earlier records of this item are cleared first, so findLast finds the record added next.
        registry.clear(data.itemId);
        registry.add(new ShareArticle(data.itemId, "text"));
        registry.setListener(new ShareResultListener(activity, text));
        // Created before the chooser opens, so that it hears both the chooser's broadcast and the
        // first screen that resumes.
        ShareWatch watch = new ShareWatch(registry, data.itemId, (Application) activity.getApplicationContext());
        // The chooser fires this broadcast when an app is picked. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one pending intent for every share, and FLAG_MUTABLE lets the
        // system add the chosen component extra.
        PendingIntent chosen = PendingIntent.getBroadcast(activity, 0,
                new Intent(ACTION_SHARE_CHOSEN).setPackage(activity.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is started from the top screen when one is given, and otherwise from this
        // activity.
        try {
            (topActivity != null ? topActivity : activity).startActivity(Intent.createChooser(send, "分享", chosen.getIntentSender()));
        } catch (ActivityNotFoundException e) {
            // No chooser could start: status -2 is reported and the watch removes its
            // registrations.
            watch.done(-2);
        }
    }

    /** Tells the registry, once, the share's status: the app chosen (0), or a screen back first (-3). */
    static class ShareWatch extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
        final ArticleShareRegistry registry;
        final String articleId;
        final Application app;

        ShareWatch(ArticleShareRegistry registry, String articleId, Application app) {
            this.registry = registry;
            this.articleId = articleId;
            this.app = app;
            // Registered on the application rather than the activity, so it can outlive the screen
            // that started the share; done removes both registrations.
            app.registerReceiver(this, new IntentFilter(ACTION_SHARE_CHOSEN), Context.RECEIVER_NOT_EXPORTED);
            app.registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the picked app, or with no record for the item, reports nothing,
            // and the watch keeps waiting.
            ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            ShareArticle sa = registry.findLast(articleId);
            if (chosen != null && sa != null) {
                sa.setTarget(chosen.getPackageName());
                done(0);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The first screen of the app to resume before a pick ends the watch with -3.
            done(-3);
        }

        void done(int status) {
            // Both registrations are removed before the status goes out, so no later broadcast or
            // resume reaches this watch.
            app.unregisterReceiver(this);
            app.unregisterActivityLifecycleCallbacks(this);
            registry.notifyStatus(articleId, status);
        }

        public void onActivityCreated(Activity activity, Bundle state) { }
        public void onActivityStarted(Activity activity) { }
        public void onActivityPaused(Activity activity) { }
        public void onActivityStopped(Activity activity) { }
        public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        public void onActivityDestroyed(Activity activity) { }
    }

    /** A failed share may be tried again. */
    static void onShareFailure(SubjectPostActivity activity) {
        // The dialog goes over the screen that was on top when the share started, or over this
        // activity.
        Activity top = activity.shareTop != null ? activity.shareTop : activity;
        // Confirming builds a new share click listener from the saved text, data and top screen;
        // no listener is given for cancel.
        ConfirmDialog.show(top, top.getLayoutInflater(), "分享失败", "再试一次吗？", top.getString(R.string.btn_ok), "取消", true,
                new ShareClickListener(activity, activity.shareText, activity.shareData, activity.shareTop), null);
    }

    static void onShareCancel(SubjectPostActivity activity) {
        // Shows a fixed cancel message as a toast.
        activity.showMessage("分享已取消");
    }
}
