/*
 * Base splash screen that holds back the main screen until its completion flags are met, then
 * launches it. onCreate registers the activity and starts an init thread. If app init has not
 * finished, it waits through an AppInitRegistry listener; otherwise it calls initSplashData at
 * once. initSplashData sends a push or draft launch that has a cached user and app clips straight
 * to main; any other launch runs the subclass hooks and schedules the ad. finish(int) ORs in one
 * bit from each source: main content arrives through request code 1 and the ad screen through
 * request code 2. When an ad image id is stored, enterMain runs only once both bits are in.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.Remember;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.SplashInitDataManager;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.ImageSizeUtils;
import com.dormevio.zhiyue.android.utils.json.JsonUtils;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.helper.IntentExtras;
import com.dormevio.zhiyue.android.view.activity.helper.MainEntryLauncher;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.task.ChatSender;
import com.dormevio.zhiyue.android.view.task.VipLoginTask;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;

@NBSInstrumented
public abstract class SplashActivityBase extends Activity {

    public ZhiyueApplication application;
    /**
     * 闪屏图
     */
    protected Bitmap splashBitmap = null;
    /**
     * 广告是否显示
     */
    protected boolean splashShown = false;

    // 必须完成
    protected int requiredFinishCount = 3;

    /**
     * Flag bits for finish(int). The required value 3 is mainFinishFlag (1) OR adFinishFlag (2),
     * so with an ad both results must arrive. pushFinishFlag and otherFinishFlag share bit 1 with
     * mainFinishFlag, so finishedFlags cannot tell them apart.
     */
    public int pushFinishFlag = 1;
    protected int otherFinishFlag = 1;

    /**
     * 主要内容完成
     */
    protected int mainFinishFlag = 1;
    /**
     * 广告完成
     */
    protected int adFinishFlag = 2;
    /**
     * Bits gathered by finish(int). ORing makes a repeated flag harmless: 1 then 1 stays 1, while
     * 1 then 2 gives 3.
     */
    int finishedFlags = 0;

    protected View loginButton;
    Handler handler = new SplashHandler(this);

    protected SplashInitDataManager splashInitDataManager;
    /**
     * Start of the logWithTime window, set in initSplashData; until then it is 0, so logged values
     * are plain uptime.
     */
    protected long time;

    protected void logWithTime(String tag) {
        AppLog.e("ZhiyueApplication1", tag + (SystemClock.uptimeMillis() - time));

    }

    protected boolean shouldSkipMain() {
        return false;
    }

    /**
     * Returns early while waitingResult is set, which lasts through a region pick; the
     * request-code-3 result clears it and calls back here. ActivityStack.canEnterMain decides
     * whether main is launched with the push, notice type, draft and intent URI, or the splash
     * only finishes.
     */
    protected void enterMain() {
        logWithTime("ZhiyueApplication1 enterMainImpl ");
        // The field starts true, so this block runs only after something sets it false.
        if (!mainEntered) {
            mainEntered = true;
            shouldSkipMain();
        }

        if (waitingResult) {
            return;
        }
        ActivityStack stack = ActivityStack.getInstance();
        if (stack.canEnterMain(this)) {
            logWithTime(" enter splash time is ");
            PushVO pushVO = getPushVO();
            String draft = getDraft();
            String noticeType = getNoticeType();
            MainEntryLauncher.launch(getActivity(), application, pushVO, noticeType, draft, getIntent().getData());
            // finish() comes before overridePendingTransition so the fade applies to this closing
            // transition.
            finish();
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            finish();
        }
    }

    /**
     * With no stored ad image id, any single flag enters main. With one, the bits must make
     * exactly 3. Example: the main result gives 1 and nothing happens; the ad result then gives 3
     * and enterMain runs. A later call keeps 3 and calls enterMain again.
     */
    public void finish(int flag) {
        finishedFlags |= flag;
        if (StringUtils.isNotBlank(application.getSettingsManager().getSplashAdSettings().getSplashAdImageId())) {
            if (finishedFlags == requiredFinishCount) {
                logWithTime("finish count is  enter  direct" + flag + "=====");
                enterMain();
            }
        } else {
            logWithTime("finish count is  enter " + flag + "=====");
            enterMain();
        }

    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight(float density) {
        // 先反射尝试，不行再使用默认25dp计算
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds the resource id, which is read from the instance and parsed
            // from its string form.
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback of 25 dp rounded up: density 1.5 gives 37.5, so 38 px is returned.
        return (int) Math.ceil(density * 25);
    }

    protected void startInitThread() {
        new InitThread(this).start();
    }

    protected void loadSplash() {
        loadSplashImage();
    }

    protected void loadSplashImage() {
        // With no app resource nothing is loaded and the stored ad settings stay as they are.
        AppResource resource = application.getZhiyueModel().getAppResource();
        if (resource == null) {
            return;
        }

        String splash = resource.getSplash();
        if (StringUtils.isBlank(splash)) {
            // A blank splash clears the stored ad image id and link, so finish(int) and
            // showAdDelayed then see no ad; the numbers stored with it are fixed defaults.
            application.getSettingsManager().getSplashAdSettings().setSplashAd("", 640, 1136, 4);
            application.getSettingsManager().getSplashAdSettings().setSplashAdLink("");

        } else {
            int splashWidth = resource.getSplashWidth();
            int splashHeight = resource.getSplashHeight();
            int displayWidth = application.getDisplayResources().getDisplayMetrics().widthPixels;
            // The URL asks for the image scaled to the screen width, while the loader below still
            // gets the resource's own width and height.
            ImageSizeUtils.ImageSize size = ImageSizeUtils.scaleToWidth(splashWidth, splashHeight, displayWidth);

            String path = ImageUrlBuilder.buildUrl(splash, size.width, size.height);

            ImageLoader.getInstance().loadImage(application, path, resource.getSplashWidth(), resource.getSplashHeight(), new LoadImageCallback(this,resource));
        }
    }

    /**
     * Called for result code 2 of request 1, and from checkVipLogin when no login is needed or a
     * user already exists.
     */
    protected abstract void onEnterMain();

    protected abstract void onSplashFinish();

    /**
     * Every key press arrives here through onKeyDown, which returns this result unchanged.
     */
    public abstract boolean handleKeyDown(int keyCode, KeyEvent event);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 carries the main content result, 2 the closed ad screen and 3 a region
        // pick.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    // Result 1 sets the main bit; result 2 calls onEnterMain instead of setting a
                    // bit. Any other result code is ignored.
                    case 1:
                        finish(mainFinishFlag);
                        break;
                    case 2:
                        onEnterMain();
                        break;
                }
                break;
            case 3:
                // Cleared even when the pick is cancelled, so a later enterMain can proceed; main
                // is entered here only when a region came back.
                waitingResult = false;
                if (data != null) {
                    PortalRegion region = PortalRegionListActivity.getRegion(data);
                    if (region != null) {
                        // Without a user the region is not stored, but main is still entered.
                        if (application.getZhiyueModel().getUser() != null) {
                            application.getZhiyueModel().getUser().setRegion(region);
                        }
                        enterMain();
                    }

                }
                break;
            case 2:
                logWithTime("finish count from ad=====");
                // The ad screen closing sets the ad bit, whatever the reason it closed.
                finish(adFinishFlag);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyDown(keyCode, event);
    }

    protected boolean mainEntered = true;
    protected boolean waitingResult = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both flags are kept across recreation under these keys.
        outState.putBoolean("RUNNED_INSET", mainEntered);
        outState.putBoolean("WARTING_RESULT", waitingResult);
    }

    /**
     * Created only when app init had not finished in onCreate; onDestroy passes it to unregister
     * even when it is still null.
     */
    AppInitRegistry.AppInitListener networkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Remember.getInstance().setStage(2);
        super.onCreate(savedInstanceState);
        application = (ZhiyueApplication) getApplication();
        // A launch after a switch to another portal app (ActivityNavigator) asks as that app.
        application.getZhiyueModel().getClient().setHeader("X-App-Id", application.getAppId());
        ActivityStack.getInstance().add(this);
        ActivityStack.getInstance().reset();
        setContentView(R.layout.splash);
        loginButton = findViewById(R.id.btn_login);
        startInitThread();
        // Counted before the init check, so launches that still wait for init are included.
        ZhiyueApplication.getInstance().splashStartCount.incrementAndGet();

        // Below 1 means app init has not finished, so the splash data is deferred to an
        // InitListener registered with AppInitRegistry.
        if (ZhiyueApplication.getInstance().initFinishedCount.get() < 1) {
            networkListener = new InitListener(this);
            AppInitRegistry.getInstance().register(networkListener);
        } else {
            initSplashData();
        }
    }

    /**
     * Acts only on intents flagged click_push. It logs the click with its type and aid, each
     * defaulting to 0 when missing, and records the aid as the current push for statistics.
     */
    public void handleClickPush() {

        Intent i = getIntent();
        if (i == null) {
            return;
        }
        boolean click_push = i.getBooleanExtra("click_push", false);
        if (click_push) {
            long click_push_aid = i.getLongExtra("click_push_aid", 0);
            int click_push_type = i.getIntExtra("click_push_type", 0);
            String click_push_service_type = i.getStringExtra("click_push_service_type");
            ActionLogTracker.logPushClick("" + click_push_type, "2", "" + click_push_aid, click_push_service_type);
            ZhiyueApplication.instance.getDataStatistic().setCurrentPush("push" + "_", "" + click_push_aid);
        }

    }

    final void initSplashData() {

        // Resets the shared splash counter and starts the logWithTime clock.
        splashInitDataManager = ZhiyueApplication.getInstance().getZhiyueModel().getSplashInitDataManager();
        splashInitDataManager.setSplashCount(0);
        time = SystemClock.uptimeMillis();
        PushVO pushVO = getPushVO();
        String draft = getDraft();
        boolean isDraft = StringUtils.isNotBlank(draft);
        boolean isPush = pushVO != null;

        // A push or draft launch skips the ad only when a locally cached user and app clips exist.
        // Anything else, including an exception swallowed below, falls through to the normal path.
        if (isPush || isDraft) {
            try {
                ZhiyueModel model = application.getZhiyueModel();
                model.queryUser(DataSourcePolicy.LOCAL, application.getAppId(), application.getAppChannel());

                if (model.getUser() != null && model.getUserId() != null) {
                    if (model.getAppClips() == null) {
                        model.queryAppClips(DataSourcePolicy.LOCAL, application.getAppId(), application.getAppChannel());

                    }
                    if (model.getAppClips() != null) {

                        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        String type = getPushType();
                        int id = getPushNotifyId();

                        // Types 7, 8 and 9 with a nonzero notification id cancel only that
                        // notification. Every other case cancels all notifications and clears the
                        // history; for example type 8 with id 0 clears everything.
                        if ((StringUtils.equals(type, String.valueOf(7))
                                || StringUtils.equals(type, String.valueOf(8))
                                || StringUtils.equals(type, String.valueOf(9))) && id != 0) {
                            manager.cancel(id);
                        } else {
                            manager.cancelAll();
                            application.getNotificationHistory().clearHistory();
                        }
                        handleClickPush();

                        onSplashDataReady();
                        // Passing 3 sets both bits at once, so finish(int) calls enterMain whether
                        // or not an ad is configured.
                        finish(requiredFinishCount);
                        // The click is reported after main is launched; a draft-only launch sends
                        // nothing.
                        if (pushVO != null) {
                            String json = JsonUtils.toJson(pushVO);
                            ChatSender sender = new ChatSender(application);
                            sender.send("noticeClick", json,
                                    ChatSender.ErrorCode.NOTIFICATION_CLICKED);
                        }
                        // Returning here skips init and the ad.
                        return;
                    }
                }

            } catch (Exception e) {
            }
        }
        // Normal path: subclass hooks run first, then the ad is scheduled.
        onSplashDataReady();
        init();
        showAdDelayed();

    }

    protected void showAdDelayed() {
        String imageId = application.getSettingsManager().getSplashAdSettings().getSplashAdImageId();
        final boolean haveAd = StringUtils.isNotBlank(imageId);
        if (haveAd) {
            // The ad runnable fires after 1000 ms on a Handler bound to the looper of the calling
            // thread.
            new Handler().postDelayed(new ShowAdRunnable(this,imageId), 1000);

        }
    }


    /**
     * 获取启动类型
     */
    protected String getNoticeType() {
        return IntentExtras.getNoticeType(getIntent());
    }

    /**
     * 获取推送VO
     */
    protected PushVO getPushVO() {
        return IntentExtras.getPushVO(getIntent());
    }

    /**
     * 获取推送类型
     */
    protected String getPushType() {
        // Reads the same extra as getNoticeType, so both methods return the same value.
        return IntentExtras.getNoticeType(getIntent());
    }

    /**
     * 获取推送通知id
     */
    protected int getPushNotifyId() {
        return IntentExtras.getNotifyId(getIntent());
    }

    /**
     * 获取草稿
     */
    protected String getDraft() {
        return IntentExtras.getDraft(getIntent());
    }

    /**
     * Empty hooks for subclasses. onSplashDataReady runs on both paths of initSplashData; init
     * runs only on the normal one.
     */
    protected void onSplashDataReady() {

    }

    protected void init() {

    }

    protected void checkVipLogin() {

        // Login is needed only on a VIP system with no current user, and the task's callback
        // handles the outcome. Every other case enters main through onEnterMain.
        if (application.isVipSystem()) {
            AppLog.d("SplashActivityBase", "vip system");

            if (application.getZhiyueModel().getUser() != null) {
                AppLog.d("SplashActivityBase", "vip system is logged in");
                onEnterMain();
            } else {
                VipLoginTask vipLoginAsyncTask = new VipLoginTask(this);
                vipLoginAsyncTask.setCallback(new VipLoginCallback(this));
                Void[] emptyParams = new Void[0];
                // The instanceof test picks the instrumented execute for an AsyncTask and the
                // plain execute otherwise.
                if (!(vipLoginAsyncTask instanceof AsyncTask)) {
                    vipLoginAsyncTask.execute(emptyParams);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) vipLoginAsyncTask, emptyParams);
                }
            }
        } else {
            onEnterMain();
            AppLog.d("SplashActivityBase", "not a vip system");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles at most once, guarding against a null or already recycled bitmap.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
            splashBitmap = null;
        }
        AppLog.e("ZhiyueApplication1", " splash destory");
        AppInitRegistry.getInstance().unregister(networkListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void updateWatermark() {
        if (application.isWatermarkEnabled()) {
            findViewById(R.id.watermark).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.watermark).setVisibility(View.GONE);
        }
    }

    public Activity getActivity() {
        return this;
    }

}
