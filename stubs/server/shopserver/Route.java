// Stand-in for the shop's server side (not part of the app): one handler of the stub shop server.
package shopserver;

/** Answers one request key ("c/a"); the returned object is sent as JSON, a {@link Raw} as plain text. */
public interface Route {
    Object handle(Req req) throws Exception;
}
