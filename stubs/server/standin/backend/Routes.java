/*
 * Stand-in backend (not the real dispatch server): the table of REST paths and what every handler
 * shares: finding the caller from its token, and ETag / If-None-Match for the V2 GET paths.
 *
 * Token answers, as the app reads them:
 *  - unknown, logged-out or replaced ("logged in elsewhere") token: envelope code 999, so
 *    HandleApiSubscriber and the V2 handlers clear the login;
 *  - a login that ran out (State.expireLogin): HTTP 401 (ParmConstant.UN_TAKEN) on POST, so
 *    IsUnTokenInterceptor logs in again with the stored account and resends; GET paths answer 999
 *    instead, because the interceptor can only resend a request that has a JSON body.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

final class Routes {

    interface Route {
        HttpResponse handle(HttpRequest request) throws Exception;
    }

    /** Thrown by caller() when the request's token is not accepted. */
    static final class Refused extends Exception {
        final HttpResponse response;

        Refused(HttpResponse response) {
            super(null, null, false, false);
            this.response = response;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    final State state;

    Routes(State state) {
        this.state = state;
    }

    /** Registers a handler for "METHOD path" (path as written in the app's Retrofit interfaces). */
    void add(String method, String path, Route route) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        routes.put(method + " " + path, route);
    }

    Route find(HttpRequest request) {
        return routes.get(request.method + " " + request.path);
    }

    boolean knowsPath(String path) {
        for (String key : routes.keySet()) {
            if (key.substring(key.indexOf(' ') + 1).equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** The account the request's token belongs to. */
    State.User caller(HttpRequest request) throws Refused {
        synchronized (state) {
            State.Token t = state.token(request.token());
            if (t != null && t.state == State.TokenState.LIVE) {
                State.User u = state.users.get(t.userId);
                if (u != null) {
                    return u;
                }
            }
            if (t != null && t.state == State.TokenState.EXPIRED && "POST".equals(request.method)) {
                throw new Refused(HttpResponse.status(401, "token expired"));
            }
            throw new Refused(Json.tokenInvalid());
        }
    }

    /** A JSON answer with an ETag; 304 without a body when the app already holds this version. */
    static HttpResponse withETag(HttpRequest request, String json) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(json.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < 10; i++) {
            sb.append(String.format("%02x", digest[i] & 0xFF));
        }
        String etag = sb.append('"').toString();
        String held = request.header("if-none-match");
        if (held != null && held.trim().equals(etag)) {
            return new HttpResponse(304, null, null).header("ETag", etag);
        }
        return HttpResponse.json(json).header("ETag", etag);
    }
}
