// Stand-in for the shop's server side, which the app talks to and which cannot be had here: a small
// working shop server (JDK HTTP server + Gson) seeded from seed.json, its state kept in memory.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request is reduced to a key "c/a" in lower case ({@code /index.php?m=api&c=X&a=Y} and
 * {@code /api/X/Y[/rest]} both give "x/y") and answered by the {@link Route} registered for it.
 */
public final class ShopServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ShopState state;
    private final Map<String, Route> routes = new HashMap<>();

    private ShopServer(int port) throws Exception {
        state = new ShopState("/shopserver/seed.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        ShopRoutes.register(this);
        try {
            Class.forName("shopserver.MallRoutes").getMethod("register", ShopServer.class).invoke(null, this);
        } catch (ClassNotFoundException absent) {
            // the mall routes are not part of this build
        }
    }

    /** Starts a server on {@code port} (0 picks a free one) with a fresh copy of the seed. */
    public static ShopServer start(int port) throws Exception {
        ShopServer s = new ShopServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public ShopState state() {
        return state;
    }

    /** Registers the handler of a key "c/a" (lower case) and returns the one it replaces. */
    public Route route(String key, Route r) {
        return routes.put(key.toLowerCase(), r);
    }

    public static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "操作成功");
        o.add("result", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
        return o;
    }

    public static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    /** Null when the request's token names a user, else the failure to send (-100 empty, -101 expired, -102 unknown). */
    public static JsonObject needUser(Req req) {
        String token = req.param("token");
        if (token == null || token.isEmpty()) return fail(-100, "token缺失");
        if (req.user() != null) return null;
        return fail(req.expired() ? -101 : -102, req.expired() ? "token过期" : "token无效");
    }

    private void serve(HttpExchange ex) {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String body = read(ex.getRequestBody());
            if (!body.isEmpty() && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parse(body, params);
            }
            List<String> path = new ArrayList<>();
            for (String seg : ex.getRequestURI().getPath().split("/")) {
                if (!seg.isEmpty()) path.add(seg);
            }
            String key = null;
            int api = -1;
            for (int i = 0; i < path.size(); i++) {
                if (path.get(i).equalsIgnoreCase("api")) { api = i; break; }
            }
            if (api >= 0 && path.size() > api + 2) {
                key = path.get(api + 1) + "/" + path.get(api + 2);
            } else if (params.containsKey("c")) {
                key = params.get("c") + "/" + (params.containsKey("a") ? params.get("a") : "");
            }
            Route r = key == null ? null : routes.get(key.toLowerCase());
            if (r == null) {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(fail(-1, "no route " + key)));
                return;
            }
            Object out;
            synchronized (state) {
                out = r.handle(new Req(ex.getRequestMethod(), path, params, state));
            }
            if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).contentType, ((Raw) out).body);
            } else {
                send(ex, 200, "application/json; charset=utf-8",
                        GSON.toJson(out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out)));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail(-1, String.valueOf(t))));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private static void parse(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
