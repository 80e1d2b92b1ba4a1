// Stand-in for the app's PocketBase-style backend, written from the app's own calls (ApiService,
// BackgroundTask, ActionRunnable2, SyncingService) because the real server cannot be had. It keeps
// users, tokens, records, promo codes, points and checkouts in memory and listens on 127.0.0.1 only.
// The payment side is a stand-in too: a checkout gets a URL and a reference but is never paid.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {
    /** Points a redeemed promo code gives its redeemer. */
    public static final long PROMO_POINTS = 50L;

    public final HttpServer server;
    public final String url;
    /** id -> user record (id, email, name, password). */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** token -> user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** collection -> records, each a map of the fields the app sent plus id and created. */
    public final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    /** Promo codes given out by the shop's staff: code -> points; codes made by invites live in "referrals". */
    public final Map<String, Long> promoCodes = new HashMap<>();
    public final Map<String, String> usedCodes = new HashMap<>();
    /** user id -> points pushed by the app, and bonus points from promo codes. */
    public final Map<String, Long> earned = new HashMap<>();
    public final Map<String, Long> bonus = new HashMap<>();
    /** reference -> checkout (user, packId, paid=false). */
    public final Map<String, Map<String, Object>> checkouts = new LinkedHashMap<>();
    /** E-mail addresses that asked for a password reset. */
    public final List<String> resetRequests = new ArrayList<>();

    private BackendStub(HttpServer server) {
        this.server = server;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static BackendStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStub stub = new BackendStub(server);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String addUser(String email, String password, String name) {
        String id = newId();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("email", email);
        user.put("name", name);
        user.put("password", password);
        users.put(id, user);
        return id;
    }

    public synchronized List<Map<String, Object>> records(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** Usage: BackendStub [port] [email:password:name ...] */
    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        for (int i = 1; i < args.length; i++) {
            String[] parts = args[i].split(":", 3);
            stub.addUser(parts[0], parts[1], parts.length > 2 ? parts[2] : "");
        }
        System.out.println("Backend stand-in on " + stub.url + " (run the app with -Dvalrovex.backend=" + stub.url + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            Reply reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Authorization"),
                    read(exchange.getRequestBody()));
            status = reply.status;
            body = reply.body;
        } catch (RuntimeException e) {
            status = 400;
            body = error(400, "Invalid request: " + e.getMessage()).body;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html" : "application/json");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        if (status != 204) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    private synchronized Reply route(String method, String path, String query, String token, String body) {
        JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String userId = token == null ? null : tokens.get(token);
        if (path.equals("/api/collections/users/auth-with-password") && method.equals("POST")) {
            for (Map<String, Object> user : users.values()) {
                if (user.get("email").equals(str(json, "identity")) && user.get("password").equals(str(json, "password"))) {
                    return auth((String) user.get("id"));
                }
            }
            return error(400, "Failed to authenticate.");
        }
        if (path.equals("/api/collections/users/auth-refresh") && method.equals("POST")) {
            if (userId == null) {
                return error(401, "The request requires valid record authorization token to be set.");
            }
            tokens.remove(token);
            return auth(userId);
        }
        if (path.equals("/api/collections/users/request-password-reset") && method.equals("POST")) {
            resetRequests.add(str(json, "email"));
            return new Reply(204, "");
        }
        if (path.startsWith("/pay/")) {
            return new Reply(200, "<html><body>Payment provider stand-in: checkout " + path.substring(5) + " is unpaid.</body></html>");
        }
        if (userId == null && !(method.equals("GET") && path.startsWith("/api/collections/"))
                && !path.equals("/api/acmelingo/referral/redeem-anon")) {
            return error(401, "The request requires valid record authorization token to be set.");
        }
        Matcher records = Pattern.compile("/api/collections/([a-z0-9_]+)/records").matcher(path);
        if (records.matches()) {
            return method.equals("GET") ? list(records.group(1), query) : create(records.group(1), json, userId);
        }
        switch (path) {
            case "/api/acmelingo/referral/redeem":
                return redeem(str(json, "promo_code"), userId);
            case "/api/acmelingo/referral/redeem-anon":
                return redeem(str(json, "promo_code"), null);
            case "/api/exampleco/points/checkout": {
                String reference = "chk_" + newId();
                Map<String, Object> checkout = new LinkedHashMap<>();
                checkout.put("user", userId);
                checkout.put("packId", str(json, "packId"));
                checkout.put("paid", false);
                checkouts.put(reference, checkout);
                JsonObject out = new JsonObject();
                out.addProperty("url", url + "/pay/" + reference);
                out.addProperty("reference", reference);
                return new Reply(200, out.toString());
            }
            case "/api/exampleco/points/push":
                earned.put(userId, json.get("earned").getAsLong());
                return new Reply(200, "{}");
            case "/api/exampleco/points/balance": {
                JsonObject out = new JsonObject();
                out.addProperty("credited", earned.getOrDefault(userId, 0L) + bonus.getOrDefault(userId, 0L));
                out.addProperty("credited_at", System.currentTimeMillis());
                return new Reply(200, out.toString());
            }
            default:
                return error(404, "The requested resource wasn't found.");
        }
    }

    private Reply auth(String userId) {
        String token = "tok_" + UUID.randomUUID();
        tokens.put(token, userId);
        Map<String, Object> user = new LinkedHashMap<>(users.get(userId));
        user.remove("password");
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.add("record", new Gson().toJsonTree(user));
        return new Reply(200, out.toString());
    }

    /** A record's owner field (user or inviter) must be the signed-in user. */
    private Reply create(String collection, JsonObject json, String userId) {
        for (String owner : new String[] {"user", "inviter"}) {
            if (json.has(owner) && !userId.equals(str(json, owner))) {
                return error(403, "Only the signed-in user may create this record.");
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", newId());
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            JsonElement value = field.getValue();
            record.put(field.getKey(), value.isJsonNull() ? null
                    : value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() ? value.getAsString()
                    : value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean() ? (Object) value.getAsBoolean()
                    : value.isJsonPrimitive() ? (Object) value.getAsDouble() : value.toString());
        }
        record.put("created", System.currentTimeMillis());
        records(collection).add(record);
        return new Reply(200, new Gson().toJson(record));
    }

    /** filter is "(field='value' && field='value')"; perPage caps the items returned. */
    private Reply list(String collection, String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        Map<String, String> wanted = new HashMap<>();
        Matcher m = Pattern.compile("([a-z_]+)\\s*=\\s*'([^']*)'").matcher(params.getOrDefault("filter", ""));
        while (m.find()) {
            wanted.put(m.group(1), m.group(2));
        }
        int perPage = Integer.parseInt(params.getOrDefault("perPage", "30"));
        List<Map<String, Object>> items = new ArrayList<>();
        int total = 0;
        for (Map<String, Object> record : records(collection)) {
            boolean match = true;
            for (Map.Entry<String, String> w : wanted.entrySet()) {
                match &= w.getValue().equals(String.valueOf(record.get(w.getKey())));
            }
            if (match) {
                total++;
                if (items.size() < perPage) {
                    items.add(record);
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("page", 1);
        out.put("perPage", perPage);
        out.put("totalItems", total);
        out.put("items", items);
        return new Reply(200, new Gson().toJson(out));
    }

    /** A code is a shop promo code or a PENDING invite's code; each can be used once. */
    private Reply redeem(String code, String userId) {
        if (code == null || code.isEmpty()) {
            return error(400, "Missing promo code.");
        }
        if (usedCodes.containsKey(code)) {
            return error(400, "This code was already used.");
        }
        Map<String, Object> invite = null;
        for (Map<String, Object> referral : records("referrals")) {
            if (code.equals(referral.get("promo_code")) && "PENDING".equals(referral.get("state"))) {
                invite = referral;
            }
        }
        if (invite == null && !promoCodes.containsKey(code)) {
            return error(404, "Unknown promo code.");
        }
        if (invite != null) {
            if (invite.get("inviter").equals(userId)) {
                return error(400, "You cannot redeem your own invite.");
            }
            invite.put("state", "REDEEMED");
        }
        usedCodes.put(code, userId == null ? "" : userId);
        long points = invite != null ? PROMO_POINTS : promoCodes.get(code);
        if (userId != null) {
            bonus.merge(userId, points, Long::sum);
        }
        JsonObject out = new JsonObject();
        out.addProperty("redeemed", code);
        out.addProperty("points", userId != null ? points : 0L);
        return new Reply(200, out.toString());
    }

    private static Reply error(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", status);
        out.addProperty("message", message);
        out.add("data", new JsonObject());
        return new Reply(status, out.toString());
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 15);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
