/*
 * Full-screen splash ad that shows an image sized to the screen width, records an ad view and then
 * closes. start() opens it for a result, packing the image id, push data, notice type, draft and
 * URI into the intent. onCreate loads the image and preloads the ad link if one is stored. It also
 * posts a timeout to JumpHandler two seconds after the stored duration, and hands the skip button
 * and duration to a SplashDataCallback on the shared SplashInitDataManager. Closing goes through
 * JumpHandler, jumpAd or finish(), and finish() detaches that callback when a manager exists.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.SplashInitDataManager;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;
import com.dormevio.zhiyue.android.utils.bitmap.ImageSizeUtils;
import com.dormevio.zhiyue.android.view.task.AdViewTask;

import java.lang.ref.WeakReference;

public class SplashAdActivity extends ZhiyueActivity {

    /**
     * Read from the application singleton once, when the activity object is constructed.
     */
    final ZhiyueModel zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
    SplashInitDataManager splashInitDataManager;
    SplashAdActivity.JumpHandler jumpHandler;
    Runnable runnable;

    /**
     * Holds the activity only through a WeakReference, so queued delayed messages do not keep a
     * closed activity in memory. Message 1 is a countdown tick; message 2 jumps at once.
     */
    static class JumpHandler extends Handler {

        /**
         * Must be set before a message 1 arrives, because each tick writes to it without a null
         * check.
         */
        private TextView tv;

        /**
         * Seconds left on the countdown; each tick shows the value, then lowers it by one.
         */
        private int max;
        private WeakReference<Activity> activityRef;

        public JumpHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void setTextView(TextView tv) {
            this.tv = tv;
        }

        public void setMax(int max) {
            this.max = max;
        }

        /**
         * Drops pending ticks and the timeout first, so no further message fires after the jump.
         * Both branches finish the activity, but the fade transition is applied only when the
         * model and its app clips exist.
         */
        private void jumpToMain() {
            AppLog.e("ZhiyueApplication1", "jump  ");
            this.removeMessages(1);
            this.removeMessages(2);
            ZhiyueApplication zhiyueApplication = ZhiyueApplication.getInstance();
            ZhiyueModel model = zhiyueApplication.getZhiyueModel();
            if (model == null || model.getAppClipManager().getAppClips() == null) {
                if (activityRef.get() != null) {
                    activityRef.get().finish();
                }
            } else {
                if (activityRef != null) {
                    if (activityRef.get() != null) {
                        activityRef.get().finish();
                        activityRef.get().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example with max 3: ticks show 3s, 2s and 1s one second apart. The fourth
                    // tick shows 0s and jumps about three seconds after the first.
                    if (max > 0) {
                        tv.setText(max + "s 跳过");
                        max--;
                        // Message.obtain reuses a pooled message targeted at this handler.
                        Message message = Message.obtain(this, 1);
                        sendMessageDelayed(message, 1000L);
                    } else {
                        tv.setText(max + "s 跳过");
                        jumpToMain();
                    }
                    break;
                case 2:
                    jumpToMain();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开启广告
     *
     * @param imageId  广告图片id
     */
    public static void start(Activity act, String imageId, PushVO pushVO, String noticeType, String draft, int requestCode, Uri data) {
        // When the request code is 2, SplashActivityBase.onActivityResult counts the return as the
        // ad finish bit.
        Intent intent = new Intent(act, SplashAdActivity.class);
        intent.putExtra("imageid", imageId);
        intent.putExtra("pushv0", pushVO);
        intent.putExtra("noticeType", noticeType);
        intent.putExtra("draft", draft);
        intent.setData(data);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static String getImageId(Intent intent) {
        return intent.getStringExtra("imageid");
    }

    @Override
    protected void onDestroy() {
        BitmapUtils.releaseImageView((ImageView) findViewById(R.id.splash_ad_img));
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad);
        Button btn_jump_ad = (Button) findViewById(R.id.btn_jump_ad);
        ZhiyueApplication application = (ZhiyueApplication) getApplication();

        // The stored ad size and duration come from the settings written through setSplashAd.
        int width = application.getSettingsManager().getSplashAdSettings().getSplashAdWidth();
        int height = application.getSettingsManager().getSplashAdSettings().getSplashAdHeight();
        String imageId = getImageId(getIntent());
        int time = application.getSettingsManager().getSplashAdSettings().getSplashAdDuration();
        ImageSizeUtils.ImageSize size = ImageSizeUtils.scaleToWidth(width, height,
                application.getDisplayResources().getDisplayMetrics().widthPixels);
        String path = ImageUrlBuilder.buildUrl(imageId, size.width, size.height);
        // With no image URL there is no ad to show, so the activity closes at once.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        ImageLoader.getInstance().displayImage(path, (ImageView) findViewById(R.id.splash_ad_img));
        splashInitDataManager = zhiyueModel.getSplashInitDataManager();
        btn_jump_ad.setVisibility(View.GONE);
        AppLog.e("ZhiyueApplication1", "init  ");
        if (splashInitDataManager != null) {
            btn_jump_ad.setOnClickListener(new JumpClickListener(this));
        }
        // The link is preloaded only when a non-blank one is stored.
        if (StringUtils.isNotBlank(application.getSettingsManager().getSplashAdSettings().getSplashAdLink())) {
            new PreloadTask(this, application).setCallback(new PreloadCallback(this)).execute();
        }
        new AdViewTask(application.getZhiyueModel()).recordView(imageId, null);

        jumpHandler = new SplashAdActivity.JumpHandler(this);
        // The timeout is the ad duration plus two seconds. For example, a duration of 4 posts
        // message 2 after 6000 ms, and the jump happens even if no countdown ever runs.
        jumpHandler.sendEmptyMessageDelayed(2, (time + 2) * 1000);
        if (splashInitDataManager != null) {
            // The callback gets the skip button and the duration; finish() removes it again.
            splashInitDataManager.setCallback(new SplashDataCallback(this, btn_jump_ad, time));
        }

    }

    public void jumpAd(View v) {
        // The pending countdown and timeout are dropped before finish().
        if (jumpHandler != null) {
            jumpHandler.removeCallbacks(runnable);
            jumpHandler.removeMessages(1);
            jumpHandler.removeMessages(2);
            // With the handler nulled, a repeated call goes straight to finish().
            jumpHandler = null;
            runnable = null;
        }
        finish();
    }


    @Override
    public void finish() {
        // Detaching here stops the shared manager from holding this activity's callback after it
        // closes.
        if (splashInitDataManager != null) {
            splashInitDataManager.removeCallback();
        }
        super.finish();
    }
}
