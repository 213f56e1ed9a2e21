package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dormevio.zhiyue.android.api.client.ApiClient;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.ArticleModel;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.NotificationHistory;
import com.dormevio.zhiyue.android.model.MessageManager;
import com.dormevio.zhiyue.android.model.SystemManagers;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.settings.AppSettings;
import com.dormevio.zhiyue.android.model.settings.PushSettings;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.utils.AppConfig;
import com.dormevio.zhiyue.android.model.manager.DataManager;
import com.dormevio.zhiyue.android.model.manager.HtmlParser;
import com.dormevio.zhiyue.android.model.settings.SettingsManager;
import com.dormevio.zhiyue.android.service.GetuiPushMessageService;
import com.dormevio.zhiyue.android.service.HomeKeyEventBroadCastReceiver;
import com.dormevio.zhiyue.android.service.MiPushBroadcastReceiver;
import com.dormevio.zhiyue.android.service.TaskRunner;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's process: it holds the model and the settings, and runs the app's init once at start.
 * Init loads the local copy of the user and the clips in the background; when it ends, the init
 * counter is raised and every {@link AppInitRegistry} listener is told.
 */
public class ZhiyueApplication extends Application {

    public static ZhiyueApplication instance;
    /** The same object as instance. */
    public static ZhiyueApplication app;

    /**
     * Number of finished inits. The receivers and the splash read it under three names.
     */
    public final AtomicInteger atomicCount = new AtomicInteger();
    /**
     * These two names refer to the same object as atomicCount, so one increment shows under all
     * three.
     */
    public final AtomicInteger initStage = atomicCount;
    public final AtomicInteger initFinishedCount = atomicCount;
    /**
     * This is a separate counter and does not alias the init count.
     */
    public final AtomicInteger splashStartCount = new AtomicInteger();

    private ZhiyueModel zhiyueModel;
    private SettingsManager settingsManager;
    private BitmapLoader bitmapLoader;
    private DataManager dataManager;
    private final ArticleModel articleModel = new ArticleModel();
    private final HtmlParser htmlParser = new HtmlParser();
    private final NotificationHistory notificationHistory = new NotificationHistory();
    private final DataStatistic dataStatistic = new DataStatistic();
    private UserSettings userSettings;
    private MessageManager messageManager;
    private final ArticleContentTransform articleFactory = new ArticleContentTransform();
    private final AppConfig appConfig = new AppConfig(this);
    private final Map<String, Object> cache = new HashMap<>();
    private volatile boolean needRefresh;
    private final Map<String, Integer> templateConfig = new HashMap<>();
    private String deviceIdentifier;
    private volatile boolean inForeground;

    public static ZhiyueApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the managers built below and the push code reach the app through
        // getInstance().
        instance = this;
        SharedPreferences prefs = getSharedPreferences("app", MODE_PRIVATE);
        // The id is generated once per install and stored. Every later start reuses it, so the
        // server sees the same device each time.
        deviceIdentifier = prefs.getString("device_id", null);
        if (deviceIdentifier == null) {
            deviceIdentifier = UUID.randomUUID().toString();
            // apply() writes in the background. The value is already in memory for the headers
            // below.
            prefs.edit().putString("device_id", deviceIdentifier).apply();
        }
        ApiClient client = new ApiClient(this);
        // The header holds the app id as it was at start. getHttpHeaders reads getAppId() again on
        // each call.
        client.setHeader("X-App-Id", getAppId());
        client.setHeader("X-Device-Id", deviceIdentifier);
        zhiyueModel = new ZhiyueModel(this, client);
        settingsManager = new SettingsManager(this);
        bitmapLoader = new BitmapLoader(this);
        userSettings = new UserSettings(this);
        // Must run after zhiyueModel exists, because the TaskRunner is built with it.
        initPush();
        // userSettings must already exist here.
        zhiyueModel.setSystemManagers(new SystemManagers(userSettings));
        messageManager = new MessageManager(zhiyueModel);
        dataManager = new DataManager(zhiyueModel);
        // This is raised before the background load below finishes.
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
                // The counter is raised and the listeners are told even after a failure, so
                // screens waiting for init are not held forever. Both steps run on the main
                // thread, counter first, so a listener already sees the raised count.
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

    public ZhiyueModel getModel() {
        return zhiyueModel;
    }

