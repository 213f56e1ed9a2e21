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
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.userfollow.LocalContactMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.NewFriendsMeta;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankBean;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.google.gson.JsonElement;

import org.apache.http.HttpException;

import java.lang.reflect.Type;
import java.util.HashMap;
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

    /** Whether the app serves a big city's areas (from the app resource). */
    public boolean isCity() {
        AppResource resource = appResource;
        return resource != null && resource.isCity();
    }

    /** True while no user is signed in, or the user is the anonymous one. */
    public boolean isUserAnonymous() {
        return user == null || user.isAnonymous();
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
     * Reports where the user is; the answer is not read.
     */
    public void reportLocation(AMapLocation location, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(location.getLatitude()));
        params.put("lng", String.valueOf(location.getLongitude()));
        params.put("adCode", location.getAdCode());
        params.put("source", source);
        client.<Object>enqueue(true, "user/location", params, null);
    }

    /**
     * Asks which of the phone's contacts use the app; one page (from 0) of them.
     */
    public void getPhoneFriends(Activity activity, LocalContactMeta contacts, int page, com.okhttplib.a.e<NewFriendsMeta> callback) {
        StringBuilder phones = new StringBuilder();
        for (LocalContactMeta.Contact contact : contacts.getContacts()) {
            if (phones.length() > 0) {
                phones.append(',');
            }
            phones.append(contact.phone);
        }
        Map<String, String> params = new HashMap<>();
        params.put("phones", phones.toString());
        params.put("page", String.valueOf(page));
        client.enqueue(true, "friends/phone", params, callback);
    }

    /**
     * The thanks the user got for help since the last ask.
     */
    public void getMutualNewThanks(com.okhttplib.a.e<MutualNewThankBean> callback) {
        client.enqueue(false, "mutual/thanks/new", new HashMap<String, String>(), callback);
    }

    /**
     * Sends this device's token of a push channel to the server. The channel code is "1" Baidu,
     * "2" Xiaomi, "3" Huawei, "6" JPush, "7" XG; none (null) is Getui's.
     */
    public ActionMessage commitToken(String token, String channelCode) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("channel", channelCode);
        return client.post("push/token", params);
    }

    /**
     * The JSON of an article grabbed from another site.
     */
    public String getArticleGrabJSONFromId(String id) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return client.<JsonElement>read("article/grab", params, JsonElement.class).toString();
    }

    /**
     * The JSON of an article's detail, found by its id; with its comments when findComment is set,
     * with its full content when ranges is 1.
     */
    public String getArticleDetailJSONFromId(String id, boolean findComment, int ranges) throws HttpException, ApiException {
        return getArticleDetailJSON("id", id, findComment, ranges);
    }

    /**
     * As getArticleDetailJSONFromId, the article found by the id of its feed item.
     */
    public String getArticleDetailJSONFromItemId(String itemId, boolean findComment, int ranges) throws HttpException, ApiException {
        return getArticleDetailJSON("itemId", itemId, findComment, ranges);
    }

    private String getArticleDetailJSON(String key, String value, boolean findComment, int ranges) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        params.put("comment", String.valueOf(findComment));
        params.put("ranges", String.valueOf(ranges));
        return client.<JsonElement>read("article/detail", params, JsonElement.class).toString();
    }

    /**
     * An article by its id (without its comments and content).
     */
    public com.dormevio.zhiyue.android.model.meta.article.Article getArticle(String id) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return client.read("article/detail", params, com.dormevio.zhiyue.android.model.meta.article.Article.class);
    }

    /**
     * Likes the article for the user, or takes the like back when the user liked it already.
     */
    public com.dormevio.zhiyue.android.api.model.meta.LikeResult likeArticle(String articleId, String type) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("type", type);
        return GsonHolder.getGson().fromJson(client.request(true, "article/like", params),
                com.dormevio.zhiyue.android.api.model.meta.LikeResult.class);
    }

    /** Deletes the article (the author's or an admin's action). */
    public ActionMessage deleteArticle(String articleId) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        return client.post("article/delete", params);
    }

    /** Hides the author's articles from the user from now on. */
    public ActionMessage blockUser(String userId) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        return client.post("user/block", params);
    }

    /** Reports the article to the admins with the user's text. */
    public ActionMessage reportArticle(String articleId, String text) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("text", text);
        return client.post("article/report", params);
    }

    /** Has the server read a web link's title, picture and kind. */
    public void parseLink(String url, com.okhttplib.a.e<com.dormevio.zhiyue.android.model.meta.draft.ItemLink> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        client.enqueue(false, "link/parse", params, callback);
    }

    /**
     * Uploads a local image file; answers the id the server gave it.
     */
    public String uploadImage(String path) throws HttpException, ApiException {
        byte[] bytes;
        try {
            java.io.RandomAccessFile file = new java.io.RandomAccessFile(path, "r");
            bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            file.close();
        } catch (java.io.IOException e) {
            throw new ApiException("图片读取失败");
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP));
        com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(client.request(true, "images/upload", params)).getAsJsonObject();
        if (body.get("code").getAsInt() != 0) {
            throw new ApiException(body.get("message").getAsString());
        }
        return body.getAsJsonObject("data").get("imageId").getAsString();
    }

    /**
     * Posts a new article (a contribution) with its images, link and tag; the answer holds the new
     * item's id and the reward.
     */
    public com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage postArticleWithLink(String content, String imageId,
            String type, String title, String summary, String lbs, String clipId, String tagInfoId, int postFlag, String tagId,
            String entry, String issueId, String linkUrl, String extraInfo, String address) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("imageId", imageId);
        params.put("type", type);
        params.put("title", title);
        params.put("summary", summary);
        params.put("lbs", lbs);
        params.put("clipId", clipId);
        params.put("tagInfoId", tagInfoId);
        params.put("postFlag", String.valueOf(postFlag));
        params.put("tagId", tagId);
        params.put("entry", entry);
        params.put("issueId", issueId);
        params.put("linkUrl", linkUrl);
        params.put("extraInfo", extraInfo);
        params.put("address", address);
        return GsonHolder.getGson().fromJson(client.request(true, "article/post", params),
                com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage.class);
    }

    /**
     * Changes an article already posted (by its item id): title, text, link and contact.
     */
    public com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage updateArticle(String itemId, String title, String text,
            String linkUrl, String contactName, String address, String phone, String extraInfo) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("title", title);
        params.put("content", text);
        params.put("linkUrl", linkUrl);
        params.put("contactName", contactName);
        params.put("address", address);
        params.put("phone", phone);
        params.put("extraInfo", extraInfo);
        return GsonHolder.getGson().fromJson(client.request(true, "article/update", params),
                com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage.class);
    }

    /** The types of the user's messages not yet seen ("11" to "14" are about topics). */
    public java.util.List<String> getNewMessageTypes() throws HttpException, ApiException {
        return client.read("message/new", new HashMap<String, String>(),
                com.google.gson.reflect.TypeToken.getParameterized(java.util.List.class, String.class).getType());
    }

    /** A topic clip's page: its subject and the recommended topics. */
    public com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicPageBean getTopicPage(String clipId) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("clipId", clipId);
        return client.read("topic/page", params, com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicPageBean.class);
    }

    /** An article's comments, oldest first. */
    public java.util.List<com.dormevio.zhiyue.android.model.meta.article.ArticleComment> getComments(String articleId) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("comment", "true");
        com.google.gson.JsonObject detail = client.read("article/detail", params, com.google.gson.JsonObject.class);
        return GsonHolder.getGson().fromJson(detail.get("comments"), com.google.gson.reflect.TypeToken.getParameterized(
                java.util.List.class, com.dormevio.zhiyue.android.model.meta.article.ArticleComment.class).getType());
    }

    /** Posts the user's comment on an article; the answer's extra is the new comment as JSON. */
    public ActionMessage postComment(String articleId, String text) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("text", text);
        return client.post("comment/post", params);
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
