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
        JsonObject answer(Call call);
    }

    private static final Gson gson = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** Every call received, oldest first. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    /** The records, as JSON, by kind. */
    public final JsonObject data;
    /** Logged actions, events, ad views and subscription triggers, by path. */
    public final Map<String, List<Map<String, String>>> logs = new LinkedHashMap<>();
    private int nextUserId = 1000;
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
        addArticleActionRoutes();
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
                return fail(1, "no device");
            }
            JsonObject user = find(data.getAsJsonArray("users"), "deviceId", device);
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
                return fail(1, "unknown ad " + imageId);
            }
            return record(call);
        });
        routes.put("log/action", this::record);
        routes.put("log/event", this::record);
        routes.put("subscribe/trigger", this::record);
    }

    /** The user the request comes from (header X-User-Id), or null for an unknown one. */
    JsonObject caller(Call call) {
        String id = call.header("X-User-Id");
        return id == null ? null : find(data.getAsJsonArray("users"), "userId", id);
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

    private void addHomeRoutes() {
        // The user's location is kept on the user's record.
        routes.put("user/location", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return fail(1, "unknown user");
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
                return fail(1, "unknown user");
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
                return fail(1, "no token");
            }
            if (!java.util.Arrays.asList("getui", "1", "2", "3", "6", "7").contains(channel)) {
                return fail(2, "unknown channel " + channel);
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
        // An article's detail, by its id or its feed item's id: comments only when asked for,
        // the content only with ranges=1. Unknown ids are refused.
        routes.put("article/detail", call -> {
            JsonObject article = call.param("id") != null
                    ? find(data.getAsJsonArray("articles"), "id", call.param("id"))
                    : call.param("itemId") != null ? find(data.getAsJsonArray("articles"), "itemId", call.param("itemId")) : null;
            if (article == null) {
                return fail(1, "no such article");
            }
            JsonObject detail = article.deepCopy();
            detail.remove("grab");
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
                return fail(1, "no grabbed article " + call.param("id"));
            }
            return ok(article.get("grab"));
        });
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
                return fail(1, user == null ? "unknown user" : "no such article");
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
        // An uploaded image, kept with its size; answers its new id.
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
            image.addProperty("id", "img" + (images.size() + 1));
            image.addProperty("size", bytes.length);
            image.add("userId", user.get("userId"));
            images.add(image);
            JsonObject result = new JsonObject();
            result.add("imageId", image.get("id"));
            return ok(result);
        });
        // A new article from the caller: a title is needed and its images must have been uploaded.
        // Answers the new item's id, the reward, and (result 1) a pending promotion when flagged.
        routes.put("article/post", call -> {
            JsonObject user = caller(call);
            String title = call.param("title");
            if (user == null || title == null || title.trim().isEmpty()) {
                return fail(1, "标题不能为空");
            }
            JsonArray images = new JsonArray();
            String imageIds = call.param("imageId");
            if (imageIds != null && !imageIds.isEmpty()) {
                for (String id : imageIds.split(",")) {
                    if (find(listOf(data, "images"), "id", id) == null) {
                        return fail(2, "图片不存在");
                    }
                    images.add(id);
                }
            }
            JsonArray articles = data.getAsJsonArray("articles");
            int n = articles.size() + 1;
            while (find(articles, "id", "a" + n) != null) {
                n++;
            }
            JsonObject article = new JsonObject();
            article.addProperty("id", "a" + n);
            article.addProperty("itemId", "i" + n);
            for (String key : new String[]{"clipId", "title", "content", "linkUrl", "tagId", "tagInfoId", "entry", "issueId", "lbs", "address", "extraInfo"}) {
                article.addProperty(key, call.param(key));
            }
            article.add("images", images);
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
            JsonObject reply = fail(0, "发布成功");
            reply.addProperty("result", "1".equals(call.param("postFlag")) ? 1 : 0);
            reply.add("data", result);
            reply.addProperty("extra", gson.toJson(article));
            return reply;
        });
        // Changes an article by its item id: title, text, link and contact.
        routes.put("article/update", call -> {
            JsonObject article = call.param("itemId") == null ? null : find(data.getAsJsonArray("articles"), "itemId", call.param("itemId"));
            if (caller(call) == null || article == null) {
                return fail(1, "文章不存在");
            }
            if (call.param("title") == null || call.param("title").trim().isEmpty()) {
                return fail(2, "标题不能为空");
            }
            for (String key : new String[]{"title", "content", "linkUrl", "contactName", "address", "phone", "extraInfo"}) {
                article.addProperty(key, call.param(key));
            }
            JsonObject result = new JsonObject();
            result.add("itemId", article.get("itemId"));
            JsonObject reply = fail(0, "修改成功");
            reply.add("data", result);
            return reply;
        });
        // A topic clip's page: its first subject, and the clip's other subjects as recommendations.
        routes.put("topic/page", call -> {
            JsonObject page = null;
            JsonArray recommends = new JsonArray();
            for (JsonElement e : listOf(data, "subjects")) {
                JsonObject subject = e.getAsJsonObject();
                if (!subject.get("clipId").getAsString().equals(call.param("clipId"))) {
                    continue;
                }
                if (page == null) {
                    page = subject.deepCopy();
                } else {
                    recommends.add(subject);
                }
            }
            if (page == null) {
                return fail(1, "no topic in clip " + call.param("clipId"));
            }
            page.add("recommends", recommends);
            return ok(page);
        });
        // The types of the caller's messages not yet seen; each is handed out once.
        routes.put("message/new", call -> {
            JsonObject user = caller(call);
            if (user == null) {
                return fail(1, "unknown user");
            }
            JsonArray types = new JsonArray();
            for (JsonElement e : listOf(data, "messages")) {
                JsonObject message = e.getAsJsonObject();
                if (message.get("toUserId").getAsString().equals(user.get("userId").getAsString()) && !message.get("seen").getAsBoolean()) {
                    types.add(message.get("type"));
                    message.addProperty("seen", true);
                }
            }
            return ok(types);
        });
        // A comment from the caller on an article; the answer's extra is the new comment.
        routes.put("comment/post", call -> {
            JsonObject user = caller(call);
            JsonObject article = articleOf(call);
            String text = call.param("text");
            if (user == null || article == null || text == null || text.trim().isEmpty()) {
                return fail(1, "评论失败");
            }
            JsonArray comments = listOf(article, "comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", article.get("id").getAsString() + "-c" + (comments.size() + 1));
            comment.add("userId", user.get("userId"));
            comment.addProperty("text", text);
            comments.add(comment);
            JsonObject reply = fail(0, "评论成功");
            reply.addProperty("extra", gson.toJson(comment));
            return reply;
        });
        // A report of an article with the caller's text, kept on the article.
        routes.put("article/report", call -> {
            JsonObject user = caller(call);
            JsonObject article = articleOf(call);
            String text = call.param("text");
            if (user == null || article == null || text == null || text.trim().isEmpty()) {
                return fail(1, "举报失败");
            }
            JsonObject report = new JsonObject();
            report.add("userId", user.get("userId"));
            report.addProperty("text", text);
            listOf(article, "reports").add(report);
            return fail(0, "举报成功");
        });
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

    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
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
            Route route = routes.get(path);
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            JsonObject reply;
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
     * The images the server knows (the app resource's splash) are served as one placeholder PNG.
     */
    private void sendImage(HttpExchange exchange, String id) throws IOException {
        if (!id.equals(data.getAsJsonObject("appResource").get("splash").getAsString())) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] png = read(StandInServer.class.getResourceAsStream("/image.png"));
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
}