    public ZhiyueModel getAppModel() {
        return zhiyueModel;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    /**
     * Card types by template name, for templates whose name is not their type number.
     */
    public Map<String, Integer> getTemplateConfig() {
        return templateConfig;
    }

    /**
     * The deep-link router's key; blank when the app routes no deep links.
     */
    public String getMLinkKey() {
        return getString(R.string.mlink_key);
    }

    /**
     * 2 is the white theme.
     */
    public int getThemeType() {
        return getResources().getInteger(R.integer.theme_type);
    }

    /**
     * Whether the app runs inside a host app (then the host handles the back key).
     */
    public boolean isEmbedded() {
        return getResources().getBoolean(R.bool.embedded);
    }

    public Resources getDisplayProvider() {
        return getDisplayResources();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public int getDisplayWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getDisplayHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public ArticleContentTransform getArticleFactory() {
        return articleFactory;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Objects kept for the app's run (cleared on exit).
     */
    public Map<String, Object> getCache() {
        return cache;
    }

    /** Set when something changed that the home feed must reload for. */
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /** Whether the app's resources came from the server in this run. */
    public boolean isAppResourceLoaded() {
        return zhiyueModel.isAppResourceLoaded();
    }

    /**
     * The home screen's start work: the start is reported to the server's event log.
     */
    public void initOnStartup(Activity activity) {
        // Fire and forget: a POST with a null callback, so nothing reads the answer. For example,
        // the body is "MainActivity" for a screen of that class.
        Map<String, String> params = new HashMap<>();
        params.put("event", "app_start");
        params.put("body", activity.getClass().getSimpleName());
        zhiyueModel.getClient().<Object>enqueue(true, "log/event", params, null);
    }

    /**
     * Closes every screen.
     */
    public void exitApp() {
        ActivityStack.getInstance().finishAll();
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public BitmapLoader getBitmapLoader() {
        return bitmapLoader;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public ArticleModel getArticleModel() {
        return articleModel;
    }

    public HtmlParser getHtmlParserImpl() {
        return htmlParser;
    }

    /**
     * The headers that tell the server who is asking (app, device, user), for pages the app
     * loads in a WebView.
     */
    public Map<String, String> getHttpHeaders() {
        // A new map is built on each call, so a caller may change it.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-App-Id", getAppId());
        headers.put("X-Device-Id", deviceIdentifier);
        // The user header is only sent when the model has a user id.
        if (zhiyueModel.getUserId() != null) {
            headers.put("X-User-Id", zhiyueModel.getUserId());
        }
        return headers;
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

    /** The app id of the region chosen last in another portal app, else the built-in one. */
    public String getAppId() {
        String regionAppId = getPreferences().getRegionAppId();
        // Read on each call, so a region chosen later changes the result.
        return regionAppId != null ? regionAppId : getString(R.string.app_id);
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

    /** Coming back to the foreground resets the Home key flag, so the next press is seen. */
    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
        // Going to the background leaves the flag as it is.
        if (inForeground) {
            homeKeyPressed = false;
        }
    }

    private TaskRunner taskRunner;
    private MainHandler mainHandler;
    private PushSettings pushSettings;
    private AppSettings appSettings;
    private volatile boolean tokenCommitted;
    private volatile boolean huaweiPushFlag;
    private volatile boolean homeKeyPressed;

    public static ZhiyueApplication getApplication() {
        return instance;
    }

    /**
     * The push side of start: the runner that shows pushes, the main-thread handler the push
     * receivers post to, the push settings and the Home key receiver.
     */
    private void initPush() {
        // Assigned here as well as instance, so the push code finds the app under either name.
        app = this;
        pushSettings = new PushSettings(this);
        appSettings = new AppSettings(this);
        taskRunner = new TaskRunner(this, zhiyueModel);
        // Bound to the main looper, so messages from the push receivers are handled on the main
        // thread.
        mainHandler = new MainHandler(getMainLooper());
        HomeKeyEventBroadCastReceiver.register(this);
    }

    public ZhiyueModel getPushModel() {
        return zhiyueModel;
    }

    public TaskRunner getTaskRunner() {
        return taskRunner;
    }

    public MainHandler getMainHandler() {
        return mainHandler;
    }

    public PushSettings getPushSettings() {
        return pushSettings;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public void setTokenCommitted(boolean tokenCommitted) {
        this.tokenCommitted = tokenCommitted;
    }

    public void setHuaweiPushFlag(boolean huaweiPushFlag) {
        this.huaweiPushFlag = huaweiPushFlag;
    }

    /**
     * Starts the push channel used when the phone maker's own (Huawei, Xiaomi) fails to register:
     * Getui, whose intent service then receives the client id.
     */
    public void initOtherPush() {
        AppLog.i("ZhiyueApplication", "init other push");
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GetuiPushMessageService.class);
    }

    public boolean isHomeKeyPressed() {
        return homeKeyPressed;
    }

    public void setHomeKeyPressed(boolean homeKeyPressed) {
        this.homeKeyPressed = homeKeyPressed;
    }

    /**
     * The user pressed Home: the app goes to the background.
     */
    public void onHomeKeyPressed() {
        AppLog.i("ZhiyueApplication", "home key pressed");
        setInForeground(false);
    }

    /**
     * The push receivers' main-thread handler: what 1 starts the other push channels, a message
     * carrying push JSON opens that push (the user tapped it).
     */
    public static class MainHandler extends Handler {

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The what value is checked first, so such a message starts the other push channels
            // even if it also carries a String.
            if (msg.what == MiPushBroadcastReceiver.SEND_MESSAGE_TO_MAIN_THREAD) {
                instance.initOtherPush();
            } else if (msg.obj instanceof String) {
                final String json = (String) msg.obj;
                // The payload is wrapped as it stands and tagged with the one push type this
                // handler gives.
                instance.getTaskRunner().submit(new TaskRunner.PushPayloadSource() {
                    @Override
                    public String prepare() {
                        return json;
                    }

                    @Override
                    public String pushType() {
                        return "xiaomi";
                    }
                }, true);
            }
        }
    }

    /** The app's settings, under the name the share code uses. */
    public AppConfig getAppInfo() {
        return getAppConfig();
    }

    /**
     * A location fix a screen received becomes the app's current location.
     */
    public static void updateLocation(com.amap.api.location.AMapLocation location) {
        instance.getZhiyueModel().setLocation(location);
    }

    private com.dormevio.zhiyue.android.data.ImageSourceHolder imageSource;

    /**
     * Where photos taken for posts are kept.
     */
    public synchronized com.dormevio.zhiyue.android.data.ImageSourceHolder getImageSource() {
        if (imageSource == null) {
            imageSource = new com.dormevio.zhiyue.android.data.ImageSourceHolder(this);
        }
        return imageSource;
    }

    public com.dormevio.zhiyue.android.image.ImageLoader getImageLoader() {
        return com.dormevio.zhiyue.android.image.ImageLoader.getInstance();
    }

    private com.dormevio.zhiyue.android.model.settings.Preferences preferences;
    /** The root screen now running (set when it is created, cleared when it ends). */
    ZhiyueActivity rootActivity;
    private volatile boolean regionChanged;

    public com.dormevio.zhiyue.android.model.settings.Preferences getPreferences() {
        if (preferences == null) {
            preferences = new com.dormevio.zhiyue.android.model.settings.Preferences(this);
        }
        return preferences;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public ZhiyueActivity getRootActivity() {
        return rootActivity;
    }

    /** Whether the running screens end when the app switches to another portal app. */
    public boolean isFinishAfterSwitch() {
        return getResources().getBoolean(R.bool.finish_after_switch);
    }

    public void setRegionChanged(boolean regionChanged) {
        this.regionChanged = regionChanged;
    }

    private final com.dormevio.zhiyue.android.utils.share.ArticleShareRegistry shareRegistry =
            new com.dormevio.zhiyue.android.utils.share.ArticleShareRegistry();

    /** The articles being shared and the listener of their share status. */
    public com.dormevio.zhiyue.android.utils.share.ArticleShareRegistry getShareRegistry() {
        return shareRegistry;
    }

    /** The user the app runs as. */
    public com.dormevio.zhiyue.android.model.meta.user.User getCurrentUser() {
        return getZhiyueModel().getUser();
    }

    /** Whether the user signed in (not the device's anonymous user). */
    public boolean isLoggedIn() {
        // Also false when no user is loaded yet.
        return getCurrentUser() != null && !getCurrentUser().isAnonymous();
    }

    /** How the app signs what it shares. */
    public com.dormevio.zhiyue.android.utils.ShareConfig getShareConfig() {
        // A new object is built on each call.
        return new com.dormevio.zhiyue.android.utils.ShareConfig(getAppConfig());
    }

    /** Builds the server URLs of images. */
    public com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder getImageUrlBuilder() {
        return new com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder();
    }
}
