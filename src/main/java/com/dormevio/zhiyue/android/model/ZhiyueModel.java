package com.dormevio.zhiyue.android.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.api.client.ApiClient;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.manager.AppClipManager;
import com.dormevio.zhiyue.android.model.manager.SplashInitDataManager;
import com.dormevio.zhiyue.android.model.manager.UserManager;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.google.gson.reflect.TypeToken;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;

import org.apache.http.HttpException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's data: what the server sent, a local copy of it, and the calls that reach the server.
 * One instance per process, held by the application.
 */
public class ZhiyueModel {

    private final ApiClient client;
    private final SharedPreferences cache;
    private final AppClipManager appClipManager = new AppClipManager();
    private final SplashInitDataManager splashInitDataManager = new SplashInitDataManager();
    private volatile User user;
    private volatile AppResource appResource;
    private volatile AMapLocation location;
    private final UserManager userManager = new UserManager(this);
    private final com.dormevio.zhiyue.android.model.manager.UserActivitysManager userActivitysManager =
            new com.dormevio.zhiyue.android.model.manager.UserActivitysManager(this);

    public ZhiyueModel(Context context, ApiClient client) {
        this.client = client;
        this.cache = context.getSharedPreferences("model_cache", Context.MODE_PRIVATE);
    }

    public ApiClient getClient() {
        return client;
    }

    public User getUser() {
        return user;
    }

    public String getUserId() {
        return user == null ? null : user.getUserId();
    }

    /**
     * Loads the current user: LOCAL from the copy kept on the device, REMOTE from the server
     * (which then replaces the copy).
     */
    public void queryUser(DataSourcePolicy policy, String appId, String channel) throws HttpException, ApiException {
        User loaded = query(policy, "user/current", "user", appId, channel, User.class);
        if (loaded != null) {
            user = loaded;
            client.setHeader("X-User-Id", loaded.getUserId());
        }
    }

    public ClipMetaList getAppClips() {
        return appClipManager.getAppClips();
    }

    public AppClipManager getAppClipManager() {
        return appClipManager;
    }

    /**
     * Loads the app's clips, LOCAL or REMOTE as for {@link #queryUser}.
     */
    public void queryAppClips(DataSourcePolicy policy, String appId, String channel) throws HttpException, ApiException {
        ClipMetaList clips = query(policy, "app/clips", "clips_" + appId, appId, channel, ClipMetaList.class);
        if (clips != null) {
            appClipManager.setAppClips(clips);
        }
    }

    public AppResource getAppResource() {
        return appResource;
    }

    public void queryAppResource(String appId) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        appResource = client.read("app/resource", params, AppResource.class);
    }

    public SplashInitDataManager getSplashInitDataManager() {
        return splashInitDataManager;
    }

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    /**
     * The signed-in user's promotion balance: the answer carries "coin" at its top level.
     */
    public void getPromotionBalance(com.okhttplib.a.e<?> callback) {
        client.enqueue(false, "promotion/balance", new HashMap<String, String>(), callback);
    }

    /**
     * A page of the promotion balance's daily list, from the cursor next ("" for the first page).
     */
    public void getPromotionDailyList(String next, com.okhttplib.a.e<?> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("next", next);
        client.enqueue(false, "promotion/daily", params, callback);
    }

    /**
     * The promotion release info: titled links at the answer's top level.
     */
    public void getPromotionReleaseInfo(com.okhttplib.a.e<?> callback) {
        client.enqueue(false, "promotion/release", new HashMap<String, String>(), callback);
    }

    /**
     * A page of the signed-in user's deals of one trade type, from the cursor next ("0" for the
     * first page).
     */
    public void getDealDetail(String tradeType, String next, com.okhttplib.a.e<?> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tradeType", tradeType);
        params.put("next", next);
        client.enqueue(false, "account/deals", params, callback);
    }

    public UserManager getUserManager() {
        return userManager;
    }

    /**
     * The signed-in user's withdrawal account (the answer is the bean, code "0" when good).
     */
    public AccountInfoMeta getAccountInfo() throws HttpException {
        return GsonHolder.getGson().fromJson(client.request(false, "account/info", new HashMap<String, String>()),
                AccountInfoMeta.class);
    }

    /**
     * A page of regions from the cursor next ("" for the first); lbs "lng,lat" orders them by
     * distance.
     */
    public PortalRegions getPortalRegions(String appId, String lbs, String next) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("lbs", lbs);
        params.put("next", next);
        return client.read("region/list", params, PortalRegions.class);
    }

    public List<SecondHandType> getSecondHandTypes(String clipId) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("clipId", clipId);
        return client.read("secondhand/types", params, new TypeToken<List<SecondHandType>>() {
        }.getType());
    }

    /**
     * A page of a clip's goods of one category, area and trade type (0 all, 1 sold, 2 wanted), with
     * the filter flags (0 or 1) and the sort order (0 ascending, 1 descending), from offset.
     */
    public SecondHandsListItems getSecondHands(String clipId, String typeId, String areaId, int tradeType, int sortOrder,
                                               int newFlag, int sortFlag, int areaFlag, int priceFlag, int size, int offset)
            throws HttpException, ApiException {
        return searchSecondHands(null, clipId, typeId, areaId, tradeType, sortOrder, newFlag, sortFlag, areaFlag,
                priceFlag, size, offset);
    }

    /**
     * As getSecondHands, for the goods whose title holds the keyword.
     */
    public SecondHandsListItems searchSecondHands(String keyword, String clipId, String typeId, String areaId, int tradeType,
                                                  int sortOrder, int newFlag, int sortFlag, int areaFlag, int priceFlag,
                                                  int size, int offset) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("clipId", clipId);
        params.put("typeId", typeId);
        params.put("areaId", areaId);
        params.put("tradeType", String.valueOf(tradeType));
        params.put("sortOrder", String.valueOf(sortOrder));
        params.put("newFlag", String.valueOf(newFlag));
        params.put("sortFlag", String.valueOf(sortFlag));
        params.put("areaFlag", String.valueOf(areaFlag));
        params.put("priceFlag", String.valueOf(priceFlag));
        params.put("size", String.valueOf(size));
        params.put("offset", String.valueOf(offset));
        return client.read(keyword == null ? "secondhand/list" : "secondhand/search", params, SecondHandsListItems.class);
    }

    public com.dormevio.zhiyue.android.model.manager.UserActivitysManager getUserActivitysManager() {
        return userActivitysManager;
    }

    /**
     * A page of a user's activities of one type, size of them from the cursor next.
     */
    public com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas getUserActivities(String userId, String type, long next, int size)
            throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put("next", String.valueOf(next));
        params.put("size", String.valueOf(size));
        return client.read("user/activities", params, com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas.class);
    }

    /**
     * The signed-in user's message-centre entries, newest first.
     */
    public List<com.dormevio.zhiyue.android.model.meta.message.Message> getMessages() throws HttpException, ApiException {
        return client.read("message/list", new HashMap<String, String>(),
                new TypeToken<List<com.dormevio.zhiyue.android.model.meta.message.Message>>() {
                }.getType());
    }

    private <T> T query(DataSourcePolicy policy, String path, String cacheKey, String appId, String channel, Type type)
            throws HttpException, ApiException {
        if (policy == DataSourcePolicy.LOCAL) {
            String json = cache.getString(cacheKey, null);
            return json == null ? null : GsonHolder.getGson().<T>fromJson(json, type);
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("channel", channel);
        T loaded = client.read(path, params, type);
        cache.edit().putString(cacheKey, GsonHolder.getGson().toJson(loaded)).apply();
        return loaded;
    }
}
