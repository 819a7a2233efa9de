// Part of the backend stand-in (see StubServer).
package kkstub;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Signed-in sessions: a sign-in route opens one for a user and hands its token to the app as the
 * cookie {@value #COOKIE}; every later request names its user by sending that cookie back.
 */
public final class Sessions {

    public static final String COOKIE = "session";

    private static final Map<String, Long> USERS = new ConcurrentHashMap<>();

    private Sessions() {
    }

    /** Opens a session for the user and returns its token. */
    public static String open(long userId) {
        String token = UUID.randomUUID().toString();
        USERS.put(token, userId);
        return token;
    }

    public static void close(String token) {
        if (token != null) {
            USERS.remove(token);
        }
    }

    /** The token the request carries in its Cookie header; null without one. */
    public static String token(ApiRequest req) {
        String cookies = req.header("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String part : cookies.split(";")) {
            String pair = part.trim();
            if (pair.startsWith(COOKIE + "=")) {
                return pair.substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    /** The signed-in user of the request; -1 when it carries no open session. */
    public static long userId(ApiRequest req) {
        String token = token(req);
        Long user = token == null ? null : USERS.get(token);
        return user == null ? -1 : user;
    }

    /** The signed-in user of the request; a 401 failure when there is none. */
    public static long requireUser(ApiRequest req) throws ApiException {
        long user = userId(req);
        if (user < 0) {
            throw new ApiException(401, "not signed in");
        }
        return user;
    }
}
