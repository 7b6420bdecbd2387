// Stand-in for the shop's server side (not part of the app): a plain-text answer of the stub shop server.
package shopserver;

/** A body sent as it is, for endpoints the app reads raw. */
public final class Raw {
    public final String contentType;
    public final String body;

    public Raw(String body) {
        this("text/plain; charset=utf-8", body);
    }

    public Raw(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
    }
}
