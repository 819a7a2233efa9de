// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Passport endpoints of the account part (libabroadcomponentaccount AccountInterface, libabroadsocial
 * QuickLoginInterface): email codes, sign-in by email code or a Google/Facebook token (a session
 * cookie, see {@link Sessions}), the profile, linked accounts, bind email, close account, sign out.
 * Accounts start as data/users.json; a sign-in with an unknown email or token makes a new one.
 * Codes are not mailed: each is printed ("stub: mail to ...") and {@link #lastCode} hands it to tests.
 */
public class AccountRoutes implements RouteSet {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] PROVIDERS = {"google", "facebook"};

    /** Accounts by id; each a users.json record. */
    private static final Map<Long, JsonObject> USERS = new ConcurrentHashMap<>();
    /** "provider:uid" of a third-party account to the user it signs in. */
    private static final Map<String, Long> OAUTH = new ConcurrentHashMap<>();
    /** The code last sent to each email. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Users whose close-account code was checked. */
    private static final Set<Long> LOGOFF_CHECKED = ConcurrentHashMap.newKeySet();
    private static final AtomicLong NEXT_ID = new AtomicLong();

    @Override
    public void register(StubServer server, StubData data) {
        USERS.clear();
        OAUTH.clear();
        CODES.clear();
        LOGOFF_CHECKED.clear();
        long maxId = 0;
        for (JsonElement user : data.array("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            copy.add("oauth", new JsonObject());
            USERS.put(copy.get("id").getAsLong(), copy);
            maxId = Math.max(maxId, copy.get("id").getAsLong());
        }
        NEXT_ID.set(maxId + 1);

        // sendEmailCode(email, reason): reason register_signin / email_bind / default
        server.post("/v2/passport/email/send_code", req -> {
            String email = requireEmail(req);
            if ("email_bind".equals(req.param("reason")) && byEmail(email) != null) {
                throw new ApiException(600501, "this email is already in use");
            }
            sendCode(email);
            return new JsonObject();
        });

        // signUpOrIn / QuickLoginInterface.emailSignIn(email, code)
        server.post("/v2/passport/email/signup_or_signin", req -> {
            String email = requireEmail(req);
            useCode(email, req.requireParam("code"));
            JsonObject user = byEmail(email);
            boolean newUser = user == null;
            if (newUser) {
                user = create(email.substring(0, email.indexOf('@')), email);
            }
            return signIn(req, user, newUser, "email");
        });

        // QuickLoginInterface.oauthSignIn(oauth_provider, oauth_token, oauth_uid, oauth_app_id)
        server.post("/v2/passport/oauth/signin", req -> {
            String provider = provider(req);
            String uid = req.requireParam("oauth_uid");
            JsonObject claims = tokenClaims(req, provider, uid);
            Long id = OAUTH.get(provider + ":" + uid);
            boolean newUser = id == null || !USERS.containsKey(id);
            JsonObject user;
            if (newUser) {
                String name = claims.has("name") ? claims.get("name").getAsString() : provider + " user";
                user = create(name, claims.has("email") ? claims.get("email").getAsString() : "");
                bind(user, provider, uid, name);
            } else {
                user = USERS.get(id);
            }
            return signIn(req, user, newUser, provider);
        });

        server.get("/v2/passport/user/me", req -> profile(req, user(req)));

        // updateUser(nickname, avatar_url, gender, birthday)
        server.post("/v2/passport/user/update", req -> {
            JsonObject user = user(req);
            String nickname = req.param("nickname", user.get("nickname").getAsString()).trim();
            if (nickname.isEmpty() || nickname.length() > 20) {
                throw new ApiException(600301, "a nickname has 1 to 20 characters");
            }
            user.addProperty("nickname", nickname);
            user.addProperty("avatar_url", req.param("avatar_url", user.get("avatar_url").getAsString()));
            user.addProperty("gender", req.intParam("gender", user.get("gender").getAsInt()));
            user.addProperty("birthday", req.param("birthday", user.has("birthday") ? user.get("birthday").getAsString() : ""));
            return new JsonObject();
        });

        server.get("/v2/passport/oauth/list", req -> {
            JsonObject user = user(req);
            JsonObject oauth = user.getAsJsonObject("oauth");
            JsonArray accounts = new JsonArray();
            // The email row: bound when the account has an email; tapping it opens the bind-email page.
            String email = user.get("email").getAsString();
            JsonObject emailRow = new JsonObject();
            emailRow.addProperty("provider", "email");
            emailRow.addProperty("bind_type", "Email");
            emailRow.addProperty("is_bind", !email.isEmpty());
            emailRow.addProperty("nickname", email);
            accounts.add(emailRow);
            for (String provider : PROVIDERS) {
                JsonObject row = new JsonObject();
                row.addProperty("provider", provider);
                row.addProperty("bind_type", "");
                row.addProperty("is_bind", oauth.has(provider));
                row.addProperty("nickname", oauth.has(provider) ? oauth.getAsJsonObject(provider).get("nickname").getAsString() : "");
                accounts.add(row);
            }
            JsonObject out = new JsonObject();
            out.add("accounts", accounts);
            return out;
        });

        // oauthBind(oauth_provider, oauth_token, oauth_uid, oauth_app_id)
        server.post("/v2/passport/oauth/bind", req -> {
            JsonObject user = user(req);
            String provider = provider(req);
            String uid = req.requireParam("oauth_uid");
            JsonObject claims = tokenClaims(req, provider, uid);
            Long owner = OAUTH.get(provider + ":" + uid);
            if (owner != null && USERS.containsKey(owner)) {
                throw new ApiException(600601, "this " + provider + " account is linked to another user");
            }
            if (user.getAsJsonObject("oauth").has(provider)) {
                throw new ApiException(600602, "a " + provider + " account is already linked");
            }
            String name = claims.has("name") ? claims.get("name").getAsString() : provider + " user";
            bind(user, provider, uid, name);
            JsonObject row = new JsonObject();
            row.addProperty("provider", provider);
            row.addProperty("nickname", name);
            row.addProperty("bind_type", "");
            row.addProperty("is_bind", true);
            return row;
        });

        // oauthUnBind(oauth_provider): the last way to sign in can't be unlinked
        server.post("/v2/passport/oauth/unbind", req -> {
            JsonObject user = user(req);
            String provider = provider(req);
            JsonObject oauth = user.getAsJsonObject("oauth");
            if (!oauth.has(provider)) {
                throw new ApiException(600603, "no " + provider + " account is linked");
            }
            if (oauth.size() == 1 && user.get("email").getAsString().isEmpty()) {
                throw new ApiException(600604, "link an email or another account first");
            }
            OAUTH.remove(provider + ":" + oauth.getAsJsonObject(provider).get("uid").getAsString());
            oauth.remove(provider);
            return new JsonObject();
        });

        // bindEmail(email, code)
        server.post("/v2/passport/user/bind_email", req -> {
            JsonObject user = user(req);
            String email = requireEmail(req);
            useCode(email, req.requireParam("code"));
            if (byEmail(email) != null) {
                throw new ApiException(600501, "this email is already in use");
            }
            user.addProperty("email", email);
            return new JsonObject();
        });

        // logoffSendEmailCode(): to the signed-in user's own email
        server.post("/v2/passport/account/send/logoff/email_code", req -> {
            JsonObject user = user(req);
            String email = user.get("email").getAsString();
            if (email.isEmpty()) {
                throw new ApiException(600502, "this account has no email");
            }
            sendCode(email);
            return new JsonObject();
        });

        // checkCode(email, code): an empty email means the signed-in user's own (close account)
        server.post("/v2/passport/email/check_code", req -> {
            String email = req.param("email", "");
            JsonObject user = email.isEmpty() ? user(req) : null;
            useCode(user != null ? user.get("email").getAsString() : email, req.requireParam("code"));
            if (user != null) {
                LOGOFF_CHECKED.add(user.get("id").getAsLong());
            }
            return new JsonObject();
        });

        // logoff(): needs the checked code when the account has an email
        server.post("/v2/passport/account/logoff", req -> {
            JsonObject user = user(req);
            long id = user.get("id").getAsLong();
            if (!user.get("email").getAsString().isEmpty() && !LOGOFF_CHECKED.remove(id)) {
                throw new ApiException(600505, "verify the code sent to your email first");
            }
            USERS.remove(id);
            OAUTH.values().removeIf(owner -> owner == id);
            Sessions.close(Sessions.token(req));
            return new JsonObject();
        });

        server.get("/v1/account/signout", req -> {
            Sessions.requireUser(req);
            Sessions.close(Sessions.token(req));
            return new JsonObject();
        });
    }

    /** The code last mailed to the email; null when none is waiting. */
    public static String lastCode(String email) {
        return CODES.get(email.toLowerCase());
    }

    /** The account's record (users.json fields), null when there is none. */
    public static JsonObject account(long id) {
        return USERS.get(id);
    }

    private static void sendCode(String email) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(email.toLowerCase(), code);
        System.out.println("stub: mail to " + email + ": your code is " + code);
    }

    private static void useCode(String email, String code) throws ApiException {
        if (!code.equals(CODES.get(email.toLowerCase()))) {
            throw new ApiException(600503, "wrong or expired code");
        }
        CODES.remove(email.toLowerCase());
    }

    private static String requireEmail(ApiRequest req) throws ApiException {
        String email = req.requireParam("email").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiException(600500, "not an email address");
        }
        return email;
    }

    private static String provider(ApiRequest req) throws ApiException {
        String provider = req.requireParam("oauth_provider");
        for (String known : PROVIDERS) {
            if (known.equals(provider)) {
                return provider;
            }
        }
        throw new ApiException(400, "unknown provider " + provider);
    }

    /** A Google ID token's claims (its subject must be the uid); a Facebook token has none to read. */
    private static JsonObject tokenClaims(ApiRequest req, String provider, String uid) throws ApiException {
        String token = req.requireParam("oauth_token");
        if (!"google".equals(provider)) {
            return new JsonObject();
        }
        String[] parts = token.split("\\.");
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (!uid.equals(claims.get("sub").getAsString())) {
                throw new ApiException(600600, "the token is not this account's");
            }
            return claims;
        } catch (RuntimeException e) {
            throw new ApiException(600600, "unreadable token");
        }
    }

    private static JsonObject byEmail(String email) {
        for (JsonObject user : USERS.values()) {
            if (email.equalsIgnoreCase(user.get("email").getAsString())) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject create(String nickname, String email) {
        JsonObject user = new JsonObject();
        long id = NEXT_ID.getAndIncrement();
        user.addProperty("id", id);
        user.addProperty("nickname", nickname);
        user.addProperty("email", email);
        user.addProperty("avatar_url", "");
        user.addProperty("gender", 0);
        user.addProperty("intro", "");
        user.addProperty("coin_balance", 0);
        user.addProperty("register_time", System.currentTimeMillis());
        user.add("oauth", new JsonObject());
        USERS.put(id, user);
        return user;
    }

    private static void bind(JsonObject user, String provider, String uid, String nickname) {
        JsonObject account = new JsonObject();
        account.addProperty("uid", uid);
        account.addProperty("nickname", nickname);
        user.getAsJsonObject("oauth").add(provider, account);
        OAUTH.put(provider + ":" + uid, user.get("id").getAsLong());
    }

    private static JsonObject user(ApiRequest req) throws ApiException {
        JsonObject user = USERS.get(Sessions.requireUser(req));
        if (user == null) {
            throw new ApiException(401, "not signed in");
        }
        return user;
    }

    /** Opens the session (cookie) and answers the LoginResponse. */
    private static JsonObject signIn(ApiRequest req, JsonObject user, boolean newUser, String regType) {
        req.setCookie(Sessions.COOKIE, Sessions.open(user.get("id").getAsLong()));
        JsonObject out = new JsonObject();
        out.addProperty("id", user.get("id").getAsLong());
        out.addProperty("nickname", user.get("nickname").getAsString());
        out.addProperty("avatar_url", avatar(req, user));
        out.addProperty("new_user", newUser);
        out.addProperty("reg_type", regType);
        return out;
    }

    /** The SignUserInfo the app keeps. */
    private static JsonObject profile(ApiRequest req, JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(user.get("id").getAsLong()));
        out.addProperty("nickname", user.get("nickname").getAsString());
        out.addProperty("avatar_url", avatar(req, user));
        out.addProperty("email", user.get("email").getAsString());
        out.addProperty("birthday", user.has("birthday") ? user.get("birthday").getAsString() : "");
        out.addProperty("gender", user.get("gender").getAsInt());
        out.addProperty("register_time", user.has("register_time") ? user.get("register_time").getAsLong() : 0);
        out.addProperty("property", user.get("coin_balance").getAsInt());
        return out;
    }

    private static String avatar(ApiRequest req, JsonObject user) {
        String path = user.get("avatar_url").getAsString();
        return path.isEmpty() || path.startsWith("http") ? path : req.baseUrl() + path;
    }
}
