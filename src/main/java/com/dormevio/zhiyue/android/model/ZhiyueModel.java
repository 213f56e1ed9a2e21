package com.dormevio.zhiyue.android.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.api.client.ApiClient;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.api.model.meta.MessageCount;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.ScoreTaskMeteData;
import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.VoActionResult;
import com.dormevio.zhiyue.android.api.model.meta.VoDingActionResult;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.api.model.meta.WeatherMeta;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.manager.AppClipManager;
import com.dormevio.zhiyue.android.model.manager.AppPortalItemsNewManager;
import com.dormevio.zhiyue.android.model.manager.SplashInitDataManager;
import com.dormevio.zhiyue.android.model.manager.UserActivitysManager;
import com.dormevio.zhiyue.android.model.manager.UserManager;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta;
import com.dormevio.zhiyue.android.model.meta.region.CityMetaGetBean;
import com.dormevio.zhiyue.android.model.meta.region.CityMetaListBean;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ItemPage;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCommentMeta;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.meta.userfollow.LocalContactMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.NewFriendsMeta;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.dormevio.zhiyue.android.view.activity.SearchResultActivity;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankBean;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicPageBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.a.e;

import org.apache.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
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
    /**
     * The user is null until queryUser or submitUserForm loads one. While it is null, getUserId
     * answers null and isUserAnonymous answers true.
     */
    private volatile User user;
    private volatile AppResource appResource;
    /**
     * This is set only after queryAppResource's read returns without throwing. A failed read
     * leaves both the flag and the old resource as they were.
     */
    private volatile boolean appResourceLoaded;
    /**
     * Only setLocation changes this. reportLocation sends the location it is given, not this one.
     */
    private volatile AMapLocation location;
    private volatile boolean city;
    private volatile WeatherMeta forecast;
    private final AppPortalItemsNewManager appPortalItemsNewManager = new AppPortalItemsNewManager();
    private final UserManager userManager = new UserManager(this);
    private SystemManagers systemManagers;
    /**
     * This is the screen width in pixels when the model was made; a later rotation or resize does
     * not change it.
     */
    private final int maxArticleImageWidth;
    private final UserActivitysManager userActivitysManager =
            new UserActivitysManager(this);

    public ZhiyueModel(Context context, ApiClient client) {
        this.client = client;
        // These private preferences hold the JSON copies: query writes them under its cache keys,
        // and submitUserForm writes under "user".
        this.cache = context.getSharedPreferences("model_cache", Context.MODE_PRIVATE);
        this.maxArticleImageWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public ApiClient getClient() {
        return client;
    }

    /** A request's parameters from names and values in turn; each value goes as its text. */
    private static Map<String, String> params(Object... namesAndValues) {
        // Names sit at even positions with their values right after, so the arguments must come in
        // pairs. For example, params("comment", true, "ranges", 1) gives {comment=true, ranges=1}.
        // A repeated name replaces the earlier value.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // A null value stays null in the map rather than becoming the text "null". Any other
            // value goes through String.valueOf, so a StringBuilder or a long goes as its text.
            params.put((String) namesAndValues[i], value == null ? null : String.valueOf(value));
        }
        return params;
    }

    private static Type listOf(Class<?> item) {
        // This is a parameterized List type, so Gson builds elements of the given class; a raw
        // List would give maps for JSON objects.
        return TypeToken.getParameterized(List.class, item).getType();
    }

    /** Posts the form and answers the "data" of a code-0 answer; another code throws its message. */
    private JsonElement postForData(String path, Map<String, String> params) throws HttpException, ApiException {
        // The reply must be a JSON object holding "code", and also "message" whenever the code is
        // not 0.
        JsonObject body = JsonParser.parseString(client.request(true, path, params)).getAsJsonObject();
        if (body.get("code").getAsInt() != 0) {
            throw new ApiException(body.get("message").getAsString());
        }
        // A reply without "data" answers null, and Gson reads a null element as a null object.
        return body.get("data");
    }

    public User getUser() {
        return user;
    }

    public String getUserId() {
        return user == null ? null : user.getUserId();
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
        // This uses the cache key "user", the same one submitUserForm writes, so a LOCAL read
        // gives whichever of the two wrote last.
        User loaded = query(policy, "user/current", "user", appId, channel, User.class);
        // A null result, such as LOCAL with nothing cached, leaves the current user and the header
        // untouched.
        if (loaded != null) {
            user = loaded;
            // The X-User-Id header follows the held user, here just as in submitUserForm.
            client.setHeader("X-User-Id", loaded.getUserId());
        }
    }

    /**
     * Posts a form of the user's own (sign-in, register, phone bind or verify, withdrawal); the
     * user the server answers is then the app's, kept as queryUser keeps it.
     */
    public User submitUserForm(String path, Map<String, String> params) throws HttpException, ApiException {
        // Unlike queryUser, a code other than 0 throws before the user, the header or the cache
        // change.
        User loaded = GsonHolder.getGson().fromJson(postForData(path, params), User.class);
        user = loaded;
        client.setHeader("X-User-Id", loaded.getUserId());
        // The user is cached under "user" so that a later queryUser with LOCAL reads it back.
        // apply() updates the preferences at once and writes the file in the background.
        cache.edit().putString("user", GsonHolder.getGson().toJson(loaded)).apply();
        return loaded;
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
        // There is one copy per app: appId 42 caches under "clips_42", so different apps never
        // read each other's clips.
        ClipMetaList clips = query(policy, "app/clips", "clips_" + appId, appId, channel, ClipMetaList.class);
        // A null result keeps the clips the manager already holds.
        if (clips != null) {
            appClipManager.setAppClips(clips);
        }
    }

    public AppResource getAppResource() {
        return appResource;
    }

    public boolean isAppResourceLoaded() {
        return appResourceLoaded;
    }

    public void queryAppResource(String appId) throws HttpException, ApiException {
        // If read throws, neither field changes. Otherwise the flag turns true whatever read
        // returned.
        appResource = client.read("app/resource", params("appId", appId), AppResource.class);
        appResourceLoaded = true;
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
        // Coordinates go as their double text, so 31.2 is sent as "31.2". A null ad code or source
        // goes as a null value.
        Map<String, String> params = params("lat", location.getLatitude(), "lng", location.getLongitude(),
                "adCode", location.getAdCode(), "source", source);
        client.<Object>enqueue(true, "user/location", params, null);
    }

    /**
     * Asks which of the phone's contacts use the app; one page (from 0) of them.
     */
    public void getPhoneFriends(Activity activity, LocalContactMeta contacts, int page, e<NewFriendsMeta> callback) {
        StringBuilder phones = new StringBuilder();
        for (LocalContactMeta.Contact contact : contacts.getContacts()) {
            // Commas go only between phones: three contacts give "a,b,c", and none gives an empty
            // string.
            if (phones.length() > 0) {
                phones.append(',');
            }
            phones.append(contact.phone);
        }
        client.enqueue(true, "friends/phone", params("phones", phones.toString(), "page", page), callback);
    }

    /**
     * The thanks the user got for help since the last ask.
     */
    public void getMutualNewThanks(e<MutualNewThankBean> callback) {
        client.enqueue(false, "mutual/thanks/new", null, callback);
    }

    /**
     * Sends this device's token of a push channel to the server. The channel code is "1" Baidu,
     * "2" Xiaomi, "3" Huawei, "6" JPush, "7" XG; none (null) is Getui's.
     */
    public ActionMessage commitToken(String token, String channelCode) throws HttpException, ApiException {
        return client.post("push/token", params("token", token, "channel", channelCode));
    }

    /**
     * The JSON of an article grabbed from another site.
     */
    public String getArticleGrabJSONFromId(String id) throws HttpException, ApiException {
        // The element is written back to JSON text with toString.
        return client.<JsonElement>read("article/grab", params("id", id), JsonElement.class).toString();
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
        // findComment goes as "true" or "false", and ranges as its decimal text. The key is either
        // "id" or "itemId".
        Map<String, String> params = params(key, value, "comment", findComment, "ranges", ranges);
        return client.<JsonElement>read("article/detail", params, JsonElement.class).toString();
    }

    public void setSystemManagers(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
    }

    public SystemManagers getSystemManagers() {
        return systemManagers;
    }

    /**
     * The signed-in user's promotion balance: the answer carries "coin" at its top level.
     */
    public void getPromotionBalance(e<?> callback) {
        client.enqueue(false, "promotion/balance", null, callback);
    }

    /**
     * A page of the promotion balance's daily list, from the cursor next ("" for the first page).
     */
    public void getPromotionDailyList(String next, e<?> callback) {
        client.enqueue(false, "promotion/daily", params("next", next), callback);
    }

    /**
     * The promotion release info: titled links at the answer's top level.
     */
    public void getPromotionReleaseInfo(e<?> callback) {
        client.enqueue(false, "promotion/release", null, callback);
    }

    /**
     * A page of the signed-in user's deals of one trade type, from the cursor next ("0" for the
     * first page).
     */
    public void getDealDetail(String tradeType, String next, e<?> callback) {
        client.enqueue(false, "account/deals", params("tradeType", tradeType, "next", next), callback);
    }

    public UserManager getUserManager() {
        return userManager;
    }

    /** Whether the app runs in city mode (the home tab shows the user's area bar). */
    public void setCity(boolean city) {
        this.city = city;
    }

    public boolean isCity() {
        return city;
    }

    /** The ad the home tab shows once, from the app's resources. */
    public MixFeedItemBvo getSquareAD() {
        return appResource == null ? null : appResource.getSquareAd();
    }

    public AppPortalItemsNewManager getAppPortalItemsNewManager() {
        return appPortalItemsNewManager;
    }

    /**
     * Loads a page of the home feed for the area ("" for all) after the given cursor (null for the
     * first page); the manager keeps what was loaded.
     */
    public AppStartup loadPortalItems(String areaId, String next) throws HttpException, ApiException {
        // A null area becomes "", which means all areas. A null next stays a null value in the
        // map.
        Map<String, String> params = params("areaId", areaId == null ? "" : areaId, "next", next);
        AppStartup startup = client.read("feed/list", params, AppStartup.class);
        // next == null marks the first page, which tells the manager whether this page starts the
        // feed anew.
        appPortalItemsNewManager.onPageLoaded(startup.getPortal(), next == null);
        return startup;
    }

    /** "Not interested": the feed item of this key is not served to the user again. */
    public void userkillNewFeed(Object tag, String kid, e<VoActionResult> callback) {
        client.enqueue(true, "feed/kill", params("kid", kid), callback);
    }

    /** The user's score task of the day; refresh is "1" when asked again after a change. */
    public void userTask(Activity activity, String refresh, e<ScoreTaskMeteData> callback) {
        client.enqueue(false, "user/task", params("refresh", refresh), callback);
    }

    /** Signs the user in for today. */
    public VoUserSign userSign() throws HttpException, ApiException {
        // The whole reply is read into the VoUserSign, code included; unlike postForData, no code
        // check is made here.
        return GsonHolder.getGson().fromJson(client.request(true, "user/sign", null), VoUserSign.class);
    }

    public void weather(Activity activity, String adCode, e<WeatherMeta> callback) {
        client.enqueue(false, "weather", params("adCode", adCode), callback);
    }

    public WeatherMeta getForecast() {
        return forecast;
    }

    /** Fetches the forecast of a kind ("hour") for an area code and keeps it. */
    public void queryForecast(String adCode, String kind) {
        client.enqueue(false, "weather/forecast", params("adCode", adCode, "kind", kind), new e<WeatherMeta>() {
            @Override
            public void onResponse(com.okhttplib.a_2 response) {
                // Only an answer that passes aiU replaces the forecast; otherwise the last one
                // kept stays.
                if (response.aiU()) {
                    forecast = (WeatherMeta) response.getData();
                }
            }

            @Override
            public Class<WeatherMeta> parserResultBean() {
                return WeatherMeta.class;
            }
        });
    }

    /** The city area at "longitude,latitude". */
    public void getBigcityArea(Activity activity, String lngLat, e<CityMetaGetBean> callback) {
        client.enqueue(false, "area/bigcity", params("lngLat", lngLat), callback);
    }

    /**
     * The reasons a user can give when reporting an article or comment.
     */
    public List<String> informReasons() throws HttpException, ApiException {
        return client.read("inform/reasons", null, listOf(String.class));
    }

    /**
     * Reports an article (type 0) or a comment (type 1) with the given reason.
     */
    public ActionMessage report(String id, int type, String reason) throws HttpException, ApiException {
        return client.post("inform/report", params("id", id, "type", type, "reason", reason));
    }

    /** The city's first-level areas. */
    public void getFirstLevelArea(Activity activity, e<CityMetaListBean> callback) {
        client.enqueue(false, "area/first", null, callback);
    }

    /** Sets the user's area (by id; the name is the server's). */
    public void updateArea(Activity activity, String areaName, String areaId, e<VoActionResult> callback) {
        client.enqueue(true, "user/area", params("areaId", areaId), callback);
    }

    /** The count of the user's unread messages of the types (none: of every type). */
    public void getMessageCount(int[] types, e<MessageCount> callback) {
        StringBuilder list = new StringBuilder();
        for (int type : types) {
            // Types are joined by commas: {1, 3} gives "1,3". An empty array gives "", which asks
            // for every type.
            list.append(list.length() > 0 ? "," : "").append(type);
        }
        client.enqueue(false, "message/count", params("types", list), callback);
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
        return client.read("search/articles", params("q", keyword, "page", page, "size", size),
                listOf(SearchResultActivity.ResultItem.class));
    }

    /**
     * Images in an article are shown at most as wide as the screen.
     */
    public int getMaxArticleImageWidth() {
        return maxArticleImageWidth;
    }

    /**
     * The signed-in user's withdrawal account (the answer is the bean, code "0" when good).
     */
    public AccountInfoMeta getAccountInfo() throws HttpException {
        // No ApiException can arise here: the reply is read whole into the bean, and its code is
        // left for the caller to check.
        return GsonHolder.getGson().fromJson(client.request(false, "account/info", null),
                AccountInfoMeta.class);
    }

    /**
     * A user's profile as the signed-in user sees it.
     */
    public User getUserProfile(String userId) throws HttpException, ApiException {
        return client.read("user/profile", params("userId", userId), User.class);
    }

    /**
     * Sends a queued commit again.
     */
    public ActionMessage commit(com.dormevio.zhiyue.android.view.task.TaskQueue.Task task) throws HttpException, ApiException {
        // The task's own path and parameters go out unchanged.
        return client.post(task.getPath(), task.getParams());
    }

    /**
     * A page of regions from the cursor next ("" for the first); lbs "lng,lat" orders them by
     * distance.
     */
    public PortalRegions getPortalRegions(String appId, String lbs, String next) throws HttpException, ApiException {
        return client.read("region/list", params("appId", appId, "lbs", lbs, "next", next), PortalRegions.class);
    }

    /**
     * Makes the region the signed-in user's own and returns it.
     */
    public PortalRegion switchRegion(String regionId) throws HttpException, ApiException {
        return client.read("region/switch", params("regionId", regionId), PortalRegion.class);
    }

    /**
     * The portal's regions whose name holds the keyword, in one page.
     */
    public PortalRegions searchPortalRegions(String appId, String keyword) throws HttpException, ApiException {
        return client.read("region/search", params("appId", appId, "keyword", keyword), PortalRegions.class);
    }

    public List<SecondHandType> getSecondHandTypes(String clipId) throws HttpException, ApiException {
        return client.read("secondhand/types", params("clipId", clipId), listOf(SecondHandType.class));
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
        Map<String, String> params = params("keyword", keyword, "clipId", clipId, "typeId", typeId, "areaId", areaId,
                "tradeType", tradeType, "sortOrder", sortOrder, "newFlag", newFlag, "sortFlag", sortFlag,
                "areaFlag", areaFlag, "priceFlag", priceFlag, "size", size, "offset", offset);
        // Only a null keyword takes the list path; any keyword, even "", takes the search path.
        return client.read(keyword == null ? "secondhand/list" : "secondhand/search", params, SecondHandsListItems.class);
    }

    public UserActivitysManager getUserActivitysManager() {
        return userActivitysManager;
    }

    /**
     * A page of a user's activities of one type, size of them from the cursor next.
     */
    public ItemTypeMetas getUserActivities(String userId, String type, long next, int size)
            throws HttpException, ApiException {
        // next is a long cursor and goes as its decimal text.
        Map<String, String> params = params("userId", userId, "type", type, "next", next, "size", size);
        return client.read("user/activities", params, ItemTypeMetas.class);
    }

    /**
     * The signed-in user's message-centre entries, newest first.
     */
    public List<Message> getMessages() throws HttpException, ApiException {
        return client.read("message/list", null, listOf(Message.class));
    }

    /**
     * An article by its id (without its comments).
     */
    public Article getArticle(String id) throws HttpException, ApiException {
        // ranges 1 asks for the full content, as in getArticleDetailJSON; comments are not
        // requested.
        return client.read("article/detail", params("id", id, "ranges", 1), Article.class);
    }

    /**
     * Likes the article for the user, or takes the like back when the user liked it already.
     */
    public LikeResult likeArticle(String articleId, String type) throws HttpException, ApiException {
        // The reply is read whole into the LikeResult, code included, without postForData's check.
        return GsonHolder.getGson().fromJson(client.request(true, "article/like", params("id", articleId, "type", type)),
                LikeResult.class);
    }

    /** Deletes the article (the author's or an admin's action). */
    public ActionMessage deleteArticle(String articleId) throws HttpException, ApiException {
        return client.post("article/delete", params("id", articleId));
    }

    /** Hides the author's articles from the user from now on. */
    public ActionMessage blockUser(String userId) throws HttpException, ApiException {
        return client.post("user/block", params("userId", userId));
    }

    /** Reports the article to the admins with the user's text. */
    public ActionMessage reportArticle(String articleId, String text) throws HttpException, ApiException {
        return client.post("article/report", params("id", articleId, "text", text));
    }

    /** Has the server read a web link's title, picture and kind. */
    public void parseLink(String url, e<com.dormevio.zhiyue.android.model.meta.draft.ItemLink> callback) {
        client.enqueue(false, "link/parse", params("url", url), callback);
    }

    /**
     * Uploads a local image (a file path, or the file:// or content:// uri it was picked as);
     * answers the id the server gave it.
     */
    public String uploadImage(String path) throws HttpException, ApiException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // The whole image is read into memory in 8 KB chunks before encoding. read answers -1
            // at the end, which stops the loop.
            java.io.InputStream in = com.dormevio.zhiyue.android.utils.bitmap.BitmapHelper.openImage(path);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        } catch (java.io.IOException e) {
            // IOException is not declared, so opening or reading failures turn into an
            // ApiException with a fixed message.
            throw new ApiException("图片读取失败");
        }
        // NO_WRAP keeps the Base64 on one line with no newlines. The encoded text is 4/3 the size,
        // so 3000 bytes become 4000 characters.
        Map<String, String> params = params("data", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        // The answer's data must be an object holding "imageId".
        return postForData("images/upload", params).getAsJsonObject().get("imageId").getAsString();
    }

    /**
     * Posts a new article (a contribution) with its images, link and tag; the answer holds the new
     * item's id and the reward.
     */
    public TougaoActionMessage postArticleWithLink(String content, String imageId,
            String type, String title, String summary, String lbs, String clipId, String tagInfoId, int postFlag, String tagId,
            String entry, String issueId, String linkUrl, String extraInfo, String address) throws HttpException, ApiException {
        // This uses the same path as postArticle, but this form adds tagInfoId and extraInfo and
        // sends no lbsState.
        Map<String, String> params = params("content", content, "imageId", imageId, "type", type, "title", title,
                "summary", summary, "lbs", lbs, "clipId", clipId, "tagInfoId", tagInfoId, "postFlag", postFlag,
                "tagId", tagId, "entry", entry, "issueId", issueId, "linkUrl", linkUrl, "extraInfo", extraInfo,
                "address", address);
        // The reply is read whole, code included, without postForData's check.
        return GsonHolder.getGson().fromJson(client.request(true, "article/post", params),
                TougaoActionMessage.class);
    }

    /**
     * Changes an article already posted (by its item id): title, text, link and contact.
     */
    public TougaoActionMessage updateArticle(String itemId, String title, String text,
            String linkUrl, String contactName, String address, String phone, String extraInfo) throws HttpException, ApiException {
        // The text goes under "content". Null fields, such as the short overload's phone and
        // extraInfo, go as null values.
        Map<String, String> params = params("itemId", itemId, "title", title, "content", text, "linkUrl", linkUrl,
                "contactName", contactName, "address", address, "phone", phone, "extraInfo", extraInfo);
        return GsonHolder.getGson().fromJson(client.request(true, "article/update", params),
                TougaoActionMessage.class);
    }

    /** The types of the user's messages not yet seen ("11" to "14" are about topics). */
    public List<String> getNewMessageTypes() throws HttpException, ApiException {
        return client.read("message/new", null, listOf(String.class));
    }

    /** A topic clip's page (or the given subject's, in its clip): its subject and the recommended topics. */
    public TopicPageBean getTopicPage(String clipId, String subjectId) throws HttpException, ApiException {
        Map<String, String> params = params("clipId", clipId, "subjectId", subjectId);
        return client.read("topic/page", params, TopicPageBean.class);
    }

    /** A page (from 0) of a topic clip's feed (a subject's posts when one is given) in the given sort, at most size items. */
    public List<MixFeedItemBvo> getTopicFeed(String clipId, String subjectId, String sort, int page, int size) throws HttpException, ApiException {
        Map<String, String> params = params("clipId", clipId, "subjectId", subjectId, "sort", sort, "page", page, "size", size);
        JsonObject result = client.read("topic/feed", params, JsonObject.class);
        // Only the answer's "items" array is read; nothing else in the page is returned.
        return GsonHolder.getGson().fromJson(result.get("items"), listOf(MixFeedItemBvo.class));
    }

    /** Subscribes the user to a clip, or (sort) to its first sort's list. */
    public ActionMessage subscribeClip(String clipId, boolean sort) throws HttpException, ApiException {
        return client.post("clip/subscribe", params("clipId", clipId, "kind", sort ? "sort" : "clip"));
    }

    /** An article's comments, oldest first. */
    public List<ArticleComment> getComments(String articleId) throws HttpException, ApiException {
        // This uses the same path as getArticleDetailJSON with comment "true", and only the
        // detail's "comments" array is returned.
        Map<String, String> params = params("id", articleId, "comment", "true");
        JsonObject detail = client.read("article/detail", params, JsonObject.class);
        return GsonHolder.getGson().fromJson(detail.get("comments"), listOf(ArticleComment.class));
    }

    /**
     * Posts the user's comment (and its uploaded images' ids) on the route's article or order; an
     * article's answer has the new comment as JSON in its extra.
     */
    public ActionMessage postComment(String route, String id, String text, String imageId) throws HttpException, ApiException {
        return client.post(route, params("id", id, "text", text, "imageId", imageId));
    }

    /**
     * LOCAL and REMOTE do the actual work. The two FIRST policies call back into this method with
     * one of them, so the recursion goes at most one level deep.
     */
    private <T> T query(DataSourcePolicy policy, String path, String cacheKey, String appId, String channel, Type type)
            throws HttpException, ApiException {
        // LOCAL_FIRST uses the cached copy when there is one; otherwise it goes to the server,
        // which then refreshes the cache.
        if (policy == DataSourcePolicy.LOCAL_FIRST) {
            T local = query(DataSourcePolicy.LOCAL, path, cacheKey, appId, channel, type);
            return local != null ? local : this.<T>query(DataSourcePolicy.REMOTE, path, cacheKey, appId, channel, type);
        }
        if (policy == DataSourcePolicy.REMOTE_FIRST) {
            try {
                return this.<T>query(DataSourcePolicy.REMOTE, path, cacheKey, appId, channel, type);
            } catch (HttpException e) {
                T local = query(DataSourcePolicy.LOCAL, path, cacheKey, appId, channel, type);
                if (local == null) {
                    // With nothing cached, the original network error is rethrown rather than a
                    // null returned.
                    throw e;
                }
                return local;
            }
        }
        if (policy == DataSourcePolicy.LOCAL) {
            // LOCAL never reaches the server, and nothing cached under the key answers null.
            String json = cache.getString(cacheKey, null);
            return json == null ? null : GsonHolder.getGson().<T>fromJson(json, type);
        }
        // Any other policy reads from the server and always overwrites the copy. A null result is
        // stored as the JSON "null", which reads back as null.
        T loaded = client.read(path, params("appId", appId, "channel", channel), type);
        cache.edit().putString(cacheKey, GsonHolder.getGson().toJson(loaded)).apply();
        return loaded;
    }

    /** The shop products last loaded, by id; actions that succeed are applied to them. */
    private final Map<String, ShopProductMeta> shopProducts = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A shop's products for its owner, as ProductRequest.queryProducts describes.
     */
    public List<ShopProductMeta> queryShopProducts(String itemId, boolean online, boolean offline, boolean topFirst,
            String sortField, String order, String filter, String keyword) throws HttpException, ApiException {
        // The flags go as "1" or "0", and sortField is sent under the name "sort".
        Map<String, String> params = params("itemId", itemId, "online", online ? "1" : "0",
                "offline", offline ? "1" : "0", "topFirst", topFirst ? "1" : "0", "sort", sortField, "order", order,
                "filter", filter, "keyword", keyword);
        List<ShopProductMeta> products = client.read("shop/products", params, listOf(ShopProductMeta.class));
        // Loaded products are added or replaced by id and never removed. The returned list holds
        // the same objects, so later status changes show in them.
        for (ShopProductMeta p : products) {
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
            // Entries go as productId:shopId joined by commas, in the map's iteration order:
            // {p1=s1, p2=s2} gives "p1:s1,p2:s2".
            list.append(list.length() > 0 ? "," : "").append(p.getKey()).append(':').append(p.getValue());
        }
        Map<String, String> params = params("products", list.toString(), "offline", offline ? "1" : "0");
        ActionMessage result = client.post("shop/products/status", params);
        // Kept products change only after a code-0 answer, and only those queryShopProducts
        // loaded; other ids are skipped.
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
        Map<String, String> params = params("itemId", itemId, "productId", productId, "top", top ? "1" : "0");
        ActionMessage result = client.post("shop/products/top", params);
        // As in updateShopProducts, a product changes only on a code-0 answer, and only if it was
        // already loaded.
        if (result != null && result.getCode() == 0 && shopProducts.containsKey(productId)) {
            shopProducts.get(productId).setTop(top);
        }
        return result;
    }

    /**
     * The help tag tree: its roots, the first root's children being the tag groups.
     */
    public void getHelpTags(e<com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta> callback) {
        client.enqueue(false, "help/tags", null, callback);
    }

    /**
     * Sets the help tag the user is good at: the tag, its name and its group (sortId).
     */
    public void setHelpTag(String tagId, String tagName, String sortId, e<VoActionResult> callback) {
        client.enqueue(true, "help/tag", params("tagId", tagId, "tagName", tagName, "sortId", sortId), callback);
    }

    /**
     * One page (10 from start) of the users who agreed with an article.
     */
    public void getAgreeUsers(String articleId, int start, e<com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta> callback) {
        // The page size is fixed at 10. start is an offset, so the second page starts at 10.
        client.enqueue(false, "article/agrees", params("id", articleId, "start", start, "size", "10"), callback);
    }

    /**
     * One page, from the cursor next ("0" for the first), of a help article list of the user:
     * "waitreply" (waiting for the user's reply) or "replied" (replied to).
     */
    public void getHelpArticles(String list, String next, e<com.dormevio.zhiyue.android.api.model.meta.WaitMeReplyBvo> callback) {
        // list becomes part of the path, giving "help/waitreply" or "help/replied".
        client.enqueue(false, "help/" + list, params("next", next), callback);
    }

    /**
     * A shop's orders of a status (0 for all), newest first.
     */
    public List<OrderOrderMeta> queryShopOrders(String itemId, int type) throws HttpException, ApiException {
        Map<String, String> params = params("itemId", itemId, "type", type);
        return client.read("shop/orders", params, listOf(OrderOrderMeta.class));
    }

    /**
     * An action on an order: "cancel" (with a reason and its description) or "confirm".
     */
    public ActionMessage orderAction(String action, String orderId, String reason, String desc) throws HttpException, ApiException {
        // The action is the last part of the path, "order/cancel" or "order/confirm". Confirm's
        // reason and description may be null.
        return client.post("order/" + action, params("orderId", orderId, "reason", reason, "desc", desc));
    }

    /**
     * The shop takes the order on; the answer is the order with the code and message.
     */
    public OrderOrderMeta dealOrder(String orderId) throws HttpException, ApiException {
        Map<String, String> params = params("orderId", orderId);
        // The reply is read whole into the order, code and message included, without postForData's
        // check.
        return GsonHolder.getGson().fromJson(client.request(true, "order/deal", params), OrderOrderMeta.class);
    }

    /**
     * Makes the buyer of the order a member (VIP) of the shop.
     */
    public ActionMessage setOrderVip(String orderId) throws HttpException, ApiException {
        return client.post("shop/vip", params("orderId", orderId));
    }

    /** A placed order, by its id. */
    public OrderOrderMeta getOrder(String orderId) throws HttpException, ApiException {
        return client.read("order/detail", params("orderId", orderId), OrderOrderMeta.class);
    }

    /** The orders (10 from start) of the group purchase of the order's product. */
    public List<OrderOrderMeta> getGroupOrders(String orderId, int start) throws HttpException, ApiException {
        return client.read("order/group", params("orderId", orderId, "start", start), listOf(OrderOrderMeta.class));
    }

    /** A shop's product, by its id. */
    public ShopProductMeta getShopProduct(String id) throws HttpException, ApiException {
        return client.read("shop/product", params("id", id), ShopProductMeta.class);
    }

    /** Marks a shop's product recommended. */
    public ActionMessage recommendShopProduct(String id) throws HttpException, ApiException {
        return client.post("shop/product/recommend", params("id", id));
    }

    /** Stores the detail fields of a shop's product. */
    public ActionMessage saveShopProductDetail(String id, String... attrs) throws HttpException, ApiException {
        Map<String, String> params = params("id", id);
        // Attributes are numbered from 1: attrs ("a", "b") go as attr1=a and attr2=b. With no
        // attrs, only the id is sent.
        for (int i = 0; i < attrs.length; i++) {
            params.put("attr" + (i + 1), attrs[i]);
        }
        return client.post("shop/product/detail", params);
    }

    /** A service, by its id. */
    public ProductMeta getServiceProduct(String productId) throws HttpException, ApiException {
        return client.read("serviceaccount/product", params("productId", productId), ProductMeta.class);
    }

    /**
     * One page (from 0) of a provider's services: {items, next}.
     */
    public ItemPage<ProductMeta> getServiceProducts(String providerId, int page) throws HttpException, ApiException {
        Map<String, String> params = params("providerId", providerId, "page", page);
        // A parameterized ItemPage type makes Gson fill the items with ProductMeta.
        return client.read("serviceaccount/products", params, TypeToken.getParameterized(
                ItemPage.class, ProductMeta.class).getType());
    }

    /**
     * The providers, each with its services.
     */
    public List<ProviderMeta> getServiceProviders() throws HttpException, ApiException {
        return client.read("serviceaccount/providers", null, listOf(ProviderMeta.class));
    }

    /**
     * Suspends ("1") or resumes ("0") one of the user's services.
     */
    public ActionMessage modifyServiceProduct(String productId, String suspended) throws HttpException, ApiException {
        return client.post("serviceaccount/product/modify", params("productId", productId, "suspended", suspended));
    }

    /**
     * Deletes one of the user's services.
     */
    public ActionMessage deleteServiceProduct(String productId) throws HttpException, ApiException {
        return client.post("serviceaccount/product/delete", params("productId", productId));
    }

    /**
     * One page (from 0) of a service's comments.
     */
    public ItemPage<ServiceCommentMeta> getServiceComments(String itemId, int page) throws HttpException, ApiException {
        Map<String, String> params = params("itemId", itemId, "page", page);
        return client.read("serviceaccount/product/comments", params, TypeToken.getParameterized(
                ItemPage.class, ServiceCommentMeta.class).getType());
    }

    /**
     * The user replies under a service.
     */
    public ActionMessage replyService(String itemId, String text) throws HttpException, ApiException {
        return client.post("serviceaccount/product/reply", params("itemId", itemId, "text", text));
    }

    /**
     * The user's service addresses.
     */
    public List<AddressDetailMeta> getServiceAddresses() throws HttpException, ApiException {
        return client.read("serviceaccount/addresses", null, listOf(AddressDetailMeta.class));
    }

    /**
     * Deletes one of the user's service addresses.
     */
    public ActionMessage deleteServiceAddress(String id) throws HttpException, ApiException {
        return client.post("serviceaccount/address/delete", params("id", id));
    }

    /**
     * Changes the text of one of the user's service addresses.
     */
    public ActionMessage updateServiceAddress(String id, String address) throws HttpException, ApiException {
        return client.post("serviceaccount/address/update", params("id", id, "address", address));
    }

    /**
     * Makes one of the user's service addresses the default one, or not.
     */
    public ActionMessage setDefaultServiceAddress(String id, boolean isDefault) throws HttpException, ApiException {
        return client.post("serviceaccount/address/default", params("id", id, "isDefault", isDefault ? "1" : "0"));
    }

    /**
     * The service types, or (typeId given) the categories of one.
     */
    public ArrayList<IdNameMeta> getServiceTypes(String typeId) throws HttpException, ApiException {
        // A null typeId takes the types path, and the typeId parameter is then sent as a null
        // value.
        return client.read(typeId == null ? "serviceaccount/types" : "serviceaccount/categories", params("typeId", typeId), TypeToken.getParameterized(
                ArrayList.class, IdNameMeta.class).getType());
    }

    /**
     * The hot search words of a clip (of all clips when the clip id is blank), most searched first.
     */
    public List<String> getSearchHotWords(String clipId) throws HttpException, ApiException {
        // A null clip id goes as "", which means every clip.
        Map<String, String> params = params("clipId", clipId == null ? "" : clipId);
        return client.read("search/hot", params, listOf(String.class));
    }

    /**
     * The search words holding the typed key, offered while the user types on the search page.
     */
    public void searchTipsKey(Activity activity, String key, String clipId, e<?> callback) {
        client.enqueue(false, "search/tips", params("key", key, "clipId", clipId == null ? "" : clipId), callback);
    }

    /**
     * What dinging (promoting) the article costs, as a member or with score.
     */
    public void getDingPrice(String articleId, boolean member, e<VoDingActionResult> callback) {
        // The member flag goes as "1" or "0".
        client.enqueue(false, "article/ding/price", params("id", articleId, "member", member ? "1" : "0"), callback);
    }

    /**
     * Dings (promotes) the article, paid by membership or score, or undoes the ding.
     */
    public void dingArticle(String articleId, boolean member, boolean undo, e<VoDingActionResult> callback) {
        Map<String, String> params = params("id", articleId, "member", member ? "1" : "0", "undo", undo ? "1" : "0");
        client.enqueue(true, "article/ding", params, callback);
    }

    /**
     * Posts a new article in a topic (the clip) with its images, link and location; the answer
     * holds the new item's id, the reward and what to share.
     */
    public TougaoActionMessage postArticle(String content, String imageId,
            String type, String title, String summary, String lbs, String clipId, int postFlag, String tagId,
            String entry, String issueId, String address, String linkUrl, int lbsState) throws HttpException, ApiException {
        Map<String, String> params = params("content", content, "imageId", imageId, "type", type, "title", title,
                "summary", summary, "lbs", lbs, "clipId", clipId, "postFlag", postFlag, "tagId", tagId, "entry", entry,
                "issueId", issueId, "address", address, "linkUrl", linkUrl, "lbsState", lbsState);
        return GsonHolder.getGson().fromJson(client.request(true, "article/post", params),
                TougaoActionMessage.class);
    }

    /** Changes an article's title, text and link. */
    public TougaoActionMessage updateArticle(String itemId, String title, String text,
            String linkUrl, String contactName, String address) throws HttpException, ApiException {
        // phone and extraInfo go as null values.
        return updateArticle(itemId, title, text, linkUrl, contactName, address, null, null);
    }

    /** Reports a share of an article: where it went, its text, and whether it earns the share reward. */
    public ActionMessage shareArticle(String articleId, String platform, String target, String text, String imageUrl, int reward)
            throws HttpException, ApiException {
        Map<String, String> params = params("id", articleId, "platform", platform, "target", target, "text", text,
                "imageUrl", imageUrl, "reward", reward);
        return client.post("article/share", params);
    }

    /**
     * Posts a help question in a clip: its text and images, title, category, whether the user's
     * contact goes with it (postFlag 1), its tag and the area it asks in (areaType -1 = the city).
     */
    public TougaoActionMessage postArticle(String content, String imageId,
            String summary, String title, String linkUrl, String category, String clipId, int postFlag, String tagId,
            String areaId, int areaType) throws HttpException, ApiException {
        Map<String, String> params = params("content", content, "imageId", imageId, "summary", summary, "title", title,
                "linkUrl", linkUrl, "category", category, "clipId", clipId, "postFlag", postFlag, "tagId", tagId,
                "areaId", areaId, "areaType", areaType);
        return GsonHolder.getGson().fromJson(client.request(true, "help/post", params),
                TougaoActionMessage.class);
    }

    /** Saves the user's contact for their posts; the contact as the server keeps it. */
    public Contact saveContact(String name, String phone, String address)
            throws HttpException, ApiException {
        // A refusal throws its message. A code-0 answer without data gives a null contact.
        return GsonHolder.getGson().fromJson(postForData("contact/save", params("name", name, "phone", phone, "address", address)),
                Contact.class);
    }

    /** Follows a user; the reply is the server's action message. */
    public void followUser(String userId, e<ActionMessage> callback) {
        client.enqueue(true, "user/follow", params("userId", userId), callback);
    }

    /** Whether the id is the signed-in user's. */
    public boolean isMe(String userId) {
        // A null id never matches, and nothing matches while no user is held.
        return userId != null && userId.equals(getUserId());
    }

    /** Whether the app has the help (求助) section among its clips. */
    public boolean hasHelpClip() {
        return getHelpClipId() != null;
    }

    /** The help section's clip id, null when the app has none. */
    public String getHelpClipId() {
        if (getAppClips() != null) {
            // The clip is found by name: the first one named "求助" wins, and with no clips loaded
            // there is none.
            for (com.dormevio.zhiyue.android.model.meta.clip.ClipMeta clip : getAppClips()) {
                if ("求助".equals(clip.getName())) {
                    return clip.getId();
                }
            }
        }
        return null;
    }

    /** The red packets of the given type that the user's profile gives (type 2: following them). */
    public void isHaveRedPacket(Activity activity, int type, String userId,
            e<com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketActionMessage> callback) {
        client.enqueue(false, "redpacket/have", params("type", type, "userId", userId), callback);
    }

    /** The same red packets, read at once. */
    public List<RedPacketData> getRedPackets(String userId)
            throws HttpException, ApiException {
        return client.read("redpacket/have", params("type", "2", "userId", userId), listOf(RedPacketData.class));
    }

    /** The signed-in user follows the user. */
    public ActionMessage followUser(String userId) throws HttpException, ApiException {
        return client.post("user/follow", params("userId", userId));
    }

    /** The signed-in user stops following the user. */
    public ActionMessage unfollowUser(String userId) throws HttpException, ApiException {
        return client.post("user/unfollow", params("userId", userId));
    }

    /** The signed-in user agrees with (likes) the user. */
    public ActionMessage agreeUser(String userId) throws HttpException, ApiException {
        return client.post("user/agree", params("userId", userId));
    }

    /** Takes the user off the signed-in user's blacklist. */
    public ActionMessage unblockUser(String userId) throws HttpException, ApiException {
        return client.post("user/unblock", params("userId", userId));
    }

    /** Deletes the signed-in user's profile ad. */
    public ActionMessage deleteUserAd() throws HttpException, ApiException {
        return client.post("user/ad/delete", null);
    }

    /** Keeps the form's fields as the signed-in user's profile ad; a refusal throws its message. */
    public void saveUserAd(String title, String content, String phone, String url, int urlType) throws HttpException, ApiException {
        postForData("user/ad/save", params("title", title, "content", content, "phone", phone, "url", url, "urlType", urlType));
    }

    /**
     * A page (10 from start) of a list screen's rows that the server serves at the path for the
     * parameters (names and values in turn), each read as the type.
     */
    public <T> List<T> getRows(String path, int start, Class<T> type, Object... namesAndValues) throws HttpException, ApiException {
        Map<String, String> params = params(namesAndValues);
        // start is put after the caller's pairs, so it replaces any "start" among them.
        params.put("start", String.valueOf(start));
        JsonObject page = client.read(path, params, JsonObject.class);
        return GsonHolder.getGson().fromJson(page.get("items"), listOf(type));
    }

    /** A page (10 from start) of a clip's feed: its items' articles. */
    public List<Article> getClipArticles(String clipId, int start) throws HttpException, ApiException {
        // start is an offset, turned into a page of 10 by integer division: start 25 gives page 2,
        // the rows from 20.
        JsonObject page = client.read("topic/feed", params("clipId", clipId, "page", start / 10, "size", 10), JsonObject.class);
        List<Article> articles = new ArrayList<>();
        for (JsonElement item : page.getAsJsonArray("items")) {
            // Only each item's "article" object is read, and an item without one adds a null.
            articles.add(GsonHolder.getGson().fromJson(item.getAsJsonObject().get("article"), Article.class));
        }
        return articles;
    }
}
