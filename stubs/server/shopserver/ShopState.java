// Stand-in for the shop's server side (not part of the app): the in-memory data of the stub shop server.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The seed (seed.json) as Gson trees, changed in place by the routes. Top-level arrays of the seed are
 * reached by {@link #list}; "addresses", "carts", "collect_goods" and "collect_stores" are split per user (by user_id) into {@link #perUser}.
 * Callers that change state from another thread than the server's synchronize on this object.
 */
public final class ShopState {
    public final JsonObject seed;
    public final JsonArray goods, categories, stores, users, regions, schools, prizes, redPackets, notices, config;
    /** HomeData without blocks, and the home blocks. */
    public final JsonObject home;
    public final JsonArray blocks;
    /** Tokens a test has marked expired: needUser answers -101 for them. */
    public final Set<String> expiredTokens = new HashSet<>();
    private final Map<String, Map<String, JsonArray>> perUser = new HashMap<>();
    private int nextId = 1000;

    ShopState(String resource) throws Exception {
        try (Reader r = new InputStreamReader(ShopState.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        }
        goods = list("goods");
        categories = list("categories");
        stores = list("stores");
        users = list("users");
        regions = list("regions");
        schools = list("schools");
        prizes = list("prizes");
        redPackets = list("red_packets");
        notices = list("notices");
        config = list("config");
        blocks = list("blocks");
        home = seed.has("home") ? seed.getAsJsonObject("home") : new JsonObject();
        for (String name : new String[]{"addresses", "carts", "collect_goods", "collect_stores"}) {
            for (JsonElement e : list(name)) {
                perUser(name, str(e.getAsJsonObject(), "user_id")).add(e);
            }
        }
    }

    /** A top-level array of the seed by name; an empty one is added when absent. */
    public JsonArray list(String name) {
        if (!seed.has(name)) seed.add(name, new JsonArray());
        return seed.getAsJsonArray(name);
    }

    /** The collection {@code name} of one user, e.g. perUser("carts", "1"). */
    public JsonArray perUser(String name, String userId) {
        return perUser.computeIfAbsent(name, k -> new HashMap<>()).computeIfAbsent(userId, k -> new JsonArray());
    }

    public JsonArray addresses(String userId) {
        return perUser("addresses", userId);
    }

    public JsonArray carts(String userId) {
        return perUser("carts", userId);
    }

    public JsonObject goods(int goodsId) {
        return find(goods, "goods_id", String.valueOf(goodsId));
    }

    public JsonObject store(int storeId) {
        return find(stores, "store_id", String.valueOf(storeId));
    }

    public JsonObject category(int id) {
        return find(categories, "id", String.valueOf(id));
    }

    public JsonObject userById(String userId) {
        return find(users, "user_id", userId);
    }

    /** The user holding this token, or null (also for an expired token). */
    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty() || expiredTokens.contains(token)) return null;
        return find(users, "token", token);
    }

    public synchronized int nextId() {
        return ++nextId;
    }

    /** The first object of {@code array} whose field {@code key} reads as {@code value}, or null. */
    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) return o;
        }
        return null;
    }

    /** A field as text ("" when absent or null). */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field as a number (0 when absent, empty or not a number). */
    public static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
