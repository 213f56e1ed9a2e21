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

    /** The shop products last loaded, by id; actions that succeed are applied to them. */
    private final Map<String, com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta> shopProducts = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A shop's products for its owner, as ProductRequest.queryProducts describes.
     */
    public java.util.List<com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta> queryShopProducts(String itemId, boolean online, boolean offline, boolean topFirst,
            String sortField, String order, String filter, String keyword) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("online", online ? "1" : "0");
        params.put("offline", offline ? "1" : "0");
        params.put("topFirst", topFirst ? "1" : "0");
        params.put("sort", sortField);
        params.put("order", order);
        params.put("filter", filter);
        params.put("keyword", keyword);
        java.util.List<com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta> products = client.read("shop/products", params,
                com.google.gson.reflect.TypeToken.getParameterized(java.util.List.class, com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta.class).getType());
        for (com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta p : products) {
            shopProducts.put(p.getId(), p);
        }
        return products;
    }

    /**
     * Puts the products (product id -> shop id) offline, or online when offline is false.
     */
    public ActionMessage updateShopProducts(Map<String, String> products, boolean offline) throws HttpException, ApiException {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> p : products.entrySet()) {
            list.append(list.length() > 0 ? "," : "").append(p.getKey()).append(':').append(p.getValue());
        }
        Map<String, String> params = new HashMap<>();
        params.put("products", list.toString());
        params.put("offline", offline ? "1" : "0");
        ActionMessage result = client.post("shop/products/status", params);
        if (result != null && result.getCode() == 0) {
            for (String id : products.keySet()) {
                if (shopProducts.containsKey(id)) {
                    shopProducts.get(id).setOnline(!offline);
                }
            }
        }
        return result;
    }

    /**
     * Pins a shop's product to the top of its list, or unpins it.
     */
    public ActionMessage setShopProductTop(String itemId, String productId, boolean top) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("productId", productId);
        params.put("top", top ? "1" : "0");
        ActionMessage result = client.post("shop/products/top", params);
        if (result != null && result.getCode() == 0 && shopProducts.containsKey(productId)) {
            shopProducts.get(productId).setTop(top);
        }
        return result;
    }

    /**
     * The help tag tree: its roots, the first root's children being the tag groups.
     */
    public void getHelpTags(com.okhttplib.a.e<com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta> callback) {
        client.enqueue(false, "help/tags", new HashMap<String, String>(), callback);
    }

    /**
     * Sets the help tag the user is good at: the tag, its name and its group (sortId).
     */
    public void setHelpTag(String tagId, String tagName, String sortId, com.okhttplib.a.e<com.dormevio.zhiyue.android.api.model.meta.VoActionResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("tagName", tagName);
        params.put("sortId", sortId);
        client.enqueue(true, "help/tag", params, callback);
    }

    /**
     * One page (10 from start) of the users who agreed with an article.
     */
    public void getAgreeUsers(String articleId, int start, com.okhttplib.a.e<com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("start", String.valueOf(start));
        params.put("size", "10");
        client.enqueue(false, "article/agrees", params, callback);
    }

    /**
     * One page, from the cursor next ("0" for the first), of a help article list of the user:
     * "waitreply" (waiting for the user's reply) or "replied" (replied to).
     */
    public void getHelpArticles(String list, String next, com.okhttplib.a.e<com.dormevio.zhiyue.android.api.model.meta.WaitMeReplyBvo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("next", next);
        client.enqueue(false, "help/" + list, params, callback);
    }

    /**
     * A shop's orders of a status (0 for all), newest first.
     */
    public java.util.List<com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta> queryShopOrders(String itemId, int type) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("type", String.valueOf(type));
        return client.read("shop/orders", params,
                com.google.gson.reflect.TypeToken.getParameterized(java.util.List.class, com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta.class).getType());
    }

    /**
     * An action on an order: "cancel" (with a reason and its description) or "confirm".
     */
    public ActionMessage orderAction(String action, String orderId, String reason, String desc) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("reason", reason);
        params.put("desc", desc);
        return client.post("order/" + action, params);
    }

    /**
     * The shop takes the order on; the answer is the order with the code and message.
     */
    public com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta dealOrder(String orderId) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        return GsonHolder.getGson().fromJson(client.request(true, "order/deal", params), com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta.class);
    }

    /**
     * Makes the buyer of the order a member (VIP) of the shop.
     */
    public ActionMessage setOrderVip(String orderId) throws HttpException, ApiException {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        return client.post("shop/vip", params);
    }
}
