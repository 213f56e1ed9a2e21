package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppLog;

/**
 * The splash's loads from the server: the user, the app's clips and the app's resources. A failed
 * load leaves the local copy in place. When done it tells the splash data manager and the splash.
 */
class InitThread extends Thread {

    private final SplashActivityBase activity;

    InitThread(SplashActivityBase activity) {
        super("splash-init");
        this.activity = activity;
    }

    @Override
    public void run() {
        ZhiyueApplication application = (ZhiyueApplication) activity.getApplication();
        ZhiyueModel model = application.getZhiyueModel();
        String appId = application.getAppId();
        String channel = application.getAppChannel();
        // The three loads share one try. If one throws, the loads after it are skipped, and only a
        // log line records it.
        try {
            model.queryUser(DataSourcePolicy.REMOTE, appId, channel);
            model.queryAppClips(DataSourcePolicy.REMOTE, appId, channel);
            model.queryAppResource(appId);
        } catch (Exception e) {
            AppLog.e("InitThread", "splash data: " + e);
        }
        // These two steps run whether the loads succeeded or not, so the splash always moves on.
        // The handler gets message 1.
        model.getSplashInitDataManager().onSplashDataLoaded();
        activity.handler.sendEmptyMessage(1);
    }
}
