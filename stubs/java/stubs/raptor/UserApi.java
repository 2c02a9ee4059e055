// Part of the stand-in for the Raptor game server (a host this project does not rebuild): the
// HTTP services of the HTTP login mode. User API (login real/practice/token, launch-token redeem,
// token refresh, launch tokens, balance, logout), Game API (game list with status), Progressive
// API (jackpot maxima) and push discovery, all JSON, answered from the game server's own tables.
package stubs.raptor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class UserApi {
    private static final String APPLICATION = "Casino_UserPublicAPI";
    private static final int INCORRECT_CREDENTIALS = 41000;
    private static final int LAUNCH_TOKENS = 8;

    private final GameServer mServer;
    private final HttpServer mHttp;
    private final Map<String, Account> mUserTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> mRefreshTokens = new ConcurrentHashMap<>();
    private volatile JsonArray mPushProtocols = new JsonArray();

    UserApi(GameServer server, InetSocketAddress address) throws IOException {
        mServer = server;
        mHttp = HttpServer.create(address, 0);
        mHttp.createContext("/", this::handle);
        OperatorPages pages = new OperatorPages(server);
        mHttp.createContext("/forms/", pages::forms);
        mHttp.createContext("/signin", pages::signIn);
        mHttp.start();
    }

    String getAddress() {
        return "http://localhost:" + mHttp.getAddress().getPort();
    }

    void close() {
        mHttp.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        Account bearer = mUserTokens.get(bearerToken(exchange));
        JsonObject body = readBody(exchange);
        try {
            if (path.equals("/accounts/login/real")) {
                loginReply(exchange, mServer.authenticate(string(body, "userName"), string(body, "password"), Account.REAL), false);
            } else if (path.equals("/accounts/login/practice") && string(body, "userName").isEmpty()) {
                loginReply(exchange, mServer.registerPractice(), true);
            } else if (path.equals("/accounts/login/practice")) {
                loginReply(exchange, mServer.authenticate(string(body, "userName"), string(body, "password"), Account.GUEST), false);
            } else if (path.equals("/accounts/login/token")) {
                loginReply(exchange, mServer.accountForLoginToken(string(body, "token")), false);
            } else if (path.equals("/accounts/redeemLaunchToken")) {
                loginReply(exchange, mServer.redeemLaunchToken(string(body, "launchToken")), false);
            } else if (path.equals("/accounts/refreshUserToken")) {
                Account account = mRefreshTokens.remove(string(body, "refreshToken"));
                if (account == null) {
                    error(exchange, 401, INCORRECT_CREDENTIALS, "Unknown refresh token");
                } else {
                    JsonObject reply = new JsonObject();
                    reply.add("tokens", tokens(account));
                    send(exchange, 200, reply);
                }
            } else if (bearer == null && path.startsWith("/accounts")) {
                error(exchange, 401, INCORRECT_CREDENTIALS, "Not logged in");
            } else if (path.equals("/accounts/acquireLaunchTokens")) {
                JsonObject reply = new JsonObject();
                reply.add("launchTokens", launchTokens(bearer, body.has("numLaunchTokens") ? body.get("numLaunchTokens").getAsInt() : LAUNCH_TOKENS));
                send(exchange, 200, reply);
            } else if (path.equals("/accounts") && exchange.getRequestMethod().equals("GET")) {
                JsonObject reply = new JsonObject();
                reply.add("balance", balance(bearer));
                send(exchange, 200, reply);
            } else if (path.equals("/accounts/logout")) {
                mUserTokens.values().remove(bearer);
                send(exchange, 200, new JsonObject());
            } else if (path.startsWith("/games/product/") || (path.equals("/games/usertoken") && bearer != null)) {
                send(exchange, 200, games());
            } else if (path.equals("/jackpots/max")) {
                send(exchange, 200, jackpots(query == null ? "USD" : query.replaceAll(".*currencyIsoCode=([A-Za-z]*).*", "$1")));
            } else if (path.equals("/protocols")) {
                send(exchange, 200, mPushProtocols);
            } else {
                error(exchange, 404, -1, "No such resource: " + path);
            }
        } catch (RuntimeException e) {
            error(exchange, 400, -1, String.valueOf(e.getMessage()));
        }
    }

    /** Push discovery offers one SignalR hub at url; without a call it offers none. */
    void setPushHub(String url, String hub) {
        JsonObject params = new JsonObject();
        params.addProperty("url", url);
        params.addProperty("hub", hub);
        JsonObject protocol = new JsonObject();
        protocol.addProperty("type", "signalr");
        protocol.addProperty("version", "1.0.0");
        protocol.add("params", params);
        JsonArray protocols = new JsonArray();
        protocols.add(protocol);
        mPushProtocols = protocols;
    }

    private void loginReply(HttpExchange exchange, Account account, boolean registered) throws IOException {
        if (account == null) {
            error(exchange, 401, INCORRECT_CREDENTIALS, "Incorrect user name or password");
            return;
        }
        JsonObject core = new JsonObject();
        core.addProperty("userId", account.mUserId);
        core.addProperty("userIdentifier", account.mGuid);
        core.addProperty("userTypeId", account.mUserType);
        core.addProperty("alias", account.mUserName);
        core.addProperty("currencyIsoCode", "USD");
        core.addProperty("currencyDisplayFormat", "$#,##0.00");
        core.addProperty("currencyMultiplier", 1);
        JsonObject personal = new JsonObject();
        personal.addProperty("firstName", account.mFirstName);
        personal.addProperty("lastName", "");
        JsonObject regulated = new JsonObject();
        regulated.addProperty("marketType", "DEF");
        regulated.addProperty("reminderIntervalInSeconds", 3600);
        regulated.addProperty("accountStatusId", 1);
        regulated.addProperty("canLogin", true);
        JsonObject location = new JsonObject();
        location.addProperty("countryLongCode", "GBR");
        JsonObject sessionCore = new JsonObject();
        sessionCore.addProperty("sessionGuid", mServer.newToken());
        JsonObject session = new JsonObject();
        session.add("core", sessionCore);
        session.add("location", location);
        JsonObject accountJson = new JsonObject();
        accountJson.add("core", core);
        accountJson.add("balance", balance(account));
        accountJson.add("personal", personal);
        accountJson.add("regulated", regulated);
        accountJson.add("accountSession", session);

        JsonObject reply = new JsonObject();
        reply.add("account", accountJson);
        reply.add("tokens", tokens(account));
        if (registered) {
            JsonObject credentials = new JsonObject();
            credentials.addProperty("userName", account.mUserName);
            credentials.addProperty("password", account.mPassword);
            reply.add("practiceCredentials", credentials);
        }
        send(exchange, 200, reply);
    }

    private JsonObject tokens(Account account) {
        String userToken = mServer.newToken();
        mUserTokens.put(userToken, account);
        JsonArray refreshTokens = new JsonArray();
        for (int i = 0; i < 2; i++) {
            String refreshToken = mServer.newToken();
            mRefreshTokens.put(refreshToken, account);
            refreshTokens.add(refreshToken);
        }
        JsonObject tokens = new JsonObject();
        tokens.addProperty("userToken", userToken);
        tokens.addProperty("userTokenExpiryInSeconds", 3600);
        tokens.add("refreshTokens", refreshTokens);
        tokens.add("launchTokens", launchTokens(account, LAUNCH_TOKENS));
        return tokens;
    }

    private JsonArray launchTokens(Account account, int count) {
        JsonArray launchTokens = new JsonArray();
        for (int i = 0; i < count; i++) {
            launchTokens.add(mServer.issueLaunchToken(account));
        }
        return launchTokens;
    }

    private static JsonObject balance(Account account) {
        JsonObject cash = new JsonObject();
        cash.addProperty("amountInAccountCurrency", account.getBalance() / 100.0);
        cash.addProperty("typeId", 0);
        JsonArray balances = new JsonArray();
        balances.add(cash);
        JsonObject balance = new JsonObject();
        balance.addProperty("totalInAccountCurrency", account.getBalance() / 100.0);
        balance.add("balances", balances);
        balance.add("pointBalances", new JsonArray());
        return balance;
    }

    private JsonArray games() {
        JsonArray games = new JsonArray();
        for (long game : mServer.getXmlGames()) {
            games.add(game((int) (game >>> 32), (int) game, "Available"));
        }
        for (int[] hidden : mServer.getHiddenGames()) {
            games.add(game(hidden[0], hidden[1], "Hidden"));
        }
        return games;
    }

    private static JsonObject game(int moduleId, int clientId, String status) {
        JsonObject game = new JsonObject();
        game.addProperty("moduleId", moduleId);
        game.addProperty("clientId", clientId);
        game.addProperty("lockedMessageId", -1);
        game.addProperty("gameStatus", status);
        game.addProperty("hotMeterValue", 0);
        return game;
    }

    private JsonArray jackpots(String currencyIsoCode) {
        JsonArray jackpots = new JsonArray();
        for (long[] jackpot : mServer.getJackpots()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("moduleId", jackpot[0]);
            entry.addProperty("jackpotMaxValue", jackpot[2] / 100.0);
            entry.addProperty("currencyIsoCode", currencyIsoCode);
            jackpots.add(entry);
        }
        return jackpots;
    }

    private static String bearerToken(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return (authorization != null && authorization.startsWith("Bearer ")) ? authorization.substring(7) : "";
    }

    private static JsonObject readBody(HttpExchange exchange) {
        JsonElement json = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return (value == null || value.isJsonNull()) ? "" : value.getAsString();
    }

    private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("application", APPLICATION);
        error.addProperty("code", code);
        error.addProperty("message", message);
        send(exchange, status, error);
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
