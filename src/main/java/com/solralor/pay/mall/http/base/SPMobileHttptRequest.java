package com.solralor.pay.mall.http.base;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solralor.pay.bean.UserInfo;
import com.solralor.pay.common.UserManager;
import com.solralor.pay.mall.model.SPModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The older program version's HTTP stack. URLs are {@code <base>index.php?m=api&c=<c>&a=<a>}, the
 * base coming from the system property {@code shop.base.url} (as for the Retrofit stack). Every
 * request carries terminal, token, user_id and unique_id in its query. Answers are the envelope
 * {status, msg, result}: status 1 goes to the success listener with the parsed result, any other
 * status to the failure listener with msg and status, a network error with -1.
 */
public class SPMobileHttptRequest {

    /** Turns the envelope's result into what the success listener receives. */
    public interface Parser {
        Object parse(JsonElement result) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static String getRequestUrl(String c, String a) {
        String base = System.getProperty("shop.base.url", "https://shop.example/");
        return base + (base.endsWith("/") ? "" : "/") + "index.php?m=api&c=" + c + "&a=" + a;
    }

    public static void get(String url, RequestParams params, Parser parser, SPSuccessListener success, SPFailuredListener failure) {
        client.get(withUserParams(url), params, handler(parser, success, failure));
    }

    public static void post(String url, RequestParams params, Parser parser, SPSuccessListener success, SPFailuredListener failure) {
        client.post(withUserParams(url), params, handler(parser, success, failure));
    }

    /**
     * A model from a JSON object; for an {@link SPModel} the keys it names are renamed first.
     */
    public static <T> T toModel(JsonElement json, Class<T> cls) throws Exception {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (SPModel.class.isAssignableFrom(cls)) {
            JsonObject object = json.getAsJsonObject().deepCopy();
            String[] pairs = ((SPModel) cls.newInstance()).replaceKeyFromPropertyName();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (object.has(pairs[i + 1])) {
                    object.add(pairs[i], object.remove(pairs[i + 1]));
                }
            }
            json = object;
        }
        return GSON.fromJson(json, cls);
    }

    /** A list of models from a JSON array; null stays null. */
    public static <T> List<T> toList(JsonElement json, Class<T> cls) throws Exception {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray()) {
            list.add(toModel(e, cls));
        }
        return list;
    }

    private static String withUserParams(String url) {
        UserInfo user = UserManager.INSTANCE.getLocalUser();
        String token = user == null || user.getToken() == null ? "" : user.getToken();
        String userId = user == null || user.getUser_id() == null ? "" : user.getUser_id();
        try {
            return url + (url.contains("?") ? "&" : "?") + "terminal=android&token=" + URLEncoder.encode(token, "UTF-8")
                    + "&user_id=" + URLEncoder.encode(userId, "UTF-8") + "&unique_id=" + URLEncoder.encode(Build.FINGERPRINT.hashCode() + userId, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static TextHttpResponseHandler handler(final Parser parser, final SPSuccessListener success, final SPFailuredListener failure) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                answer(body, null, parser, success, failure);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                answer(body, error, parser, success, failure);
            }
        };
    }

    private static void answer(String body, Throwable error, Parser parser, SPSuccessListener success, SPFailuredListener failure) {
        JsonObject envelope;
        int status;
        String msg;
        Object result;
        try {
            envelope = new JsonParser().parse(body).getAsJsonObject();
            status = envelope.get("status").getAsInt();
            msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
            result = status == 1 && parser != null ? parser.parse(envelope.get("result")) : null;
        } catch (Exception e) {
            // No envelope: a network error, or a body that is not the server's JSON.
            if (failure != null) {
                failure.onResponse(error != null ? "网络异常: " + error.getMessage() : "数据解析错误", -1);
            }
            return;
        }
        if (status == 1) {
            if (success != null) {
                success.onResponse(msg, result);
            }
        } else if (failure != null) {
            failure.onResponse(msg, status);
        }
    }
}
