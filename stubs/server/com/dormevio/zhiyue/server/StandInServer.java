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

    public StandInServer() throws IOException {
        InputStream seed = StandInServer.class.getResourceAsStream("/seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        addStartRoutes();
        addPromotionRoutes();
        addRegionRoutes();
        addProfileRoutes();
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

    /** What other users see of a user, and a user's own messages. */
    private void addProfileRoutes() {
        // The calling user's (X-User-Id) messages; a device without a known user is refused.
        routes.put("message/list", call -> {
            String userId = call.header("X-User-Id");
            if (userId == null || find(data.getAsJsonArray("users"), "userId", userId) == null) {
                return fail(1, "no user");
            }
            JsonArray mine = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("messages")) {
                if (userId.equals(e.getAsJsonObject().get("to").getAsString())) {
                    mine.add(e);
                }
            }
            return ok(mine);
        });
        // A known user's activities of one type, "size" of them from the cursor "next" (an offset;
        // the reply's next is 0 when there are no more).
        routes.put("user/activities", call -> {
            String userId = call.param("userId");
            if (userId == null || find(data.getAsJsonArray("users"), "userId", userId) == null) {
                return fail(1, "unknown user " + userId);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("userActivities")) {
                JsonObject a = e.getAsJsonObject();
                if (userId.equals(a.get("userId").getAsString()) && a.get("type").getAsString().equals(call.param("type"))) {
                    found.add(a);
                }
            }
            int offset = Integer.parseInt(call.param("next"));
            int size = Integer.parseInt(call.param("size"));
            JsonArray items = new JsonArray();
            for (int i = offset; i < found.size() && items.size() < size; i++) {
                items.add(found.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("next", offset + items.size() < found.size() ? offset + items.size() : 0);
            return ok(page);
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
                return fail(1, "unknown app " + call.param("appId"));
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
            String next = call.param("next");
            int offset = next == null || next.isEmpty() ? 0 : Integer.parseInt(next);
            JsonArray items = new JsonArray();
            for (int i = offset; i < regions.size() && items.size() < 10; i++) {
                items.add(regions.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("next", offset + items.size() < regions.size() ? String.valueOf(offset + items.size()) : "0");
            return ok(page);
        });
        routes.put("secondhand/types", call -> {
            JsonElement types = data.getAsJsonObject("secondHandTypes").get(String.valueOf(call.param("clipId")));
            return types == null ? fail(1, "unknown clip " + call.param("clipId")) : ok(types);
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
            return fail(1, "unknown clip " + clipId);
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
        int offset = Integer.parseInt(call.param("offset"));
        int size = Integer.parseInt(call.param("size"));
        JsonArray items = new JsonArray();
        for (int i = offset; i < found.size() && items.size() < size; i++) {
            items.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("next", offset + items.size() < found.size() ? offset + items.size() : 0);
        return ok(page);
    }

    /** The promotion balance of the calling user (X-User-Id): coin total, daily list, release info. */
    private void addPromotionRoutes() {
        routes.put("account/deals", this::deals);
        // The calling user's bound card; a user without one is refused.
        routes.put("account/info", call -> {
            String userId = call.header("X-User-Id");
            JsonObject card = userId == null ? null : find(data.getAsJsonArray("cards"), "userId", userId);
            if (card == null) {
                return fail(1, "no card");
            }
            JsonObject reply = fail(0, "");
            reply.add("bankName", card.get("bankName"));
            reply.add("cardNo", card.get("cardNo"));
            return reply;
        });
        routes.put("promotion/balance", call -> {
            JsonObject account = promotionOf(call);
            if (account == null) {
                return fail(1, "no promotion account");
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
                return fail(1, "no promotion account");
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
                return fail(1, "no promotion account");
            }
            JsonObject reply = fail(0, "");
            for (Map.Entry<String, JsonElement> link : data.getAsJsonObject("promotionRelease").getAsJsonObject("links").entrySet()) {
                reply.add(link.getKey(), link.getValue());
            }
            return reply;
        });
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
            return fail(1, "unknown trade type " + type);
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

    private JsonObject promotionOf(Call call) {
        String userId = call.header("X-User-Id");
        return userId == null ? null : find(data.getAsJsonArray("promotions"), "userId", userId);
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

    static JsonObject find(JsonArray array, String key, String value) {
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
