package com.dormevio.zhiyue.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.dormevio.zhiyue.android.api.client.ApiClient;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.NotificationHistory;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.settings.SettingsManager;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's process: it holds the model and the settings, and runs the app's init once at start.
 * Init loads the local copy of the user and the clips in the background; when it ends, the init
 * counter is raised and every {@link AppInitRegistry} listener is told.
 */
public class ZhiyueApplication extends Application {

    public static ZhiyueApplication instance;

    /**
     * Number of finished inits. The receivers and the splash read it under three names.
     */
    public final AtomicInteger atomicCount = new AtomicInteger();
    public final AtomicInteger initStage = atomicCount;
    public final AtomicInteger initFinishedCount = atomicCount;
    public final AtomicInteger splashStartCount = new AtomicInteger();

    private ZhiyueModel zhiyueModel;
    private SettingsManager settingsManager;
    private BitmapLoader bitmapLoader;
    private final NotificationHistory notificationHistory = new NotificationHistory();
    private final DataStatistic dataStatistic = new DataStatistic();
    private String deviceIdentifier;
    private volatile boolean inForeground;

    public static ZhiyueApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences prefs = getSharedPreferences("app", MODE_PRIVATE);
        deviceIdentifier = prefs.getString("device_id", null);
        if (deviceIdentifier == null) {
            deviceIdentifier = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceIdentifier).apply();
        }
        ApiClient client = new ApiClient(this);
        client.setHeader("X-App-Id", getAppId());
        client.setHeader("X-Device-Id", deviceIdentifier);
        zhiyueModel = new ZhiyueModel(this, client);
        settingsManager = new SettingsManager(this);
        bitmapLoader = new BitmapLoader(this);
        AppStatus.getInstance().setStatus(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    zhiyueModel.queryUser(DataSourcePolicy.LOCAL, getAppId(), getAppChannel());
                    zhiyueModel.queryAppClips(DataSourcePolicy.LOCAL, getAppId(), getAppChannel());
                } catch (Exception e) {
                    AppLog.e("ZhiyueApplication", "local data: " + e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        atomicCount.incrementAndGet();
                        AppInitRegistry.getInstance().notifyInitEnd();
                    }
                });
            }
        }, "app-init").start();
    }

    public ZhiyueModel getZhiyueModel() {
        return zhiyueModel;
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public BitmapLoader getBitmapLoader() {
        return bitmapLoader;
    }

    public NotificationHistory getNotificationHistory() {
        return notificationHistory;
    }

    public DataStatistic getDataStatistic() {
        return dataStatistic;
    }

    public Resources getDisplayResources() {
        return getResources();
    }

    public String getAppId() {
        return getString(R.string.app_id);
    }

    public String getAppChannel() {
        return getString(R.string.app_channel);
    }

    public boolean isVipSystem() {
        return getResources().getBoolean(R.bool.vip_system);
    }

    public boolean isWatermarkEnabled() {
        return getResources().getBoolean(R.bool.watermark_enabled);
    }

    public int getThemeId() {
        return R.style.AppTheme;
    }

    public com.dormevio.zhiyue.android.model.manager.UserManager getUserManager() {
        return zhiyueModel.getUserManager();
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }
}
