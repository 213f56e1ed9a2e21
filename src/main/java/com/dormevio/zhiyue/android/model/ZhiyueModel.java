package com.dormevio.zhiyue.android.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.api.client.ApiClient;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.manager.AppClipManager;
import com.dormevio.zhiyue.android.model.manager.SplashInitDataManager;
import com.dormevio.zhiyue.android.model.manager.UserManager;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.region.CityMetaListBean;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.dormevio.zhiyue.android.view.activity.SearchResultActivity;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.a.e;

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
    private final int maxArticleImageWidth;

    public ZhiyueModel(Context context, ApiClient client) {
        this.client = client;
        this.cache = context.getSharedPreferences("model_cache", Context.MODE_PRIVATE);
        this.maxArticleImageWidth = context.getResources().getDisplayMetrics().widthPixels;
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

    public UserManager getUserManager() {
        return userManager;
    }

    /**
     * The reasons a user can give when reporting an article or comment.
     */
    public List<String> informReasons() throws HttpException, ApiException {
        return client.read("inform/reasons", null, TypeToken.getParameterized(List.class, String.class).getType());
    }

    /**
     * Reports an article (type 0) or a comment (type 1) with the given reason.
     */
    public ActionMessage report(String id, int type, String reason) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", String.valueOf(type));
        params.put("reason", reason);
        return client.post("inform/report", params);
    }

    /** The city's first-level areas. */
    public void getFirstLevelArea(Activity activity, com.okhttplib.a.e<CityMetaListBean> callback) {
        client.enqueue(false, "area/first", new HashMap<String, String>(), callback);
    }

    /**
     * The app's share info (title, description, link, images).
     */
    public <T> void getAppShare(Context tag, e<T> callback) {
        client.enqueue(false, "app/share", null, callback);
    }

    /**
     * One page (from 0) of the articles whose title holds the keyword.
     */
    public List<SearchResultActivity.ResultItem> searchArticles(String keyword, int page, int size)
            throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("q", keyword);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return client.read("search/articles", params,
                TypeToken.getParameterized(List.class, SearchResultActivity.ResultItem.class).getType());
    }

    /**
     * Images in an article are shown at most as wide as the screen.
     */
    public int getMaxArticleImageWidth() {
        return maxArticleImageWidth;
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
