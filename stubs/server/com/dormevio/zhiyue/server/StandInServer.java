/*
 * Stand-in for the app's backend server, which this project does not have. It runs in-process on
 * the JDK's com.sun.net.httpserver, bound to 127.0.0.1, and keeps its records in memory, seeded
 * from seed.json on the test classpath (stubs/server-data). Each call does the real work the app
 * expects of it: reads answer {"code":0,"message":"","data":...}, actions answer
 * {"code":...,"message":...} and change the records; unknown ids are refused with a non-zero code.
 */
package com.dormevio.zhiyue.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** One call: its method, path (without the leading slash), parameters and headers. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        final HttpExchange exchange;

        Call(String method, String path, Map<String, String> params, HttpExchange exchange) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.exchange = exchange;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    interface Route {
        JsonElement answer(Call call);
    }

    private static final Gson gson = new Gson();
    /** An image mark in an article's text: [img]id[/img]. */
    private static final java.util.regex.Pattern IMAGE_MARK = java.util.regex.Pattern.compile("\\[img\\](.*?)\\[/img\\]");

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** Every call received, oldest first. */
    public final List<Call> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The records, as JSON, by kind. */
    public final JsonObject data;
    /** Logged actions, events, ad views and subscription triggers, by path. */
    public final Map<String, List<Map<String, String>>> logs = new LinkedHashMap<>();
    private int nextUserId = 1000;
    /** The uploaded images' bytes, by image id. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** The push tokens: device id -> channel code ("getui" when the app sends none) -> token. */
    public final Map<String, Map<String, String>> pushTokens = new java.util.concurrent.ConcurrentHashMap<>();

    public StandInServer() throws IOException {
        InputStream seed = StandInServer.class.getResourceAsStream("/seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        addStartRoutes();
        addHomeRoutes();
        addPushRoutes();
        addArticleRoutes();
        addDistrictRoutes();
        addScreenRoutes();
        addPromotionRoutes();
        addRegionRoutes();
        addProfileRoutes();
        addShopRoutes();
        addHelpRoutes();
        addArticleActionRoutes();
        addServiceAccountRoutes();
        addSquareSearchRoutes();
        addDingRoutes();
        addShareRoutes();
        addHelpPostRoutes();
        addArticlePageRoutes();
        addProfileHeaderRoutes();
        addSignInRoutes();
        addProviderRoutes();
        addOrderCommentRoutes();
        addListScreenRoutes();
        addProfileAdRoutes();
        addShopDetailRoutes();
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Map<String, String>> log(String path) {
        synchronized (logs) {
            List<Map<String, String>> list = logs.get(path);
            return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
        }
    }

    private void addStartRoutes() {
        // The device's current user; a device the server has not seen gets a new anonymous user.
        routes.put("user/current", call -> {
            String device = call.header("X-Device-Id");
            if (device == null) {
                return fail(1, "无法识别设备");
            }
            JsonObject user = find(data.getAsJsonArray("users"), "deviceId", device);
            // A members-only (vip) app's server has no anonymous users: the device must sign in.
            if (user == null && data.getAsJsonArray("vipApps").contains(new com.google.gson.JsonPrimitive(call.header("X-App-Id")))) {
                return fail(2, "请先登录");
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", "u" + nextUserId++);
                user.addProperty("name", "");
                user.addProperty("anonymous", true);
                user.addProperty("deviceId", device);
                data.getAsJsonArray("users").add(user);
            }
            return ok(user);
        });
        routes.put("app/clips", call -> ok(data.getAsJsonArray("clips")));
        routes.put("app/resource", call -> ok(data.getAsJsonObject("appResource")));
        // An ad view is recorded only for the ad the server handed out.
        routes.put("ad/view", call -> {
            String imageId = call.param("imageId");
            String splash = data.getAsJsonObject("appResource").get("splash").getAsString();
            if (imageId == null || !imageId.equals(splash)) {
                return fail(1, "广告不存在");
            }
            return record(call);
        });
        routes.put("log/action", this::record);
        routes.put("log/event", this::record);
        routes.put("subscribe/trigger", this::record);
    }

    /** The user's task; anonymous users share the one of user "" (sign in to sign). */
    private JsonObject taskOf(JsonObject user) {
        return user == null ? null : find(data.getAsJsonArray("tasks"), "userId",
                user.get("anonymous").getAsBoolean() ? "" : user.get("userId").getAsString());
    }

    /** The caller's text as {userId, text}, or null when the caller is unknown or the text blank. */
    private JsonObject authored(Call call) {
        JsonObject user = caller(call);
        String text = call.param("text");
        if (user == null || text == null || text.trim().isEmpty()) {
            return null;
        }
        JsonObject authored = new JsonObject();
        authored.add("userId", user.get("userId"));
        authored.addProperty("text", text);
        return authored;
    }

    /** The user the request comes from (header X-User-Id), or null for an unknown one. */
    JsonObject caller(Call call) {
        return find(data.getAsJsonArray("users"), "userId", call.header("X-User-Id"));
    }

    static int intParam(Call call, String name, int def) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** One page of a list: {items, next}, next being "-1" after the last page. */
    static JsonObject page(List<JsonElement> all, int page, int size) {
        JsonArray items = new JsonArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            items.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.addProperty("next", (page + 1) * size < all.size() ? String.valueOf(page + 1) : "-1");
        return result;
    }

    /** "size" items of a list from offset: {items, next}, next being the following offset or 0 after the last. */
    static JsonObject offsetPage(List<? extends JsonElement> all, int offset, int size) {
        JsonArray items = new JsonArray();
        for (int i = offset; i < all.size() && items.size() < size; i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("next", offset + items.size() < all.size() ? offset + items.size() : 0);
        return page;
    }

    private void addHomeRoutes() {
        // The user's location is kept on the user's record.
        routes.put("user/location", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return fail(1, "用户不存在");
            }
            JsonObject location = new JsonObject();
            for (String key : new String[]{"lat", "lng", "adCode", "source"}) {
                location.addProperty(key, call.param(key));
            }
            user.add("location", location);
            return fail(0, "ok");
        });
        // The app's users whose phone is among the given numbers, 20 a page.
        routes.put("friends/phone", call -> {
            List<String> phones = java.util.Arrays.asList(call.param("phones") == null ? new String[0] : call.param("phones").split(","));
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("phone") && phones.contains(u.get("phone").getAsString())) {
                    JsonObject friend = new JsonObject();
                    friend.add("userId", u.get("userId"));
                    friend.add("name", u.get("name"));
                    friend.add("phone", u.get("phone"));
                    found.add(friend);
                }
            }
            return ok(page(found, intParam(call, "page", 0), 20));
        });
        // Thanks to the caller not yet handed out; each is handed out once.
        routes.put("mutual/thanks/new", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return fail(1, "用户不存在");
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("thanks")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("toUserId").getAsString().equals(user.get("userId").getAsString()) && !t.get("seen").getAsBoolean()) {
                    items.add(t.deepCopy());
                    t.addProperty("seen", true);
                }
            }
            JsonObject result = new JsonObject();
            result.add("items", items);
            return ok(result);
        });
    }

    private void addPushRoutes() {
        // A device's push token, kept per channel; a blank token, an unknown channel or a request
        // without a device is refused.
        routes.put("push/token", call -> {
            String device = call.header("X-Device-Id");
            String token = call.param("token");
            String channel = call.param("channel") == null ? "getui" : call.param("channel");
            if (device == null || token == null || token.trim().isEmpty()) {
                return fail(1, "推送令牌为空");
            }
            if (!java.util.Arrays.asList("getui", "1", "2", "3", "6", "7").contains(channel)) {
                return fail(2, "不支持的推送渠道");
            }
            Map<String, String> tokens = pushTokens.get(device);
            if (tokens == null) {
                tokens = new java.util.concurrent.ConcurrentHashMap<>();
                pushTokens.put(device, tokens);
            }
            tokens.put(channel, token);
            return fail(0, "ok");
        });
    }

    private void addArticleRoutes() {
        // An article's detail, by its id or its feed item's id, with whether the caller liked it, its
        // agree count (its agreeing users) and a summary (else its text without image marks):
        // comments only when asked for, the content only with ranges=1. Unknown ids are refused.
        routes.put("article/detail", call -> {
            JsonObject article = call.param("id") != null
                    ? find(data.getAsJsonArray("articles"), "id", call.param("id"))
                    : call.param("itemId") != null ? find(data.getAsJsonArray("articles"), "itemId", call.param("itemId")) : null;
            if (article == null && call.param("id") != null) {
                // A post is answered with its item id, which the app then opens it by.
                article = find(data.getAsJsonArray("articles"), "itemId", call.param("id"));
            }
            if (article == null) {
                return fail(1, "文章不存在");
            }
            JsonObject detail = article.deepCopy();
            detail.remove("grab");
            detail.addProperty("agreed", liked(article, call));
            JsonObject stat = detail.has("stat") ? detail.getAsJsonObject("stat") : new JsonObject();
            stat.addProperty("agrees", listOf(article, "agreeUsers").size());
            detail.add("stat", stat);
            if (!detail.has("summary") && article.has("content") && article.get("content").isJsonPrimitive()) {
                detail.addProperty("summary", IMAGE_MARK.matcher(article.get("content").getAsString()).replaceAll("").trim());
            }
            if (!"true".equals(call.param("comment"))) {
                detail.remove("comments");
            }
            if (!"1".equals(call.param("ranges"))) {
                detail.remove("content");
            }
            return ok(detail);
        });
        // The copy of a grabbed article; an article that was not grabbed is refused.
        routes.put("article/grab", call -> {
            JsonObject article = call.param("id") == null ? null : find(data.getAsJsonArray("articles"), "id", call.param("id"));
            if (article == null || !article.has("grab")) {
                return fail(1, "没有转载的原文");
            }
            return ok(article.get("grab"));
        });
    }

    static final int FEED_PAGE = 5;

    private void addDistrictRoutes() {
        // The district feed for an area ("" = all), without the items the caller dismissed, a page
        // of five after the cursor "next" (an offset; none = the first page).
        routes.put("feed/list", call -> {
            JsonObject user = caller(call);
            String area = call.param("areaId") == null ? "" : call.param("areaId");
            List<JsonElement> items = new ArrayList<>();
            int pinned = 0;
            for (JsonElement e : data.getAsJsonArray("feed")) {
                JsonObject f = e.getAsJsonObject();
                if (!area.isEmpty() && !area.equals(f.get("areaId").getAsString())) {
                    continue;
                }
                if (user != null && f.getAsJsonArray("killedBy").contains(user.get("userId"))) {
                    continue;
                }
                items.add(f.get("atom"));
            }
            int from = intParam(call, "next", 0);
            JsonArray pageItems = new JsonArray();
            for (int i = from; i < items.size() && i < from + FEED_PAGE; i++) {
                pageItems.add(items.get(i));
            }
            for (JsonElement e : data.getAsJsonArray("feed")) {
                JsonObject f = e.getAsJsonObject();
                if (from == 0 && f.get("pinned").getAsBoolean() && pageItems.contains(f.get("atom"))) {
                    pinned++;
                }
            }
            JsonObject portal = new JsonObject();
            portal.add("items", pageItems);
            portal.addProperty("pinCount", pinned);
            portal.addProperty("next", from + FEED_PAGE < items.size() ? String.valueOf(from + FEED_PAGE) : "-1");
            JsonObject startup = new JsonObject();
            startup.add("isCity", data.get("isCity"));
            startup.add("scoreTask", taskOf(user));
            startup.add("portal", portal);
            return ok(startup);
        });
        // "Not interested": the caller no longer gets the item of this key.
        routes.put("feed/kill", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return fail(1, "用户不存在");
            }
            JsonObject item = find(data.getAsJsonArray("feed"), "kid", call.param("kid"));
            if (item == null) {
                return fail(1, "内容不存在");
            }
            if (!item.getAsJsonArray("killedBy").contains(user.get("userId"))) {
                item.getAsJsonArray("killedBy").add(user.get("userId"));
            }
            return stringCode(0, "ok");
        });
        routes.put("user/task", call -> {
            JsonObject task = taskOf(caller(call));
            if (task == null) {
                return stringCode(1, "没有任务");
            }
            JsonObject reply = stringCode(0, "");
            reply.add("data", task);
            return reply;
        });
        // The daily sign-in, once a day: the score grows by the task's reward and the task is done.
        routes.put("user/sign", call -> {
            JsonObject user = caller(call);
            if (user == null || user.get("anonymous").getAsBoolean()) {
                return fail(1, "请先登录");
            }
            JsonObject score = user.getAsJsonObject("score");
            if (score.get("signedToday").getAsBoolean()) {
                return fail(2, "今天已签到");
            }
            JsonObject task = find(data.getAsJsonArray("tasks"), "userId", user.get("userId").getAsString());
            int exp = task == null ? 0 : task.get("rewardExp").getAsInt();
            int points = task == null ? 0 : task.get("rewardScore").getAsInt();
            score.addProperty("exp", score.get("exp").getAsInt() + exp);
            score.addProperty("score", score.get("score").getAsInt() + points);
            score.addProperty("signedToday", true);
            if (task != null) {
                task.addProperty("done", 1);
                task.addProperty("progress", task.get("max").getAsInt());
            }
            JsonObject reply = fail(0, "签到成功");
            reply.add("userScore", score.deepCopy());
            return reply;
        });
        routes.put("weather", call -> {
            JsonObject w = find(data.getAsJsonArray("weather"), "adCode", call.param("adCode"));
            if (w == null) {
                return fail(1, "地区不存在");
            }
            JsonObject now = new JsonObject();
            now.add("temperature", w.get("temperature"));
            now.add("weather", w.get("weather"));
            now.add("weatherImg", w.get("weatherImg"));
            return ok(now);
        });
        // The forecast of a kind ("hour": the next hours' temperatures, joined).
        routes.put("weather/forecast", call -> {
            JsonObject w = find(data.getAsJsonArray("weather"), "adCode", call.param("adCode"));
            if (w == null || !"hour".equals(call.param("kind"))) {
                return fail(1, "没有天气预报");
            }
            StringBuilder hours = new StringBuilder();
            for (JsonElement h : w.getAsJsonArray("hours")) {
                hours.append(hours.length() > 0 ? "," : "").append(h.getAsString());
            }
            JsonObject f = new JsonObject();
            f.addProperty("temperature", hours.toString());
            f.add("weather", w.get("weather"));
            return ok(f);
        });
        // The area nearest to "longitude,latitude".
        routes.put("area/bigcity", call -> {
            String[] lngLat = (call.param("lngLat") == null ? "" : call.param("lngLat")).split(",");
            if (lngLat.length != 2) {
                return stringCode(1, "位置无效");
            }
            double lng = Double.parseDouble(lngLat[0]), lat = Double.parseDouble(lngLat[1]);
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonElement e : data.getAsJsonArray("areas")) {
                JsonObject a = e.getAsJsonObject();
                double dx = a.get("lng").getAsDouble() - lng, dy = a.get("lat").getAsDouble() - lat;
                if (dx * dx + dy * dy < bestDistance) {
                    bestDistance = dx * dx + dy * dy;
                    best = a;
                }
            }
            JsonObject reply = stringCode(0, "");
            reply.add("data", area(best));
            return reply;
        });
        // The first-level areas, in seed order.
        routes.put("area/first", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("areas")) {
                if (e.getAsJsonObject().get("level").getAsInt() == 1) {
                    list.add(area(e.getAsJsonObject()));
                }
            }
            JsonObject reply = stringCode(0, "");
            reply.add("data", list);
            return reply;
        });
        // The caller's area, by id.
        routes.put("user/area", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return stringCode(1, "用户不存在");
            }
            JsonObject area = find(data.getAsJsonArray("areas"), "areaId", call.param("areaId"));
            if (area == null) {
                return stringCode(1, "地区不存在");
            }
            user.add("bigcityAreaName", area.get("name"));
            user.add("areaId", area.get("areaId"));
            return stringCode(0, "ok");
        });
        // The caller's unread messages of the listed types ("types", none: every type).
        routes.put("message/count", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return fail(1, "用户不存在");
            }
            int count = 0;
            String types = call.param("types") == null ? "" : call.param("types");
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("to").getAsString().equals(user.get("userId").getAsString()) && !m.get("read").getAsBoolean()
                        && (types.isEmpty() || java.util.Arrays.asList(types.split(",")).contains(m.get("type").getAsString()))) {
                    count++;
                }
            }
            JsonObject reply = fail(0, "");
            reply.addProperty("data", count);
            return reply;
        });
    }

    /** What other users see of a user, and a user's own messages. */
    private void addProfileRoutes() {
        // The calling user's (X-User-Id) messages; a device without a known user is refused.
        routes.put("message/list", call -> {
            String userId = call.header("X-User-Id");
            if (find(data.getAsJsonArray("users"), "userId", userId) == null) {
                return fail(1, "用户不存在");
            }
            JsonArray mine = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("messages")) {
                if (userId.equals(e.getAsJsonObject().get("to").getAsString())) {
                    mine.add(e);
                }
            }
            return ok(mine);
        });
        // A known user's profile; codeBlackList tells whether they blocked the caller (X-User-Id).
        routes.put("user/profile", call -> {
            JsonObject user = find(data.getAsJsonArray("users"), "userId", call.param("userId"));
            if (user == null) {
                return fail(1, "用户不存在");
            }
            JsonObject profile = user.deepCopy();
            profile.remove("deviceId");
            profile.add("regionName", user.has("region") ? user.getAsJsonObject("region").get("name") : null);
            JsonObject caller = caller(call);
            profile.addProperty("codeBlackList", caller != null && holds(user, "blocked", caller.get("userId")));
            return ok(profile);
        });
        // A known user's activities of one type ("all": every type), "size" of them from the cursor "next" (an offset;
        // the reply's next is 0 when there are no more).
        routes.put("user/activities", call -> {
            String userId = call.param("userId");
            if (find(data.getAsJsonArray("users"), "userId", userId) == null) {
                return fail(1, "用户不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("userActivities")) {
                JsonObject a = e.getAsJsonObject();
                if (userId.equals(a.get("userId").getAsString())
                        && ("all".equals(call.param("type")) || a.get("type").getAsString().equals(call.param("type")))) {
                    found.add(a);
                }
            }
            return ok(offsetPage(found, Integer.parseInt(call.param("next")), Integer.parseInt(call.param("size"))));
        });
    }

    /** Regions of a portal app, and the second-hand goods of a clip with their categories. */
    private void addRegionRoutes() {
        // The portal's regions (appId), pages of 10 from the cursor "next" (an offset, "0" when
        // there is no next page); with lbs "lng,lat" each gets its distance and the nearest come first.
        routes.put("region/list", call -> {
            List<JsonObject> regions = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("regions")) {
                if (e.getAsJsonObject().get("portal").getAsString().equals(call.param("appId"))) {
                    regions.add(e.getAsJsonObject().deepCopy());
                }
            }
            if (regions.isEmpty()) {
                return fail(1, "应用不存在");
            }
            String lbs = call.param("lbs");
            if (lbs != null && !lbs.isEmpty()) {
                String[] at = lbs.split(",");
                double lng = Double.parseDouble(at[0]);
                double lat = Double.parseDouble(at[1]);
                for (JsonObject r : regions) {
                    double dx = (r.get("lng").getAsDouble() - lng) * 111320 * Math.cos(Math.toRadians(lat));
                    double dy = (r.get("lat").getAsDouble() - lat) * 110540;
                    r.addProperty("distance", (int) Math.round(Math.sqrt(dx * dx + dy * dy)));
                }
                regions.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
            }
            return ok(offsetPage(regions, intParam(call, "next", 0), 10));
        });
        // The calling user (X-User-Id, else the device's user) takes the region as their own.
        routes.put("region/switch", call -> {
            JsonObject region = find(data.getAsJsonArray("regions"), "id", call.param("regionId"));
            if (region == null) {
                return fail(1, "小区不存在");
            }
            JsonObject user = caller(call);
            if (user == null && call.header("X-Device-Id") != null) {
                user = find(data.getAsJsonArray("users"), "deviceId", call.header("X-Device-Id"));
            }
            if (user == null) {
                return fail(2, "用户不存在");
            }
            JsonObject own = new JsonObject();
            own.add("id", region.get("id"));
            own.add("name", region.get("name"));
            own.add("appId", region.get("appId"));
            user.add("region", own);
            return ok(own.deepCopy());
        });
        // The portal's regions (appId) whose name holds the keyword, in one page.
        routes.put("region/search", call -> {
            String keyword = call.param("keyword") == null ? "" : call.param("keyword");
            JsonArray items = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("regions")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("portal").getAsString().equals(call.param("appId")) && r.get("name").getAsString().contains(keyword)) {
                    items.add(r.deepCopy());
                }
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("next", "0");
            return ok(page);
        });
        routes.put("secondhand/types", call -> {
            JsonElement types = data.getAsJsonObject("secondHandTypes").get(String.valueOf(call.param("clipId")));
            return types == null ? fail(1, "栏目不存在") : ok(types);
        });
        routes.put("secondhand/list", this::secondHands);
        routes.put("secondhand/search", this::secondHands);
    }

    /**
     * A clip's goods: of a category or sub-category (typeId), an area (areaId), a trade type (0
     * all), only new (newFlag), only with an area (areaFlag), with the keyword in the title
     * (search); newest first (sortFlag) or cheapest first (priceFlag), reversed by sortOrder 1;
     * "size" from "offset", next = the following offset or 0.
     */
    private JsonObject secondHands(Call call) {
        String clipId = call.param("clipId");
        if (clipId == null || !data.getAsJsonObject("secondHandTypes").has(clipId)) {
            return fail(1, "栏目不存在");
        }
        String typeId = call.param("typeId");
        String areaId = call.param("areaId");
        String keyword = call.param("keyword");
        int tradeType = Integer.parseInt(call.param("tradeType"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("secondHands")) {
            JsonObject item = e.getAsJsonObject();
            if (!clipId.equals(item.get("clipId").getAsString())
                    || typeId != null && !typeId.isEmpty() && !typeId.equals(item.get("typeId").getAsString())
                            && !typeId.equals(item.get("subTypeId").getAsString())
                    || areaId != null && !areaId.isEmpty() && !areaId.equals(item.get("areaId").getAsString())
                    || tradeType != 0 && tradeType != item.get("tradeType").getAsInt()
                    || "1".equals(call.param("newFlag")) && !item.get("isNew").getAsBoolean()
                    || "1".equals(call.param("areaFlag")) && item.get("areaId").getAsString().isEmpty()
                    || "secondhand/search".equals(call.path) && (keyword == null || !item.get("title").getAsString().contains(keyword))) {
                continue;
            }
            found.add(item);
        }
        if ("1".equals(call.param("sortFlag"))) {
            found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        } else if ("1".equals(call.param("priceFlag"))) {
            found.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
        }
        if ("1".equals(call.param("sortOrder"))) {
            Collections.reverse(found);
        }
        return ok(offsetPage(found, Integer.parseInt(call.param("offset")), Integer.parseInt(call.param("size"))));
    }

    /** The promotion balance of the calling user (X-User-Id): coin total, daily list, release info. */
    private void addPromotionRoutes() {
        routes.put("account/deals", this::deals);
        // The calling user's bound card; a user without one is refused.
        routes.put("account/info", call -> {
            JsonObject card = find(data.getAsJsonArray("cards"), "userId", call.header("X-User-Id"));
            if (card == null) {
                return fail(1, "没有绑定银行卡");
            }
            JsonObject reply = fail(0, "");
            reply.add("bankName", card.get("bankName"));
            reply.add("cardNo", card.get("cardNo"));
            reply.add("phone", caller(call).get("phone"));
            return reply;
        });
        // The calling user's card is unbound (removed); a user without one is refused.
        routes.put("account/unbind", call -> {
            JsonObject card = find(data.getAsJsonArray("cards"), "userId", call.header("X-User-Id"));
            if (card == null) {
                return fail(1, "没有绑定银行卡");
            }
            data.getAsJsonArray("cards").remove(card);
            return fail(0, "ok");
        });
        routes.put("promotion/balance", call -> {
            JsonObject account = promotionOf(call);
            if (account == null) {
                return fail(1, "没有推广账户");
            }
            JsonObject reply = fail(0, "");
            reply.add("coin", account.get("coin"));
            reply.add("isRecharge", account.get("isRecharge"));
            return reply;
        });
        // Pages of 10 days from the cursor "next" (an offset; "" is the start).
        routes.put("promotion/daily", call -> {
            JsonObject account = promotionOf(call);
            if (account == null) {
                return fail(1, "没有推广账户");
            }
            String next = call.param("next");
            int offset = next == null || next.isEmpty() ? 0 : Integer.parseInt(next);
            JsonArray days = account.getAsJsonArray("days");
            JsonArray page = new JsonArray();
            for (int i = offset; i < days.size() && page.size() < 10; i++) {
                page.add(days.get(i));
            }
            JsonObject reply = fail(0, "");
            reply.add("days", page);
            reply.addProperty("next", String.valueOf(offset + page.size()));
            reply.addProperty("prefixUrl", data.getAsJsonObject("promotionRelease").get("prefixUrl").getAsString());
            return reply;
        });
        routes.put("promotion/release", call -> {
            if (promotionOf(call) == null) {
                return fail(1, "没有推广账户");
            }
            JsonObject reply = fail(0, "");
            for (Map.Entry<String, JsonElement> link : data.getAsJsonObject("promotionRelease").getAsJsonObject("links").entrySet()) {
                reply.add(link.getKey(), link.getValue());
            }
            return reply;
        });
    }

    /** Calls of the top-level screens: reports, share info, areas, search. */
    private void addScreenRoutes() {
        routes.put("inform/reasons", call -> ok(data.getAsJsonArray("informReasons")));
        // A report names an article (type 0) or a comment (type 1) that exists, and a reason.
        routes.put("inform/report", call -> {
            String id = call.param("id");
            JsonArray targets = data.getAsJsonArray("articles");
            if ("1".equals(call.param("type"))) {
                // A comment is one of an article's comments.
                JsonArray comments = new JsonArray();
                for (JsonElement a : targets) {
                    if (a.getAsJsonObject().has("comments")) {
                        comments.addAll(a.getAsJsonObject().getAsJsonArray("comments"));
                    }
                }
                targets = comments;
            }
            if (find(targets, "id", id) == null) {
                return fail(1, "举报对象不存在");
            }
            String reason = call.param("reason");
            if (reason == null || reason.trim().isEmpty()) {
                return fail(2, "请填写举报理由");
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", id);
            report.addProperty("type", call.param("type"));
            report.addProperty("reason", reason);
            report.addProperty("userId", call.header("X-User-Id"));
            data.getAsJsonArray("reports").add(report);
            return fail(0, "ok");
        });
        // The share link points at this server.
        routes.put("app/share", call -> {
            JsonObject share = data.getAsJsonObject("appShare").deepCopy();
            share.addProperty("url", getBaseUrl() + share.remove("path").getAsString());
            return ok(share);
        });
        // Articles whose title holds the keyword, a page at a time, as feed items with their clip.
        routes.put("search/articles", call -> {
            String q = call.param("q");
            if (q == null || q.trim().isEmpty()) {
                return fail(1, "请输入关键词");
            }
            int page = Integer.parseInt(call.param("page"));
            int size = Integer.parseInt(call.param("size"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("articles")) {
                if (e.getAsJsonObject().get("title").getAsString().contains(q.trim())) {
                    found.add(e.getAsJsonObject());
                }
            }
            JsonArray items = new JsonArray();
            for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
                JsonObject clip = new JsonObject();
                String clipId = found.get(i).get("clipId").getAsString();
                // An article posted without a clip is shown in the first (home) clip.
                clip.addProperty("clipId", clipId.isEmpty()
                        ? data.getAsJsonArray("clips").get(0).getAsJsonObject().get("id").getAsString() : clipId);
                JsonObject feed = new JsonObject();
                feed.add("article", found.get(i));
                feed.add("clip", clip);
                JsonObject item = new JsonObject();
                item.add("feedItemBvo", feed);
                items.add(item);
            }
            return ok(items);
        });
    }

    static JsonObject area(JsonObject a) {
        JsonObject item = new JsonObject();
        item.add("areaId", a.get("areaId"));
        item.add("name", a.get("name"));
        return item;
    }

    /** An answer whose code is a string, as some of the app's calls read it. */
    static JsonObject stringCode(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", String.valueOf(code));
        reply.addProperty("message", message);
        return reply;
    }

    /**
     * The calling user's deals of one trade type ("0" all), pages of 10 from the cursor "next" (an
     * offset), with the income and pay totals of that type and the trade type names.
     */
    private JsonObject deals(Call call) {
        String userId = call.header("X-User-Id");
        String type = call.param("tradeType") == null ? "0" : call.param("tradeType");
        JsonObject types = data.getAsJsonObject("tradeTypes");
        if (userId == null || !types.has(type)) {
            return fail(1, "交易类型不存在");
        }
        List<JsonObject> mine = new ArrayList<>();
        double income = 0;
        double pay = 0;
        for (JsonElement e : data.getAsJsonArray("deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (userId.equals(deal.get("userId").getAsString())
                    && ("0".equals(type) || type.equals(deal.get("tradeType").getAsString()))) {
                mine.add(deal);
                double amount = deal.get("amount").getAsDouble();
                if (amount > 0) {
                    income += amount;
                } else {
                    pay -= amount;
                }
            }
        }
        int offset = call.param("next") == null ? 0 : Integer.parseInt(call.param("next"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < mine.size() && page.size() < 10; i++) {
            page.add(mine.get(i));
        }
        JsonObject reply = fail(0, "");
        reply.add("tradeDetail", page);
        reply.addProperty("income", String.valueOf(income));
        reply.addProperty("pay", String.valueOf(pay));
        reply.add("tradeType", types);
        reply.addProperty("next", String.valueOf(offset + page.size()));
        return reply;
    }

    /** The user's posts (articles and post activities), subjects and comments, counted from the records. */
    private void countRecords(JsonObject ext, JsonElement id) {
        int posts = 0;
        int subjects = 0;
        int comments = 0;
        for (JsonElement e : data.getAsJsonArray("userActivities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").equals(id)) {
                posts += "post".equals(a.get("type").getAsString()) ? 1 : 0;
                subjects += "subject".equals(a.get("type").getAsString()) ? 1 : 0;
            }
        }
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            posts += a.has("creator") && a.getAsJsonObject("creator").get("userId").equals(id) ? 1 : 0;
            for (JsonElement c : a.has("comments") ? a.getAsJsonArray("comments") : new JsonArray()) {
                comments += c.getAsJsonObject().get("userId").equals(id) ? 1 : 0;
            }
        }
        ext.addProperty("posts", String.valueOf(posts));
        ext.addProperty("subject", String.valueOf(subjects));
        ext.addProperty("reply", String.valueOf(comments));
    }

    private JsonObject promotionOf(Call call) {
        return find(data.getAsJsonArray("promotions"), "userId", call.header("X-User-Id"));
    }

    private void addShopRoutes() {
        // A shop's orders of a status (type 0 for all), newest first.
        routes.put("shop/orders", call -> {
            int type = intParam(call, "type", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.getAsJsonObject("item").get("itemId").getAsString().equals(call.param("itemId"))
                        && (type == 0 || o.get("status").getAsInt() == type)) {
                    found.add(o);
                }
            }
            found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            JsonArray items = new JsonArray();
            found.forEach(items::add);
            return ok(items);
        });
        // Order steps: deal takes a placed order (1) on (2) and answers the order; confirm ends a
        // dealt order (3); cancel (with its reason) stops a placed or dealt one (4). Others refused.
        routes.put("order/deal", call -> orderStep(call, 1, 2, "处理中", true));
        routes.put("order/confirm", call -> orderStep(call, 2, 3, "已完成", false));
        routes.put("order/cancel", call -> {
            JsonObject o = find(data.getAsJsonArray("orders"), "orderId", call.param("orderId"));
            if (o != null && o.get("status").getAsInt() == 1) {
                return orderStep(call, 1, 4, "已取消", false);
            }
            return orderStep(call, 2, 4, "已取消", false);
        });
        // The buyer of the order becomes a member of the order's shop.
        routes.put("shop/vip", call -> {
            JsonObject o = find(data.getAsJsonArray("orders"), "orderId", call.param("orderId"));
            if (o == null) {
                return fail(1, "订单不存在");
            }
            o.addProperty("vip", true);
            return fail(0, "ok");
        });
        // A shop's products: online and/or offline ones, narrowed by category filter and name
        // keyword ("-1" for none), pinned ones first when asked, sorted by creation time (1),
        // sales (2) or stock (3), ascending with order=1.
        routes.put("shop/products", call -> {
            String shop = call.param("itemId");
            final String field = "2".equals(call.param("sort")) ? "sales" : "3".equals(call.param("sort")) ? "stock" : "createTime";
            final boolean asc = "1".equals(call.param("order"));
            final boolean topFirst = "1".equals(call.param("topFirst"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("shopProducts")) {
                JsonObject p = e.getAsJsonObject();
                boolean online = p.get("online").getAsBoolean();
                if (!p.get("itemId").getAsString().equals(shop)
                        || (online && !"1".equals(call.param("online"))) || (!online && !"1".equals(call.param("offline")))
                        || (call.param("filter") != null && !"-1".equals(call.param("filter")) && !call.param("filter").equals(p.get("category").getAsString()))
                        || (call.param("keyword") != null && !"-1".equals(call.param("keyword")) && !p.get("name").getAsString().contains(call.param("keyword")))) {
                    continue;
                }
                found.add(p);
            }
            found.sort((a, b) -> {
                if (topFirst && a.get("top").getAsBoolean() != b.get("top").getAsBoolean()) {
                    return a.get("top").getAsBoolean() ? -1 : 1;
                }
                long x = a.has(field) ? a.get(field).getAsLong() : 0, y = b.has(field) ? b.get(field).getAsLong() : 0;
                return asc ? Long.compare(x, y) : Long.compare(y, x);
            });
            JsonArray items = new JsonArray();
            found.forEach(items::add);
            return ok(items);
        });
        // Puts products (id:shop,...) online or offline (offline=1); an unknown product, one of
        // another shop, or taking a locked one offline refuses the whole batch.
        routes.put("shop/products/status", call -> {
            List<JsonObject> chosen = new ArrayList<>();
            for (String pair : (call.param("products") == null ? "" : call.param("products")).split(",")) {
                String[] idShop = pair.split(":", 2);
                JsonObject p = find(data.getAsJsonArray("shopProducts"), "id", idShop[0]);
                if (p == null || idShop.length < 2 || !p.get("itemId").getAsString().equals(idShop[1])) {
                    return fail(1, "商品不存在");
                }
                if ("1".equals(call.param("offline")) && !p.get("editable").getAsBoolean()) {
                    return fail(2, "商品已锁定");
                }
                chosen.add(p);
            }
            for (JsonObject p : chosen) {
                p.addProperty("online", !"1".equals(call.param("offline")));
            }
            return fail(0, "ok");
        });
        // Pins (top=1) or unpins a product of the shop.
        routes.put("shop/products/top", call -> {
            JsonObject p = find(data.getAsJsonArray("shopProducts"), "id", call.param("productId"));
            if (p == null || !p.get("itemId").getAsString().equals(call.param("itemId"))) {
                return fail(1, "商品不存在");
            }
            p.addProperty("top", "1".equals(call.param("top")));
            return fail(0, "ok");
        });
    }

    private void addHelpRoutes() {
        // The caller's help articles, 2 a page from the cursor next: those the caller replied to,
        // or those waiting for the caller's reply (asked by others, not replied to yet); with both
        // counts for the list's header.
        for (final String list : new String[]{"replied", "waitreply"}) {
            routes.put("help/" + list, call -> {
                JsonObject user = caller(call);
                if (user == null) {
                    return fail(1, "用户不存在");
                }
                String me = user.get("userId").getAsString();
                List<JsonElement> replied = new ArrayList<>(), waiting = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("helpArticles")) {
                    JsonObject h = e.getAsJsonObject();
                    boolean mine = false;
                    for (JsonElement r : h.getAsJsonArray("repliers")) {
                        mine |= r.getAsString().equals(me);
                    }
                    if (mine) {
                        replied.add(h.get("article"));
                    } else if (!h.get("askerId").getAsString().equals(me)) {
                        waiting.add(h.get("article"));
                    }
                }
                List<JsonElement> all = list.equals("replied") ? replied : waiting;
                int start = intParam(call, "next", -1);
                if (start < 0 || start > all.size()) {
                    return fail(2, "分页参数无效");
                }
                JsonArray articles = new JsonArray();
                for (int i = start; i < all.size() && i < start + 2; i++) {
                    JsonObject item = new JsonObject();
                    item.add("article", all.get(i));
                    item.addProperty("postion", i);
                    articles.add(item);
                }
                JsonObject reply = fail(0, "");
                reply.add("articles", articles);
                reply.addProperty("next", start + 2 < all.size() ? String.valueOf(start + 2) : "-1");
                reply.addProperty("waitCount", waiting.size());
                reply.addProperty("repliedCount", replied.size());
                return reply;
            });
        }
        // One page (size from start) of the users who agreed with an article: {code, items, next},
        // next being the start of the following page or "-1" after the last.
        routes.put("article/agrees", call -> {
            JsonObject article = find(data.getAsJsonArray("articles"), "id", call.param("id"));
            if (article == null) {
                return fail(1, "文章不存在");
            }
            JsonArray all = article.has("agreeUsers") ? article.getAsJsonArray("agreeUsers") : new JsonArray();
            int start = intParam(call, "start", 0), size = intParam(call, "size", 10);
            JsonArray items = new JsonArray();
            for (int i = start; i < all.size() && i < start + size; i++) {
                items.add(all.get(i));
            }
            JsonObject reply = fail(0, "");
            reply.add("items", items);
            reply.addProperty("next", start + size < all.size() ? String.valueOf(start + size) : "-1");
            return reply;
        });
        // The help tag tree, as a bare list of roots.
        routes.put("help/tags", call -> data.getAsJsonArray("helpTags"));
        // The caller's help tag: a tag of the given group (sortId) in the tree, which makes the
        // caller a warm user (helpUser with the tag's name, isWarmUser "1"); others are refused.
        routes.put("help/tag", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return fail(1, "用户不存在");
            }
            for (JsonElement root : data.getAsJsonArray("helpTags")) {
                JsonObject group = find(root.getAsJsonObject().getAsJsonArray("children"), "tagId", call.param("sortId"));
                JsonObject tag = group == null ? null : find(group.getAsJsonArray("children"), "tagId", call.param("tagId"));
                if (tag != null) {
                    JsonObject helpUser = tag.deepCopy();
                    helpUser.addProperty("groupId", call.param("sortId"));
                    helpUser.add("tagName", tag.get("name"));
                    user.add("helpUser", helpUser);
                    user.addProperty("isWarmUser", "1");
                    return fail(0, "ok");
                }
            }
            return fail(2, "标签不存在");
        });
    }

    private JsonObject orderStep(Call call, int from, int to, String tagName, boolean answerOrder) {
        JsonObject o = find(data.getAsJsonArray("orders"), "orderId", call.param("orderId"));
        if (o == null) {
            return fail(1, "订单不存在");
        }
        if (o.get("status").getAsInt() != from) {
            return fail(2, "订单" + o.get("tagName").getAsString());
        }
        o.addProperty("status", to);
        o.addProperty("tagName", tagName);
        if (call.param("reason") != null) {
            o.addProperty("cancelReason", call.param("reason"));
        }
        JsonObject reply = answerOrder ? o.deepCopy() : new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "ok");
        return reply;
    }

    private JsonObject record(Call call) {
        synchronized (logs) {
            List<Map<String, String>> list = logs.get(call.path);
            if (list == null) {
                list = new ArrayList<>();
                logs.put(call.path, list);
            }
            list.add(call.params);
        }
        return fail(0, "ok");
    }

    /** The article of the request's "id" parameter, or null. */
    JsonObject articleOf(Call call) {
        return call.param("id") == null ? null : find(data.getAsJsonArray("articles"), "id", call.param("id"));
    }

    /** A list kept on a record, made empty the first time. */
    static JsonArray listOf(JsonObject record, String key) {
        if (!record.has(key)) {
            record.add(key, new JsonArray());
        }
        return record.getAsJsonArray(key);
    }

    private void addArticleActionRoutes() {
        // A like from the caller, or the like taken back when the caller liked it already; answers
        // whether it is now liked and the article with its agree count and users.
        routes.put("article/like", call -> {
            JsonObject user = caller(call);
            JsonObject article = articleOf(call);
            if (user == null || article == null) {
                return fail(1, user == null ? "用户不存在" : "文章不存在");
            }
            JsonArray agreeUsers = listOf(article, "agreeUsers");
            String userId = user.get("userId").getAsString();
            JsonObject mine = find(agreeUsers, "userId", userId);
            if (mine != null) {
                agreeUsers.remove(mine);
            } else {
                mine = new JsonObject();
                mine.addProperty("userId", userId);
                mine.add("name", user.get("name"));
                mine.add("avatar", user.has("avatar") ? user.get("avatar") : null);
                agreeUsers.add(mine);
            }
            JsonObject stat = article.has("stat") ? article.getAsJsonObject("stat") : new JsonObject();
            stat.addProperty("agrees", agreeUsers.size());
            article.add("stat", stat);
            JsonObject copy = article.deepCopy();
            for (String key : new String[]{"grab", "comments", "content", "reports"}) {
                copy.remove(key);
            }
            JsonObject reply = fail(0, "");
            reply.addProperty("liked", find(agreeUsers, "userId", userId) != null);
            reply.add("article", copy);
            return reply;
        });
        // Deletes an article.
        routes.put("article/delete", call -> {
            JsonObject article = articleOf(call);
            if (caller(call) == null || article == null) {
                return fail(1, "文章不存在");
            }
            data.getAsJsonArray("articles").remove(article);
            return fail(0, "ok");
        });
        // The caller no longer sees the given author; the caller cannot block itself.
        routes.put("user/block", call -> {
            JsonObject user = caller(call);
            String target = call.param("userId");
            if (user == null || target == null || find(data.getAsJsonArray("users"), "userId", target) == null
                    || target.equals(user.get("userId").getAsString())) {
                return fail(1, "无法屏蔽该用户");
            }
            JsonArray blocked = listOf(user, "blocked");
            if (!blocked.contains(new com.google.gson.JsonPrimitive(target))) {
                blocked.add(target);
            }
            return fail(0, "ok");
        });
        // The link the server knows for the address (the answer is the link itself, with code 0),
        // or a refusal for an address it cannot read.
        routes.put("link/parse", call -> {
            JsonObject link = call.param("url") == null ? null : find(data.getAsJsonArray("links"), "linkUrl", call.param("url"));
            if (link == null) {
                return fail(1, "链接无法解析");
            }
            JsonObject reply = link.deepCopy();
            reply.addProperty("code", 0);
            reply.addProperty("message", "");
            return reply;
        });
        // An uploaded image, kept with its size and bytes; answers its new id.
        routes.put("images/upload", call -> {
            JsonObject user = caller(call);
            byte[] bytes;
            try {
                bytes = java.util.Base64.getDecoder().decode(call.param("data") == null ? "" : call.param("data"));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (user == null || bytes.length == 0) {
                return fail(1, "图片上传失败");
            }
            JsonArray images = listOf(data, "images");
            JsonObject image = new JsonObject();
            image.addProperty("imageId", "img" + (images.size() + 1));
            image.addProperty("size", bytes.length);
            image.add("userId", user.get("userId"));
            images.add(image);
            uploads.put(image.get("imageId").getAsString(), bytes);
            JsonObject result = new JsonObject();
            result.add("imageId", image.get("imageId"));
            return ok(result);
        });
        // A new article from a signed-in caller: a title is needed and its images must have been uploaded; an
        // issue id that names a subject files it under that topic.
        // Answers the new item's id, the reward, and (result 1) a pending promotion when flagged.
        routes.put("article/post", call -> {
            JsonObject user = caller(call);
            String title = call.param("title");
            if (user == null || title == null || title.trim().isEmpty()) {
                return fail(1, "标题不能为空");
            }
            if (user.get("anonymous").getAsBoolean()) {
                return fail(4, "请先登录");
            }
            JsonArray images = uploadedImages(call.param("imageId"));
            if (images == null) {
                return fail(2, "图片不存在");
            }
            JsonArray articles = data.getAsJsonArray("articles");
            JsonObject article = newArticle(articles);
            for (String key : new String[]{"clipId", "title", "content", "linkUrl", "tagId", "tagInfoId", "entry", "issueId", "lbs", "address", "extraInfo", "lbsState"}) {
                article.addProperty(key, call.param(key));
            }
            article.add("images", images);
            JsonObject subject = call.param("issueId") == null ? null : find(listOf(data, "subjects"), "subjectId", call.param("issueId"));
            if (subject != null) {
                article.add("subject", subject.deepCopy());
            }
            JsonObject creator = new JsonObject();
            creator.add("userId", user.get("userId"));
            creator.add("name", user.get("name"));
            article.add("creator", creator);
            article.add("comments", new JsonArray());
            articles.add(article);
            JsonObject reward = new JsonObject();
            reward.addProperty("exp", 5);
            reward.addProperty("score", 2);
            JsonObject result = new JsonObject();
            result.add("itemId", article.get("itemId"));
            result.add("reward", reward);
            result.addProperty("shareText", title);
            result.addProperty("cuttURL", getBaseUrl() + "h5/article/" + article.get("id").getAsString());
            JsonObject reply = fail(0, "发布成功");
            reply.addProperty("result", "1".equals(call.param("postFlag")) ? 1 : 0);
            reply.add("data", result);
            reply.addProperty("extra", gson.toJson(article));
            return reply;
        });
        // Changes an article by its item id: title, text, link and contact; its images become those
        // the new text names ([img]id[/img]), which must have been uploaded.
        routes.put("article/update", call -> {
            JsonObject article = call.param("itemId") == null ? null : find(data.getAsJsonArray("articles"), "itemId", call.param("itemId"));
            if (caller(call) == null || article == null) {
                return fail(1, "文章不存在");
            }
            if (call.param("title") == null || call.param("title").trim().isEmpty()) {
                return fail(2, "标题不能为空");
            }
            List<String> ids = new ArrayList<>();
            java.util.regex.Matcher marks = IMAGE_MARK.matcher(String.valueOf(call.param("content")));
            while (marks.find()) {
                ids.add(marks.group(1));
            }
            JsonArray images = uploadedImages(String.join(",", ids));
            if (images == null) {
                return fail(3, "图片不存在");
            }
            article.add("images", images);
            for (String key : new String[]{"title", "content", "linkUrl", "contactName", "address", "phone", "extraInfo"}) {
                article.addProperty(key, call.param(key));
            }
            JsonObject result = new JsonObject();
            result.add("itemId", article.get("itemId"));
            JsonObject reply = fail(0, "修改成功");
            reply.add("data", result);
            return reply;
        });
        // A topic clip's page: the given subject (its clip when none is given) or else the clip's
        // first, and the clip's other subjects as recommendations.
        routes.put("topic/page", call -> {
            JsonObject page = call.param("subjectId") == null ? null : find(listOf(data, "subjects"), "subjectId", call.param("subjectId"));
            String clipId = page != null && call.param("clipId") == null ? page.get("clipId").getAsString() : call.param("clipId");
            JsonArray recommends = new JsonArray();
            for (JsonElement e : listOf(data, "subjects")) {
                JsonObject subject = e.getAsJsonObject();
                if (!subject.get("clipId").getAsString().equals(clipId)) {
                    continue;
                }
                if (page == null) {
                    page = subject;
                } else if (subject != page) {
                    recommends.add(subject);
                }
            }
            if (page == null) {
                return fail(1, "栏目中没有话题");
            }
            page = page.deepCopy();
            page.addProperty("clipId", clipId);
            page.add("recommends", recommends);
            JsonArray banners = new JsonArray();
            for (JsonElement e : listOf(data, "topicBanners")) {
                if (e.getAsJsonObject().get("clipId").getAsString().equals(clipId)) {
                    banners.add(e);
                }
            }
            page.add("banners", banners);
            return ok(page);
        });
        // A topic clip's feed, a page (page, size) at a time: the clip's articles as feed items
        // ("subjectArticle" when in a topic; only those of the subject when subjectId is sent), in seed order for sort
        // "hot", newest first for "new".
        routes.put("topic/feed", call -> {
            String clipId = call.param("clipId"), subjectId = call.param("subjectId");
            if (clipId == null || find(data.getAsJsonArray("clips"), "id", clipId) == null) {
                return fail(1, "栏目不存在");
            }
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("articles")) {
                JsonObject article = e.getAsJsonObject();
                if (!article.has("clipId") || !clipId.equals(article.get("clipId").getAsString())
                        || subjectId != null && !inSubject(article, new com.google.gson.JsonPrimitive(subjectId))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", article.has("subject") ? "subjectArticle" : "article");
                item.add("article", article);
                if (article.has("subject")) {
                    item.add("subject", article.get("subject").deepCopy());
                }
                items.add(item);
            }
            if ("new".equals(call.param("sort"))) {
                Collections.reverse(items);
            }
            return ok(page(items, intParam(call, "page", 0), intParam(call, "size", 20)));
        });
        // Subscribes the caller to a known clip (kind "clip") or to its sorted list (kind "sort"),
        // kept once on the user's record.
        routes.put("clip/subscribe", call -> {
            JsonObject user = caller(call);
            String clipId = call.param("clipId");
            if (user == null || clipId == null || find(data.getAsJsonArray("clips"), "id", clipId) == null) {
                return fail(1, "订阅失败");
            }
            JsonArray subscribed = listOf(user, "sort".equals(call.param("kind")) ? "sortSubscriptions" : "clipSubscriptions");
            if (!subscribed.contains(new com.google.gson.JsonPrimitive(clipId))) {
                subscribed.add(clipId);
            }
            return fail(0, "订阅成功");
        });
        // The types of the caller's messages not yet seen; each is handed out once.
        routes.put("message/new", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return fail(1, "用户不存在");
            }
            JsonArray types = new JsonArray();
            for (JsonElement e : listOf(data, "newMessages")) {
                JsonObject message = e.getAsJsonObject();
                if (message.get("toUserId").getAsString().equals(user.get("userId").getAsString()) && !message.get("seen").getAsBoolean()) {
                    types.add(message.get("type"));
                    message.addProperty("seen", true);
                }
            }
            return ok(types);
        });
        // A comment (with its images' ids) from the caller on an article; the answer's extra is the new comment.
        routes.put("comment/post", call -> {
            JsonObject article = articleOf(call);
            JsonObject comment = authored(call);
            if (article == null || comment == null) {
                return fail(1, "评论失败");
            }
            JsonArray comments = listOf(article, "comments");
            comment.addProperty("id", article.get("id").getAsString() + "-c" + (comments.size() + 1));
            comment.addProperty("imageId", call.param("imageId"));
            comments.add(comment);
            JsonObject reply = fail(0, "评论成功");
            reply.addProperty("extra", gson.toJson(comment));
            return reply;
        });
        // A report of an article with the caller's text, kept on the article.
        routes.put("article/report", call -> {
            JsonObject article = articleOf(call);
            JsonObject report = authored(call);
            if (article == null || report == null) {
                return fail(1, "举报失败");
            }
            listOf(article, "reports").add(report);
            return fail(0, "举报成功");
        });
    }

    /** The comma-separated image ids, each an uploaded image; null when one is not. */
    private JsonArray uploadedImages(String imageIds) {
        JsonArray images = new JsonArray();
        for (String id : imageIds == null || imageIds.isEmpty() ? new String[0] : imageIds.split(",")) {
            if (find(listOf(data, "images"), "imageId", id) == null) {
                return null;
            }
            images.add(id);
        }
        return images;
    }

    /** The record whose key holds the value; null for none or a null value. */
    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new article record with the next free id ("a" n) and item id ("i" n), stamped with the time it is stored. */
    static JsonObject newArticle(JsonArray articles) {
        int n = articles.size() + 1;
        while (find(articles, "id", "a" + n) != null) {
            n++;
        }
        JsonObject article = new JsonObject();
        article.addProperty("id", "a" + n);
        article.addProperty("itemId", "i" + n);
        article.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        return article;
    }

    static JsonObject ok(JsonElement payload) {
        JsonObject reply = fail(0, "");
        reply.add("data", payload);
        return reply;
    }

    static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    /**
     * The search words the square search page offers, most searched first, of the given clip
     * (all clips when none is given): "search/hot" gives them all, "search/tips" those holding
     * the typed key (any case), at most 10.
     */
    private void addSquareSearchRoutes() {
        routes.put("search/hot", call -> ok(searchWords(call.param("clipId"), null)));
        routes.put("search/tips", call -> {
            String key = call.param("key");
            if (key == null || key.trim().isEmpty()) {
                return fail(1, "请输入关键词");
            }
            JsonArray words = searchWords(call.param("clipId"), key.toLowerCase());
            while (words.size() > 10) {
                words.remove(10);
            }
            return ok(words);
        });
    }

    private JsonArray searchWords(String clipId, String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("searchWords")) {
            JsonObject w = e.getAsJsonObject();
            if ((clipId == null || clipId.isEmpty() || clipId.equals(w.get("clipId").getAsString()))
                    && (key == null || w.get("word").getAsString().toLowerCase().contains(key))) {
                found.add(w);
            }
        }
        found.sort((a, b) -> b.get("hits").getAsInt() - a.get("hits").getAsInt());
        JsonArray words = new JsonArray();
        for (JsonObject w : found) {
            words.add(w.get("word").getAsString());
        }
        return words;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            Call call = new Call(exchange.getRequestMethod(), path, params, exchange);
            calls.add(call);
            if (path.startsWith("image/")) {
                sendImage(exchange, path.substring(6));
                return;
            }
            String page = path.startsWith("h5/") ? page(path.substring(3), call) : null;
            if (page != null) {
                byte[] body = page.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            JsonElement reply;
            synchronized (this) {
                reply = route.answer(call);
            }
            byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    /**
     * An uploaded image is served as it was uploaded; the other images the server knows (the seed's,
     * the app resource's splash) as one placeholder PNG.
     */
    private void sendImage(HttpExchange exchange, String id) throws IOException {
        if (!id.equals(data.getAsJsonObject("appResource").get("splash").getAsString())
                && find(data.getAsJsonArray("images"), "imageId", id) == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] png = uploads.containsKey(id) ? uploads.get(id) : read(StandInServer.class.getResourceAsStream("/image.png"));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        exchange.getResponseBody().write(png);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The caller's record of a service-account list (owned by the caller), or null. */
    private JsonObject ownRecord(Call call, String kind, String key, String id) {
        JsonObject user = caller(call);
        JsonObject r = find(data.getAsJsonArray(kind), key, id);
        return user == null || r == null || !r.get("ownerId").getAsString().equals(user.get("userId").getAsString()) ? null : r;
    }

    private void addServiceAccountRoutes() {
        // A known provider's (providerId) services, 10 a page from page "page": {items, next}.
        routes.put("serviceaccount/products", call -> {
            JsonObject user = find(data.getAsJsonArray("users"), "userId", call.param("providerId"));
            if (user == null) {
                return fail(1, "服务商不存在");
            }
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("spProducts")) {
                if (e.getAsJsonObject().get("ownerId").getAsString().equals(user.get("userId").getAsString())) {
                    mine.add(e);
                }
            }
            return ok(page(mine, intParam(call, "page", 0), 10));
        });
        // The caller suspends ("1") or resumes ("0") one of their services.
        routes.put("serviceaccount/product/modify", call -> {
            JsonObject p = ownRecord(call, "spProducts", "product_id", call.param("productId"));
            if (p == null || call.param("suspended") == null) {
                return fail(1, "服务不存在");
            }
            p.addProperty("suspended", call.param("suspended"));
            return fail(0, "ok");
        });
        // The caller deletes one of their services.
        routes.put("serviceaccount/product/delete", call -> {
            JsonObject p = ownRecord(call, "spProducts", "product_id", call.param("productId"));
            if (p == null) {
                return fail(1, "服务不存在");
            }
            data.getAsJsonArray("spProducts").remove(p);
            return fail(0, "ok");
        });
        // A service's comments, 10 a page from page "page", each with its writer's name.
        routes.put("serviceaccount/product/comments", call -> {
            String id = call.param("itemId");
            if (find(data.getAsJsonArray("spProducts"), "product_id", id) == null) {
                return fail(1, "服务不存在");
            }
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("spComments")) {
                if (e.getAsJsonObject().get("itemId").getAsString().equals(id)) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.add("name", find(data.getAsJsonArray("users"), "userId", c.get("userId").getAsString()).get("name"));
                    found.add(c);
                }
            }
            return ok(page(found, intParam(call, "page", 0), 10));
        });
        // The caller replies under a service.
        routes.put("serviceaccount/product/reply", call -> {
            JsonObject user = caller(call);
            String id = call.param("itemId");
            if (user == null || find(data.getAsJsonArray("spProducts"), "product_id", id) == null) {
                return fail(1, "服务不存在");
            }
            if (call.param("text") == null || call.param("text").trim().isEmpty()) {
                return fail(2, "回复不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("commentId", "sc" + (data.getAsJsonArray("spComments").size() + 1));
            c.addProperty("itemId", id);
            c.addProperty("userId", user.get("userId").getAsString());
            c.addProperty("text", call.param("text"));
            data.getAsJsonArray("spComments").add(c);
            return fail(0, "ok");
        });
        // The caller's service addresses.
        routes.put("serviceaccount/addresses", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return fail(1, "用户不存在");
            }
            JsonArray mine = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("spAddresses")) {
                if (e.getAsJsonObject().get("ownerId").getAsString().equals(user.get("userId").getAsString())) {
                    mine.add(e);
                }
            }
            return ok(mine);
        });
        // Deletes one of the caller's addresses.
        routes.put("serviceaccount/address/delete", call -> {
            JsonObject a = ownRecord(call, "spAddresses", "id", call.param("id"));
            if (a == null) {
                return fail(1, "地址不存在");
            }
            data.getAsJsonArray("spAddresses").remove(a);
            return fail(0, "ok");
        });
        // Makes one of the caller's addresses the default (isDefault=1; the others lose it) or not.
        routes.put("serviceaccount/address/default", call -> {
            JsonObject a = ownRecord(call, "spAddresses", "id", call.param("id"));
            if (a == null) {
                return fail(1, "地址不存在");
            }
            boolean on = "1".equals(call.param("isDefault"));
            for (JsonElement e : data.getAsJsonArray("spAddresses")) {
                JsonObject o = e.getAsJsonObject();
                if (on && o.get("ownerId").getAsString().equals(a.get("ownerId").getAsString())) {
                    o.addProperty("isDefault", 0);
                }
            }
            a.addProperty("isDefault", on ? 1 : 0);
            return fail(0, "ok");
        });
        // The service types, by id and name.
        routes.put("serviceaccount/types", call -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("spServiceTypes")) {
                JsonObject t = new JsonObject();
                t.add("id", e.getAsJsonObject().get("id"));
                t.add("name", e.getAsJsonObject().get("name"));
                types.add(t);
            }
            return ok(types);
        });
        // The categories of a service type.
        routes.put("serviceaccount/categories", call -> {
            JsonObject t = find(data.getAsJsonArray("spServiceTypes"), "id", call.param("typeId"));
            return t == null ? fail(1, "服务类型不存在") : ok(t.get("categories"));
        });
    }

    private void addOrderCommentRoutes() {
        // A comment (with its images' ids) from the caller on an order (its "id"), kept on the order.
        routes.put("order/comment", call -> {
            JsonObject order = call.param("id") == null ? null : find(data.getAsJsonArray("orders"), "orderId", call.param("id"));
            JsonObject comment = authored(call);
            if (order == null || comment == null) {
                return fail(1, "评论失败");
            }
            comment.addProperty("imageId", call.param("imageId"));
            listOf(order, "comments").add(comment);
            return fail(0, "评论成功");
        });
    }

    /** The service providers, and address changes. */
    private void addProviderRoutes() {
        // The users who offer services, each with its services: [{id, name, products}].
        routes.put("serviceaccount/providers", call -> {
            JsonArray providers = new JsonArray();
            for (JsonElement u : data.getAsJsonArray("users")) {
                JsonObject provider = new JsonObject();
                provider.add("id", u.getAsJsonObject().get("userId"));
                provider.add("name", u.getAsJsonObject().get("name"));
                JsonArray products = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("spProducts")) {
                    if (e.getAsJsonObject().get("ownerId").equals(provider.get("id"))) {
                        products.add(e);
                    }
                }
                provider.add("products", products);
                if (products.size() > 0) {
                    providers.add(provider);
                }
            }
            return ok(providers);
        });
        // Changes the text of one of the caller's addresses; a blank one is refused.
        routes.put("serviceaccount/address/update", call -> {
            JsonObject a = ownRecord(call, "spAddresses", "id", call.param("id"));
            if (a == null || call.param("address") == null || call.param("address").trim().isEmpty()) {
                return fail(1, a == null ? "地址不存在" : "地址不能为空");
            }
            a.addProperty("address", call.param("address").trim());
            return fail(0, "ok");
        });
    }

    private void addDingRoutes() {
        // The price of dinging an article: free for a member (the user record's "vip"), otherwise
        // the score cost of "ding", with the address where score is earned.
        routes.put("article/ding/price", call -> {
            JsonObject user = caller(call);
            JsonObject article = articleOf(call);
            if (user == null || article == null) {
                return fail(1, user == null ? "用户不存在" : "文章不存在");
            }
            JsonObject ding = data.getAsJsonObject("ding");
            if ("1".equals(call.param("member"))) {
                return fail(0, "会员可免费置顶，确定置顶吗？");
            }
            JsonObject reply = fail(0, "置顶需要" + ding.get("scoreCost").getAsInt() + "积分，你现有"
                    + user.getAsJsonObject("score").get("score").getAsInt() + "积分");
            JsonObject payload = new JsonObject();
            payload.addProperty("url", getBaseUrl() + ding.get("scoreUrl").getAsString());
            reply.add("data", payload);
            return reply;
        });
        // Dings the article in its clip, or undoes the caller's ding. A member ding needs the
        // caller's record to be a member; a score ding takes the cost from the caller's score.
        routes.put("article/ding", call -> {
            JsonObject user = caller(call);
            JsonObject article = articleOf(call);
            if (user == null || article == null) {
                return fail(1, user == null ? "用户不存在" : "文章不存在");
            }
            String userId = user.get("userId").getAsString();
            boolean member = "1".equals(call.param("member"));
            if ("1".equals(call.param("undo"))) {
                if (!article.has("dingBy") || !userId.equals(article.get("dingBy").getAsString())) {
                    return fail(1, "没有可取消的置顶");
                }
                article.remove("dingBy");
                article.addProperty("dingClip", "");
                return fail(0, "ok");
            }
            if (member) {
                if (!user.has("vip") || !user.get("vip").getAsBoolean()) {
                    return fail(2, "开通会员后才能置顶");
                }
            } else {
                JsonObject score = user.getAsJsonObject("score");
                int cost = data.getAsJsonObject("ding").get("scoreCost").getAsInt();
                if (score.get("score").getAsInt() < cost) {
                    return fail(3, "积分不足");
                }
                score.addProperty("score", score.get("score").getAsInt() - cost);
            }
            article.addProperty("dingBy", userId);
            article.add("dingClip", article.has("clipId") ? article.get("clipId") : new com.google.gson.JsonPrimitive(""));
            return fail(0, "ok");
        });
    }

    private void addShareRoutes() {
        // A share of an article (by id or item id) by the caller: kept on the article; reward 1
        // gives the share reward (2 score) the first time the caller shares that article.
        routes.put("article/share", call -> {
            JsonObject user = caller(call);
            JsonObject article = articleOf(call);
            if (article == null && call.param("id") != null) {
                article = find(data.getAsJsonArray("articles"), "itemId", call.param("id"));
            }
            if (user == null || article == null) {
                return fail(1, user == null ? "用户不存在" : "文章不存在");
            }
            String userId = user.get("userId").getAsString();
            JsonArray shares = listOf(article, "shares");
            boolean first = find(shares, "userId", userId) == null;
            JsonObject share = new JsonObject();
            share.addProperty("userId", userId);
            share.addProperty("target", call.param("target"));
            share.addProperty("text", call.param("text"));
            shares.add(share);
            if (first && "1".equals(call.param("reward"))) {
                JsonObject score = user.getAsJsonObject("score");
                score.addProperty("score", score.get("score").getAsInt() + 2);
                return fail(0, "分享成功，积分+2");
            }
            return fail(0, "分享成功");
        });
    }

    private void addHelpPostRoutes() {
        // The caller's contact for their posts: a name and a phone of digits are needed.
        routes.put("contact/save", call -> {
            JsonObject user = caller(call);
            String name = call.param("name");
            String phone = call.param("phone");
            if (user == null) {
                return fail(1, "用户不存在");
            }
            if (name == null || name.trim().isEmpty() || phone == null || !phone.matches("\\d{5,20}")) {
                return fail(2, "请填写姓名和电话");
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("name", name.trim());
            contact.addProperty("phone", phone);
            contact.addProperty("address", call.param("address"));
            user.add("contact", contact);
            return ok(contact);
        });
        // A help question from the caller: a title of 5 to 50 characters, uploaded images; with
        // postFlag 1 the caller's saved contact goes with it. Answers the new item's id.
        routes.put("help/post", call -> {
            JsonObject user = caller(call);
            String title = call.param("title") == null ? "" : call.param("title").trim();
            if (user == null) {
                return fail(1, "用户不存在");
            }
            if (title.length() < 5 || title.length() > 50) {
                return fail(2, "标题需要5到50个字");
            }
            if ("1".equals(call.param("postFlag")) && !user.has("contact")) {
                return fail(3, "请先保存联系方式");
            }
            JsonArray images = uploadedImages(call.param("imageId"));
            if (images == null) {
                return fail(4, "图片不存在");
            }
            JsonArray articles = data.getAsJsonArray("articles");
            JsonObject article = newArticle(articles);
            article.addProperty("title", title);
            for (String key : new String[]{"content", "category", "clipId", "tagId", "areaId", "areaType"}) {
                article.addProperty(key, call.param(key));
            }
            article.add("images", images);
            if ("1".equals(call.param("postFlag"))) {
                article.add("contact", user.get("contact"));
            }
            JsonObject creator = new JsonObject();
            creator.add("userId", user.get("userId"));
            creator.add("name", user.get("name"));
            article.add("creator", creator);
            article.add("comments", new JsonArray());
            articles.add(article);
            JsonObject result = new JsonObject();
            result.add("itemId", article.get("itemId"));
            JsonObject reply = fail(0, "发布成功");
            reply.add("data", result);
            return reply;
        });
    }

    private void addArticlePageRoutes() {
        // An article as its page shows it: page html, images and linked users (seed articlePages,
        // else made from the article's record), with its agree count (its agreeing users) and
        // whether the caller liked it.
        routes.put("article/page", call -> {
            JsonObject article = articleOf(call);
            JsonObject page = call.param("id") == null ? null : find(data.getAsJsonArray("articlePages"), "id", call.param("id"));
            if (page == null && article == null) {
                return fail(1, "文章不存在");
            }
            page = page != null ? page.deepCopy() : new JsonObject();
            if (article != null && !page.has("content")) {
                for (String key : new String[]{"id", "itemId", "title", "share"}) {
                    page.add(key, article.get(key));
                }
                JsonObject content = new JsonObject();
                content.addProperty("html", "<p>" + (article.has("content") ? article.get("content").getAsString() : "") + "</p>");
                page.add("content", content);
                JsonObject users = new JsonObject();
                if (article.has("creator")) {
                    users.add(article.getAsJsonObject("creator").get("userId").getAsString(), article.get("creator"));
                }
                page.add("users", users);
            }
            JsonObject stat = new JsonObject();
            stat.addProperty("agrees", article == null ? 0 : listOf(article, "agreeUsers").size());
            page.add("stat", stat);
            page.addProperty("agreed", article != null && liked(article, call));
            return ok(page);
        });
    }

    /** Whether the caller is among the article's agreeing users. */
    boolean liked(JsonObject article, Call call) {
        JsonObject user = caller(call);
        return user != null && article.has("agreeUsers")
                && find(article.getAsJsonArray("agreeUsers"), "userId", user.get("userId").getAsString()) != null;
    }

    /**
     * The plain web page of an article ("article/<id>"), a shop item ("item/<itemId>", its
     * products) or the score mall ("score/mall", the caller's tasks that earn score) from the records, as
     * h5/ addresses answer; null for others.
     */
    synchronized String page(String path, Call call) {
        String[] parts = path.split("/");
        if (parts.length < 2) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body>");
        if (parts[0].equals("article")) {
            JsonObject article = find(data.getAsJsonArray("articles"), "id", parts[1]);
            if (article == null) {
                return null;
            }
            html.append("<h1>").append(article.get("title").getAsString()).append("</h1><p>")
                    .append(article.has("content") ? article.get("content").getAsString() : "").append("</p>");
        } else if (parts[0].equals("item")) {
            JsonObject item = null;
            for (JsonElement e : data.getAsJsonArray("orders")) {
                JsonObject i = e.getAsJsonObject().getAsJsonObject("item");
                item = parts[1].equals(i.get("itemId").getAsString()) ? i : item;
            }
            if (item == null) {
                return null;
            }
            html.append("<h1>").append(item.get("title").getAsString()).append("</h1>");
            for (JsonElement e : data.getAsJsonArray("shopProducts")) {
                if (parts[1].equals(e.getAsJsonObject().get("itemId").getAsString())) {
                    html.append("<p>").append(e.getAsJsonObject().get("name").getAsString()).append("</p>");
                }
            }
        } else if (path.equals("score/mall")) {
            html.append("<h1>积分商城</h1>");
            JsonObject task = taskOf(caller(call));
            for (JsonElement e : data.getAsJsonArray("tasks")) {
                if (task != null && task.get("userId").equals(e.getAsJsonObject().get("userId"))) {
                    html.append("<p>").append(e.getAsJsonObject().get("title").getAsString()).append(" 积分+")
                            .append(e.getAsJsonObject().get("rewardScore").getAsString()).append("</p>");
                }
            }
        } else {
            return null;
        }
        return html.append("</body></html>").toString();
    }

    private void addProfileHeaderRoutes() {
        // The profile as the caller sees it, with whether the caller follows, blocked and agreed
        // with the user, and the user's follower, following and agree counts.
        final Route profile = routes.get("user/profile");
        routes.put("user/profile", call -> {
            JsonObject answer = profile.answer(call).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) {
                return answer;
            }
            JsonObject user = answer.getAsJsonObject("data");
            com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(user.get("userId").getAsString());
            JsonObject target = find(data.getAsJsonArray("users"), "userId", id.getAsString());
            JsonObject caller = caller(call);
            int followers = 0;
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonElement follows = e.getAsJsonObject().get("follows");
                if (follows != null && follows.getAsJsonArray().contains(id)) {
                    followers++;
                }
            }
            JsonArray agreedBy = listOf(target, "agreedBy");
            user.addProperty("following", caller != null && listOf(caller, "follows").contains(id));
            user.addProperty("block", caller != null && listOf(caller, "blocked").contains(id));
            JsonObject ext = new JsonObject();
            ext.addProperty("followed", String.valueOf(followers));
            ext.addProperty("follows", String.valueOf(listOf(target, "follows").size()));
            ext.addProperty("agreeCnt", String.valueOf(agreedBy.size()));
            ext.addProperty("userAgreed", caller != null && agreedBy.contains(caller.get("userId")) ? "1" : "0");
            countRecords(ext, id);
            user.add("extInfo", ext);
            return answer;
        });
        // The caller follows or stops following a known user (not itself).
        routes.put("user/follow", call -> follow(call, true));
        routes.put("user/unfollow", call -> follow(call, false));
        // The caller agrees with a known user (not itself), once.
        routes.put("user/agree", call -> {
            JsonObject caller = caller(call);
            JsonObject target = find(data.getAsJsonArray("users"), "userId", call.param("userId"));
            if (caller == null || target == null || target == caller) {
                return fail(1, "无法点赞该用户");
            }
            JsonArray agreedBy = listOf(target, "agreedBy");
            if (agreedBy.contains(caller.get("userId"))) {
                return fail(2, "已经赞过了");
            }
            agreedBy.add(caller.get("userId"));
            return fail(0, "ok");
        });
        // The caller takes a user off its blacklist.
        routes.put("user/unblock", call -> {
            JsonObject caller = caller(call);
            if (caller == null || call.param("userId") == null) {
                return fail(1, "无法操作");
            }
            listOf(caller, "blocked").remove(new com.google.gson.JsonPrimitive(call.param("userId")));
            return fail(0, "ok");
        });
        // The caller's profile ad is deleted; a caller without one is refused.
        routes.put("user/ad/delete", call -> {
            JsonObject caller = caller(call);
            if (caller == null || !caller.has("userAd")) {
                return fail(1, "没有个人广告");
            }
            caller.remove("userAd");
            return fail(0, "ok");
        });
        // The red packets a known user's profile gives (type 2: for following them), from the seed's
        // followRedPackets; an unknown user is refused.
        routes.put("redpacket/have", call -> {
            String userId = call.param("userId");
            if (find(data.getAsJsonArray("users"), "userId", userId) == null) {
                return fail(1, "用户不存在");
            }
            JsonElement reds = "2".equals(call.param("type")) ? data.getAsJsonObject("followRedPackets").get(userId) : null;
            return ok(reds == null ? new JsonArray() : reds);
        });
    }

    private JsonObject follow(Call call, boolean follow) {
        JsonObject caller = caller(call);
        JsonObject target = find(data.getAsJsonArray("users"), "userId", call.param("userId"));
        if (caller == null || target == null || target == caller) {
            return fail(1, "无法关注该用户");
        }
        JsonArray follows = listOf(caller, "follows");
        if (follow && !follows.contains(target.get("userId"))) {
            follows.add(target.get("userId"));
        } else if (!follow) {
            follows.remove(target.get("userId"));
        }
        return fail(0, follow ? "关注成功" : "已取消关注");
    }

    /** Sign-in, register, phone bind and verify, withdrawal: each answers the caller's user record. */
    private void addSignInRoutes() {
        JsonArray users = data.getAsJsonArray("users");
        // A known phone with its password: this device is then that user's (user/current answers them).
        routes.put("user/login", call -> {
            JsonObject user = find(users, "phone", call.param("phone"));
            JsonElement password = user == null ? null : data.getAsJsonObject("passwords").get(user.get("userId").getAsString());
            if (password == null || !password.getAsString().equals(call.param("password"))) {
                return fail(1, "手机号或密码错误");
            }
            String device = String.valueOf(call.header("X-Device-Id"));
            for (JsonObject old; (old = find(users, "deviceId", device)) != null; ) {
                old.remove("deviceId");
            }
            user.addProperty("deviceId", device);
            return ok(user);
        });
        // The caller's anonymous user becomes a member with a phone no one has and a password.
        routes.put("user/register", call -> {
            JsonObject user = caller(call);
            if (user == null || !user.get("anonymous").getAsBoolean()) {
                return fail(1, "您已登录，不能进行注册操作");
            }
            if (String.valueOf(call.param("password")).trim().isEmpty()) {
                return fail(4, "请输入密码");
            }
            JsonObject refused = phoneRefused(call, user);
            if (refused != null) {
                return refused;
            }
            user.addProperty("anonymous", false);
            user.addProperty("name", call.param("phone"));
            data.getAsJsonObject("passwords").add(user.get("userId").getAsString(), new com.google.gson.JsonPrimitive(call.param("password")));
            return ok(user);
        });
        routes.put("user/phone/bind", call -> {
            JsonObject user = caller(call);
            JsonObject refused = user == null ? fail(1, "用户不存在") : phoneRefused(call, user);
            return refused != null ? refused : ok(user);
        });
        // The caller's own phone typed again: verified.
        routes.put("user/phone/verify", call -> {
            JsonObject user = phoneOwner(call);
            if (user == null) {
                return fail(1, "手机号不符");
            }
            user.addProperty("phoneVerified", true);
            return ok(user);
        });
        // Verified as above, the amount (no more than the card's balance) is withdrawn: the balance
        // falls and a withdrawal deal comes first in the caller's deals.
        routes.put("account/withdraw", call -> {
            JsonObject user = phoneOwner(call);
            JsonObject card = user == null ? null : find(data.getAsJsonArray("cards"), "userId", user.get("userId").getAsString());
            if (card == null) {
                return fail(1, "手机号不符");
            }
            java.math.BigDecimal amount;
            try {
                amount = new java.math.BigDecimal(call.param("amount")).setScale(2, java.math.RoundingMode.HALF_UP);
            } catch (RuntimeException e) {
                return fail(2, "金额有误");
            }
            java.math.BigDecimal balance = card.get("balance").getAsBigDecimal();
            if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
                return fail(3, "余额不足");
            }
            card.addProperty("balance", balance.subtract(amount).toPlainString());
            JsonObject deal = new JsonObject();
            deal.add("userId", user.get("userId"));
            deal.addProperty("title", "提现");
            deal.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            deal.addProperty("amount", amount.negate().toPlainString());
            deal.addProperty("tradeType", "2");
            JsonArray deals = new JsonArray();
            deals.add(deal);
            deals.addAll(data.getAsJsonArray("deals"));
            data.add("deals", deals);
            return ok(user);
        });
    }

    /** A phone param that is no mobile number, or another user's, is refused; else it is the user's. */
    private JsonObject phoneRefused(Call call, JsonObject user) {
        String phone = String.valueOf(call.param("phone"));
        JsonObject owner = find(data.getAsJsonArray("users"), "phone", phone);
        if (!phone.matches("1\\d{10}")) {
            return fail(2, "请输入正确的手机号");
        }
        if (owner != null && owner != user) {
            return fail(3, "该手机号已被使用");
        }
        user.addProperty("phone", phone);
        return null;
    }

    /** The caller, when the phone param is the one they have. */
    private JsonObject phoneOwner(Call call) {
        JsonObject user = caller(call);
        return user != null && user.has("phone") && user.get("phone").getAsString().equals(call.param("phone")) ? user : null;
    }

    static final int LIST_PAGE = 10;

    /**
     * The list screens' pages, LIST_PAGE rows from "start" ({items, next}): users as rows (see
     * userRow), articles, a clip's topics and a red packet's receivers; an unknown id is refused.
     */
    private void addListScreenRoutes() {
        JsonArray users = data.getAsJsonArray("users");
        JsonArray articles = data.getAsJsonArray("articles");
        // A known user's followers (type "1"), the users they follow ("0") or who agreed with them
        // ("agree"); type "talent": the users with a talent, most followed first.
        routes.put("user/list", call -> {
            String type = String.valueOf(call.param("type"));
            JsonObject user = find(users, "userId", call.param("userId"));
            if (user == null && !"talent".equals(type)) {
                return fail(1, "用户不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                if ("1".equals(type) ? holds(u, "follows", user.get("userId"))
                        : "0".equals(type) ? holds(user, "follows", u.get("userId"))
                        : "agree".equals(type) ? holds(user, "agreedBy", u.get("userId"))
                        : "talent".equals(type) && talent(u)) {
                    found.add(userRow(u));
                }
            }
            if ("talent".equals(type)) {
                found.sort((a, b) -> b.get("followers").getAsInt() - a.get("followers").getAsInt());
            }
            return ok(offsetPage(found, intParam(call, "start", 0), LIST_PAGE));
        });
        // A known user's posts (the articles they wrote); with a date, the posts of the users they
        // follow made that day (createTime).
        routes.put("user/posts", call -> {
            JsonObject user = find(users, "userId", call.param("userId"));
            if (user == null) {
                return fail(1, "用户不存在");
            }
            String date = call.param("date");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : articles) {
                JsonObject a = e.getAsJsonObject();
                JsonElement creator = a.has("creator") ? a.getAsJsonObject("creator").get("userId") : null;
                if (date == null ? user.get("userId").equals(creator) : holds(user, "follows", creator)
                        && a.has("createTime") && a.get("createTime").getAsString().startsWith(date)) {
                    found.add(a);
                }
            }
            return ok(offsetPage(found, intParam(call, "start", 0), LIST_PAGE));
        });
        // A known user's comments, each as its article with the comment's text as the content.
        routes.put("user/comments", call -> {
            JsonObject user = find(users, "userId", call.param("userId"));
            if (user == null) {
                return fail(1, "用户不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : articles) {
                for (JsonElement c : e.getAsJsonObject().has("comments") ? e.getAsJsonObject().getAsJsonArray("comments") : new JsonArray()) {
                    if (c.getAsJsonObject().get("userId").equals(user.get("userId"))) {
                        JsonObject row = e.getAsJsonObject().deepCopy();
                        row.add("content", c.getAsJsonObject().get("text"));
                        found.add(row);
                    }
                }
            }
            return ok(offsetPage(found, intParam(call, "start", 0), LIST_PAGE));
        });
        // A known clip's topics, the one with most posts (articles in the topic) first.
        routes.put("topic/ranking", call -> {
            if (find(data.getAsJsonArray("clips"), "id", call.param("clipId")) == null) {
                return fail(1, "栏目不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : listOf(data, "subjects")) {
                JsonObject topic = e.getAsJsonObject().deepCopy();
                if (topic.get("clipId").getAsString().equals(call.param("clipId"))) {
                    int posts = 0;
                    for (JsonElement a : articles) {
                        posts += inSubject(a.getAsJsonObject(), topic.get("subjectId")) ? 1 : 0;
                    }
                    topic.addProperty("posts", posts);
                    found.add(topic);
                }
            }
            found.sort((a, b) -> b.get("posts").getAsInt() - a.get("posts").getAsInt());
            return ok(offsetPage(found, intParam(call, "start", 0), LIST_PAGE));
        });
        // Who received a known red packet, with how much as the row's text.
        routes.put("redpacket/receivers", call -> {
            JsonObject packet = find(listOf(data, "redPackets"), "redPacketId", call.param("redPacketId"));
            if (packet == null) {
                return fail(1, "红包不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : listOf(packet, "receivers")) {
                JsonObject row = userRow(find(users, "userId", e.getAsJsonObject().get("userId").getAsString()));
                row.addProperty("desc", e.getAsJsonObject().get("amount").getAsString() + "元");
                found.add(row);
            }
            return ok(offsetPage(found, intParam(call, "start", 0), LIST_PAGE));
        });
    }

    /** Whether the article is filed under the subject (its subject's id). */
    static boolean inSubject(JsonObject article, JsonElement subjectId) {
        JsonObject subject = article.getAsJsonObject("subject");
        return subject != null && subjectId.equals(subject.get("subjectId"));
    }

    /** Whether the record's list holds the value. */
    static boolean holds(JsonObject record, String key, JsonElement value) {
        return record.has(key) && record.getAsJsonArray(key).contains(value);
    }

    static boolean talent(JsonObject user) {
        for (String key : new String[]{"talent", "breakNewsTalent", "shareTalent"}) {
            if (user.has(key) && user.get(key).getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** A user as a list row: id, name, avatar, whether a talent, and the followers (also its text). */
    private JsonObject userRow(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"userId", "name", "avatar"}) {
            row.add(key, user.get(key));
        }
        row.addProperty("talent", talent(user));
        int followers = 0;
        for (JsonElement e : data.getAsJsonArray("users")) {
            followers += holds(e.getAsJsonObject(), "follows", user.get("userId")) ? 1 : 0;
        }
        row.addProperty("followers", followers);
        row.addProperty("desc", "粉丝 " + followers);
        return row;
    }

    private void addProfileAdRoutes() {
        // The caller's profile ad from its form (a title needed) is kept on their record, with the
        // picture it had.
        routes.put("user/ad/save", call -> {
            JsonObject caller = caller(call);
            if (caller == null || call.param("title") == null || call.param("title").trim().isEmpty()) {
                return fail(1, "请填写标题");
            }
            JsonObject ad = caller.has("userAd") ? caller.getAsJsonObject("userAd") : new JsonObject();
            for (String key : new String[]{"title", "content", "phone", "url"}) {
                ad.addProperty(key, call.param(key));
            }
            ad.addProperty("urlType", intParam(call, "urlType", 0));
            caller.add("userAd", ad);
            return fail(0, "保存成功");
        });
    }

    /** A shop product, a service or an order read by its id; a product recommended or its details stored; an order's group and appeal. */
    private void addShopDetailRoutes() {
        JsonArray products = data.getAsJsonArray("shopProducts"), orders = data.getAsJsonArray("orders");
        routes.put("shop/product", call -> {
            JsonObject p = find(products, "id", call.param("id"));
            return p == null ? fail(1, "没有这个商品") : ok(p);
        });
        routes.put("serviceaccount/product", call -> {
            JsonObject p = find(data.getAsJsonArray("spProducts"), "product_id", call.param("productId"));
            return p == null ? fail(1, "没有这个服务") : ok(p);
        });
        routes.put("order/detail", call -> {
            JsonObject o = find(orders, "orderId", call.param("orderId"));
            return o == null ? fail(1, "没有这个订单") : ok(o);
        });
        routes.put("shop/product/recommend", call -> {
            JsonObject p = find(products, "id", call.param("id"));
            if (p == null) {
                return fail(1, "没有这个商品");
            }
            p.addProperty("recommended", true);
            return fail(0, "推荐成功");
        });
        // The product's six detail fields (attr1..attr6) replace its attrs.
        routes.put("shop/product/detail", call -> {
            JsonObject p = find(products, "id", call.param("id"));
            if (p == null) {
                return fail(1, "没有这个商品");
            }
            JsonArray attrs = new JsonArray();
            for (int i = 1; i <= 6; i++) {
                attrs.add(call.param("attr" + i));
            }
            p.add("attrs", attrs);
            return fail(0, "保存成功");
        });
        // The orders (10 from "start") that hold the first product of the order (orderId): its group purchase.
        routes.put("order/group", call -> {
            JsonObject o = find(orders, "orderId", call.param("orderId"));
            if (o == null || o.getAsJsonArray("products").size() == 0) {
                return fail(1, "没有这个订单");
            }
            JsonElement product = o.getAsJsonArray("products").get(0).getAsJsonObject().get("productId");
            List<JsonElement> group = new ArrayList<>();
            for (JsonElement e : orders) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("products")) {
                    if (p.getAsJsonObject().get("productId").equals(product)) {
                        group.add(e);
                        break;
                    }
                }
            }
            return ok(offsetPage(group, intParam(call, "start", 0), 10).get("items"));
        });
        // The caller's appeal (its text) against an order (its "id"), kept on the order.
        routes.put("order/appeal", call -> {
            JsonObject order = find(orders, "orderId", call.param("id"));
            JsonObject appeal = authored(call);
            if (order == null || appeal == null) {
                return fail(1, "申诉失败");
            }
            order.add("appeal", appeal);
            return fail(0, "申诉已提交");
        });
    }
}
