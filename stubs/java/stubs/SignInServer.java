/*
 * SignInServer: a plain stand-in for the sign-in services the app talks to, for local runs and
 * tests. It is NOT the real OAuth2/identity service and not part of the app. Users come from
 * stubs/data/users.json; tokens and registered devices live in memory. It serves over HTTPS:
 *   POST connect/token                       grant_type=password (username, password) or
 *                                            grant_type=refresh_token (refresh_token); any
 *                                            Authorization value is taken as the client credential
 *   GET  connect/userinfo                    Bearer access token -> {sub, name, accountType, ...}
 *   POST Devices/v2/RegisterNewDevice        JSON body -> {"deviceId": new id}
 *   GET  MultiLoginAuth/v1/Users             the signed-in vendor's building users {"value":[…]}
 *   GET  MultiLoginAuth/v1/GetTokensForUser(userId=N)  tokens for one of those users
 * Start: main [port] (default 8444).
 */
package stubs;

import static stubs.StubHttp.Fail;
import static stubs.StubHttp.map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the sign-in endpoints from one synchronized handler that dispatches on path and method,
 * so the token maps never see two requests at once, though StubHttp runs four worker threads.
 * start loads the users before the server starts. issue stores each new token pair in both maps.
 * caller resolves the access token on every endpoint but connect/token. buildingUsers picks the
 * users whose id is in the caller's buildings list.
 */
public class SignInServer {

    private static final Pattern TOKENS_FOR_USER = Pattern.compile("^/MultiLoginAuth/v1/GetTokensForUser\\(userId=(\\w+)\\)$");

    private List<Map<String, Object>> users;
    private final Map<String, Map<String, Object>> accessTokens = new HashMap<>();
    private final Map<String, Map<String, Object>> refreshTokens = new HashMap<>();
    private HttpsServer server;

    @SuppressWarnings("unchecked")
    public static SignInServer start(int port) throws Exception {
        SignInServer s = new SignInServer();
        s.users = (List<Map<String, Object>>) ((Map<String, Object>) StubHttp.readJson("data/users.json")).get("users");
        s.server = StubHttp.https(port, "sign-in", s::handle);
        return s;
    }

    public String authUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    public String devicesUrl() {
        return authUrl() + "Devices/v2/";
    }

    public String multiLoginUrl() {
        return authUrl() + "MultiLoginAuth/v1/";
    }

    public void close() {
        StubHttp.stop(server);
    }

    public static void main(String[] args) throws Exception {
        StubHttp.log = true;
        SignInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8444);
        System.out.println("Sign-in stand-in at " + s.authUrl());
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Matcher tokensFor = TOKENS_FOR_USER.matcher(path);
        if (path.equals("/connect/token") && method.equals("POST")) {
            StubHttp.send(ex, 200, token(StubHttp.params(StubHttp.body(ex))));
        } else if (path.equals("/connect/userinfo") && method.equals("GET")) {
            Map<String, Object> u = caller(ex);
            StubHttp.send(ex, 200, map("sub", String.valueOf(u.get("id")), "name", u.get("name"),
                    "preferred_username", u.get("username"), "email", u.get("username"), "accountType", u.get("accountType")));
        } else if (path.equals("/Devices/v2/RegisterNewDevice") && method.equals("POST")) {
            caller(ex);
            Object request = StubHttp.parse(StubHttp.body(ex));
            if (!(request instanceof Map)) {
                throw new Fail(400, map("error", "invalid_request", "error_description", "A JSON object is required"));
            }
            StubHttp.send(ex, 200, map("deviceId", UUID.randomUUID().toString()));
        } else if (path.equals("/MultiLoginAuth/v1/Users") && method.equals("GET")) {
            List<Object> value = new ArrayList<>();
            buildingUsers(caller(ex)).forEach(u -> value.add(map("id", u.get("id"), "userName", u.get("username"),
                    "name", u.get("name"), "accountType", u.get("accountType"), "building", u.get("building"))));
            StubHttp.send(ex, 200, map("value", value));
        } else if (tokensFor.matches() && method.equals("GET")) {
            Map<String, Object> u = buildingUsers(caller(ex)).stream()
                    .filter(b -> String.valueOf(b.get("id")).equals(tokensFor.group(1))).findFirst()
                    .orElseThrow(() -> new Fail(404, map("error", "not_found",
                            "error_description", "No building user " + tokensFor.group(1) + " for this account")));
            Map<String, Object> issued = issue(u, "openid");
            StubHttp.send(ex, 200, map("accessToken", issued.get("access_token"), "refreshToken", issued.get("refresh_token"),
                    "expiresIn", issued.get("expires_in"), "tokenType", "Bearer"));
        } else {
            throw new Fail(404, map("error", "not_found", "error_description", method + " " + path));
        }
    }

    /** connect/token: the OAuth2 token answer, or 400 with an OAuth2 error. */
    private Map<String, Object> token(Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        Map<String, Object> user;
        if (grant.equals("password")) {
            user = users.stream().filter(u -> String.valueOf(u.get("username")).equalsIgnoreCase(form.get("username"))
                    && u.get("password") != null && u.get("password").equals(form.get("password"))).findFirst().orElse(null);
            if (user == null) {
                throw new Fail(400, map("error", "invalid_grant", "error_description", "invalid_username_or_password"));
            }
        } else if (grant.equals("refresh_token")) {
            user = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
            if (user == null) {
                throw new Fail(400, map("error", "invalid_grant", "error_description", "Unknown or used refresh token"));
            }
        } else {
            throw new Fail(400, map("error", "unsupported_grant_type", "error_description", "grant_type " + grant));
        }
        return issue(user, form.getOrDefault("scope", "openid"));
    }

    private Map<String, Object> issue(Map<String, Object> user, String scope) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        // Tokens stay valid until the server stops: expires_in reports 3600 seconds, but no entry
        // is ever timed out, whereas an OAuth2 server rejects an access token after its lifetime.
        return map("access_token", access, "expires_in", 3600, "token_type", "Bearer", "refresh_token", refresh, "scope", scope);
    }

    /** The user of the access token in the Authorization header ("Bearer x" or the bare token), else 401. */
    private Map<String, Object> caller(HttpExchange ex) {
        // A bare token without the Bearer prefix is accepted too, unlike an RFC 6750 resource
        // server, which expects the Bearer scheme.
        String auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "").replaceFirst("^Bearer\\s+", "").trim();
        Map<String, Object> user = accessTokens.get(auth);
        if (user == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            throw new Fail(401, map("error", "invalid_token", "error_description", "Missing or unknown access token"));
        }
        return user;
    }

    /** The users of the vendor's buildings (empty for any other user). */
    private List<Map<String, Object>> buildingUsers(Map<String, Object> vendor) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object ids = vendor.get("buildings");
        if (ids instanceof List) {
            users.stream().filter(u -> ((List<?>) ids).contains(u.get("id"))).forEach(out::add);
        }
        return out;
    }
}
