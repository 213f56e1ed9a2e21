/*
 * Sends form-encoded requests over HttpURLConnection and turns the JSON answers into results.
 * request does the network work for all three entry points: read and post call it on the caller's
 * thread and pass the body through parse, while enqueue runs it on a two-thread pool and hands a
 * result to the callback through a main-looper handler. encode builds both the GET query and the
 * POST body. refusal and holdsCode decide whether an enqueued answer counts as a failure. The
 * header map is shared by every thread that sends, so it is read and written under its own lock.
 */
package com.dormevio.zhiyue.android.api.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.a.e;
import com.okhttplib.a_2;

import org.apache.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client for its backend: form-encoded requests, JSON answers. A read answers
 * {"code":0,"message":"","data":...}; an action answers an ActionMessage. The server address is
 * the preference "api_base_url", else the resource R.string.api_base_url, read on each request.
 */
public class ApiClient {

    private final Context context;
    /**
     * Sent with every request. Insertion order is kept, and a name set again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * At most two enqueued requests run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
        this.context = context;
    }

    public String getBaseUrl() {
        // Read anew on each call, so a changed preference applies to the next request without
        // rebuilding the client.
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("api_base_url", context.getString(R.string.api_base_url));
        return url.endsWith("/") ? url : url + "/";
    }

    public void setHeader(String name, String value) {
        synchronized (headers) {
            headers.put(name, value);
        }
    }

    /**
     * Sends the request and returns the body of a 2xx answer.
     */
    public String request(boolean post, String path, Map<String, String> params) throws HttpException {
        try {
            String query = encode(params);
            String url = getBaseUrl() + path;
            // A GET carries the parameters in the URL, and with none no "?" is added. A POST sends
            // the same string as its body below.
            if (!post && query.length() > 0) {
                url += "?" + query;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // Locked because setHeader may run on another thread while an enqueued request copies
            // the headers.
            synchronized (headers) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // Set after the shared headers, so on a POST it replaces any Content-Type among
                // them.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // Only a 2xx answer is read. Any other status, 3xx included, ends the call with the
            // status and path in the message.
            if (status < 200 || status >= 300) {
                conn.disconnect();
                throw new HttpException("HTTP " + status + " for " + path);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the stream until read reports its end.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Network and stream failures reach callers as HttpException, never as a bare
            // IOException.
            throw new HttpException(e.getMessage(), e);
        }
    }

    /**
     * A read: the "data" of a code-0 answer as the given type.
     */
    public <T> T read(String path, Map<String, String> params, Type type) throws HttpException, ApiException {
        JsonObject body = parse(request(false, path, params));
        // parse has already made sure "code" exists, so this only compares it. A refusal carries
        // the server's message, or the path when there is none.
        if (body.get("code").getAsInt() != 0) {
            throw new ApiException(body.has("message") ? body.get("message").getAsString() : path);
        }
        return GsonHolder.getGson().fromJson(body.get("data"), type);
    }

    /**
     * An action: the server's ActionMessage.
     */
    public ActionMessage post(String path, Map<String, String> params) throws HttpException, ApiException {
        // No code check here: a non-zero code comes back inside the ActionMessage for the caller
        // to read, and only an answer without a code throws.
        return GsonHolder.getGson().fromJson(parse(request(true, path, params)), ActionMessage.class);
    }

    /**
     * Sends the request on a background thread and delivers the result on the main thread. The
     * whole answer is parsed into the callback's bean (a list of it when it asks for a List); a
     * refusal is a failure unless that bean holds the code. A null callback sends and forgets.
     */
    public <T> void enqueue(final boolean post, final String path, final Map<String, String> params, final e<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                a_2 result;
                String body = null;
                try {
                    body = request(post, path, params);
                    Object data = null;
                    // Without a callback or a bean type nothing is parsed, and data stays null.
                    if (callback != null && callback.parserResultBean() != null) {
                        // When the callback asks for a List, the answer is parsed as a list of its
                        // bean; otherwise it is parsed as the bean itself.
                        Type type = callback.parserResultListOrMap() == List.class
                                ? TypeToken.getParameterized(List.class, callback.parserResultBean()).getType()
                                : callback.parserResultBean();
                        data = GsonHolder.getGson().fromJson(body, type);
                    }
                    // Example: for {"code":3,"message":"no"}, a bean with a code field gives a
                    // success holding the parsed bean, while a bean without one gives a failure
                    // whose message is "no".
                    String refusal = data != null && holdsCode(data.getClass()) ? null : refusal(body, path);
                    result = new a_2(refusal == null, data, body, refusal);
                } catch (Exception ex) {
                    result = new a_2(false, null, body, ex.getMessage());
                }
                // Checked only after sending, so a null callback still sends the request.
                if (callback == null) {
                    return;
                }
                final a_2 response = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The callback runs on the main thread. An IOException it throws is
                            // dropped.
                            callback.onResponse(response);
                        } catch (IOException ignored) {
                        }
                    }
                });
            }
        });
    }

    /**
     * The message of an answer whose code is not 0 (a refusal), else null. Where the bean holds
     * the code its caller reads the refusal there, so it is delivered as an answer.
     */
    private static String refusal(String body, String path) {
        // A body that is not JSON throws here, and enqueue turns that into a failure.
        JsonElement json = JsonParser.parseString(body);
        // An answer that is not a JSON object, such as an array, is treated as having no code.
        JsonObject answer = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        // A missing code counts as success. The code is compared as text, so both 0 and "0" pass.
        if (!answer.has("code") || "0".equals(answer.get("code").getAsString())) {
            return null;
        }
        return answer.has("message") ? answer.get("message").getAsString() : path;
    }

    private static boolean holdsCode(Class<?> bean) {
        // Walks up the superclass chain, so a code field inherited from a parent also counts.
        for (Class<?> c = bean; c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (field.getName().equals("code")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject parse(String body) throws ApiException {
        try {
            JsonElement json = JsonParser.parseString(body);
            // A syntax error from the parser and a body without a code both end in the same
            // ApiException.
            if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
                return json.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
        }
        throw new ApiException("unreadable answer");
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                // Null values are left out entirely, key included.
                if (p.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded as UTF-8. Example: {a:"x y", b:null, c:"1"}
                // gives "a=x+y&c=1".
                sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
