// Stand-in for the shop's server side (not part of the app): one request to the stub shop server.
package shopserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/** A request: query string and urlencoded form fields merged, path segments, the user of its token. */
public final class Req {
    private final String method;
    private final List<String> path;
    private final Map<String, String> params;
    private final ShopState state;

    Req(String method, List<String> path, Map<String, String> params, ShopState state) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.state = state;
    }

    /** Query or form value, null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return params;
    }

    public String method() {
        return method;
    }

    /** Path segments, e.g. [api, goods, goodsinfo, id, 7]. */
    public List<String> path() {
        return path;
    }

    /** The user whose token is the {@code token} parameter, or null. */
    public JsonObject user() {
        return state.userByToken(param("token"));
    }

    /** Whether the token was marked expired in the state. */
    boolean expired() {
        return state.expiredTokens.contains(param("token"));
    }
}
