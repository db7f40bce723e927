// Stands in for the app's backend server: every route of ApiService under /backend/api/v1/, with the
// ApiResponse envelope and the JSON names of data/model, each reply computed from the in-memory State
// and the request. It also serves the payment gateway stand-in (PaymentPage, GET /pay/<order_id>) and
// plain placeholder images (GET /backend/media/<name>.png, where the app resolves the stored media
// paths "/media/<name>.png"). It binds 127.0.0.1 only.
//
// Alone:  java -cp <gson-2.10.1.jar>:<classes> stubs.BackendServer [port]   (port 18080 by default)
// Tests:  BackendServer server = BackendServer.start(0);  server.port();  server.state...;
//         server.reset() between tests (restores the seed);  server.stop().
// Seeded login: player_one / Passw0rd! (see State for all seed data); state.issueToken(userId) gives a
// token directly. A test marks a deposit order paid with
//         server.state.depositOrders.get(orderId).status = "SUCCESS";
// and the next GET wallet/deposit/status for it credits the wallet once. Requests are handled while
// holding the State's lock; change the state under synchronized (server.state) while the app runs.
package stubs;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class BackendServer {
    static final String BASE = "/backend/api/v1/";
    /** Where the app resolves stored media paths ("/media/x.png"): the API base without its api/v1/. */
    static final String MEDIA = "/backend/media/";
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneOffset.UTC);
    private static final Pattern MATCH_ROUTE = Pattern.compile("matches/(\\d+)(/join|/room-details|/participants)?");
    private static final Set<String> PAID = Set.of("SUCCESS", "PAID", "COMPLETED", "CREDITED");
    private static final Set<String> FAILED = Set.of("FAILED", "FAILURE", "CANCELLED", "CANCELED", "REJECTED", "REFUNDED", "EXPIRED");
    private static final String ROOM_PENDING = "Room details will be shared before the match starts.";

    public final State state = new State();
    private final HttpServer http;

    record Reply(int status, String type, byte[] body) {}

    /** An error reply: HTTP status, top-level message and the `errors` object (code first). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject errors;

        ApiError(int status, String code, String message, Object... extra) {
            super(message);
            this.status = status;
            this.errors = obj("code", code);
            obj(extra).entrySet().forEach(e -> errors.add(e.getKey(), e.getValue()));
        }
    }

    private BackendServer(HttpServer http) { this.http = http; }

    /** Starts the server on 127.0.0.1:port (0 picks a free port, see port()). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + BASE; }

    public void stop() { http.stop(0); }

    /** Restores the seed state. */
    public void reset() {
        synchronized (state) { state.reset(); }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Backend replacement at " + server.baseUrl() + " (login player_one / " + State.SEED_PASSWORD + ")");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (state) { reply = route(ex); }
        } catch (ApiError e) {
            reply = json(e.status, envelope(false, e.getMessage(), null, e.status, e.errors));
        } catch (RuntimeException e) {
            reply = json(500, envelope(false, "Server error: " + e, null, 500, obj("code", "SERVER_ERROR")));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        JsonObject b = readBody(ex);
        if (method.equals("GET") && path.startsWith("/pay/")) return PaymentPage.render(state, path.substring(5));
        if (method.equals("GET") && path.startsWith(MEDIA) && path.endsWith(".png")) return new Reply(200, "image/png", png(path));
        if (!path.startsWith(BASE)) throw new ApiError(404, "NOT_FOUND", "No route for " + method + " " + path);
        String p = path.substring(BASE.length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        state.seatLocks.values().removeIf(l -> !l.expiresAt.isAfter(state.now()));
        switch (method + " " + p) {
            case "POST auth/register": return register(b);
            case "POST auth/login": return login(b);
            case "GET auth/session.php": {
                State.User u = auth(ex, true);
                return ok("Session valid.", obj("user", user(u), "wallet", wallet(u)));
            }
            case "GET app/config": return config();
            case "GET categories": return categories(ex);
            case "GET banners": return banners(ex);
            case "GET matches/feed": return feed(ex, q);
            case "GET matches/seats": return seats(ex, q);
            case "GET user/referrals.php": return referrals(ex);
            case "POST user/update-fcm.php": return updateFcm(ex, b);
            case "GET wallet/balance.php": return ok("Balance fetched.", obj("balances", wallet(auth(ex, true))));
            case "POST wallet/deposit/create-order": return createOrder(ex, b);
            case "GET wallet/deposit/status": return depositStatus(ex, q);
            case "GET wallet/transactions.php": return transactions(ex, q);
            case "GET user/match-history": return matchHistory(ex, q);
            case "POST matches/verify-access-code.php": return verifyAccessCode(ex, b);
            case "POST matches/lock-seat": return lockSeat(ex, b);
            case "POST matches/release-seat": return releaseSeat(ex, b);
            case "POST user/change-password": return changePassword(ex, b);
            case "POST user/update-profile": return updateProfile(ex, b);
            case "POST wallet/withdraw": return withdraw(ex, b);
            case "GET leaderboard": return leaderboard(ex, q);
            case "GET announcements": return announcements(ex, q);
            case "GET support/channels": return ok("Support channels.", support());
            default: break;
        }
        Matcher m = MATCH_ROUTE.matcher(p);
        if (m.matches()) {
            long id = Long.parseLong(m.group(1));
            String sub = m.group(2) == null ? "" : m.group(2);
            switch (method + " " + sub) {
                case "GET ": return ok("Match details.", match(match(id), auth(ex, false)));
                case "POST /join": return join(ex, id, b);
                case "GET /room-details": return roomDetails(ex, id);
                case "GET /participants": return participants(ex, id);
                default: break;
            }
        }
        throw new ApiError(404, "NOT_FOUND", "No route for " + method + " " + p);
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(422, "VALIDATION_ERROR", "The request body is not a JSON object.");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isBlank() ? "127.0.0.1:" + port() : host;
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), 0x1E3A8A + (path.hashCode() & 0x3F3F3F));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- JSON helpers ----

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    private static JsonObject envelope(boolean success, String message, Object data, int code, JsonObject errors) {
        return obj("success", success, "message", message, "data", data, "code", code, "errors", errors);
    }

    private static Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(String message, Object data) { return json(200, envelope(true, message, data, 200, null)); }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String trim(String s) { return s == null ? null : s.trim(); }

    private static String upper(String s) { return s == null ? null : s.trim().toUpperCase(); }

    private static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    private static Double dbl(JsonObject o, String key) {
        try {
            return str(o, key) == null ? null : o.get(key).getAsDouble();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Long lng(JsonObject o, String key) {
        try {
            return str(o, key) == null ? null : o.get(key).getAsLong();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int param(Map<String, String> q, String key, int def, int max) {
        try {
            return Math.max(1, Math.min(max, Integer.parseInt(q.get(key))));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String time(Instant t) { return t == null ? null : TIME.format(t); }

    static String iso(Instant t) { return t == null ? null : DateTimeFormatter.ISO_INSTANT.format(t.truncatedTo(ChronoUnit.SECONDS)); }

    private static JsonObject pagination(int total, int page, int limit) {
        return obj("total_records", total, "current_page", page, "limit", limit, "total_pages", (total + limit - 1) / limit);
    }

    private static <T> List<T> page(List<T> list, int page, int limit) {
        int from = Math.min(list.size(), (page - 1) * limit);
        return list.subList(from, Math.min(list.size(), from + limit));
    }

    // ---- auth ----

    /** The caller from the Bearer token: 401 when required and missing or unknown; 403 when banned or suspended. */
    private State.User auth(HttpExchange ex, boolean required) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        Long id = h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? state.tokens.get(h.substring(7).trim()) : null;
        State.User u = id == null ? null : state.users.get(id);
        if (u == null) {
            if (required) throw new ApiError(401, "UNAUTHENTICATED", "Your session has expired. Please sign in again.");
            return null;
        }
        checkBlocked(u);
        return u;
    }

    private void checkBlocked(State.User u) {
        if ("SUSPENDED".equals(u.status) && u.suspendExpiry != null && !state.now().isBefore(u.suspendExpiry)) {
            u.status = "ACTIVE";
            u.suspendExpiry = null;
        }
        if ("BANNED".equals(u.status)) {
            throw new ApiError(403, "ACCOUNT_BANNED", "Your account has been banned.",
                    "ban_reason_title", u.blockTitle, "ban_reason_desc", u.blockReason, "support_link", supportLink());
        }
        if ("SUSPENDED".equals(u.status)) {
            throw new ApiError(403, "ACCOUNT_SUSPENDED", "Your account is suspended.",
                    "suspend_reason_title", u.blockTitle, "suspend_reason_desc", u.blockReason,
                    "suspend_expiry", iso(u.suspendExpiry), "support_link", supportLink());
        }
    }

    // ---- auth routes ----

    private Reply register(JsonObject b) {
        if (!state.signupEnabled) {
            throw new ApiError(403, "SIGNUP_DISABLED", "New registrations are closed right now. Please try again later.");
        }
        String device = Objects.toString(str(b, "device_id"), "");
        int wait = state.retryAfter("register:" + device, state.registerMaxPerHour, 3600);
        if (wait > 0) throw new ApiError(429, "RATE_LIMITED", "Too many registration attempts.", "retry_after", wait);
        state.recordFailure("register:" + device);

        String username = trim(str(b, "username")), email = trim(str(b, "email")), phone = digits(str(b, "phone"));
        String password = str(b, "password"), ign = trim(str(b, "in_game_name")), igid = trim(str(b, "in_game_id"));
        String ref = trim(str(b, "referral_code"));
        JsonObject f = new JsonObject();
        if (username == null || !username.matches("[A-Za-z0-9_]{3,30}")) {
            f.addProperty("username", "Use 3-30 letters, digits or underscores.");
        } else if (state.users.values().stream().anyMatch(u -> u.username.equalsIgnoreCase(username))) {
            f.addProperty("username", "This username is already taken.");
        }
        if (ign != null && (ign.length() < 3 || ign.length() > 25)) f.addProperty("in_game_name", "The in-game name must have 3-25 characters.");
        if (igid != null && !igid.matches("[0-9]{6,15}")) f.addProperty("in_game_id", "The in-game ID must have 6-15 digits.");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            f.addProperty("email", "Enter a valid email address.");
        } else if (state.users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email))) {
            f.addProperty("email", "This email is already registered.");
        }
        if (phone.length() < 10) {
            f.addProperty("phone", "Enter a valid phone number.");
        } else if (state.users.values().stream().anyMatch(u -> u.phone.equals(phone))) {
            f.addProperty("phone", "This phone number is already registered.");
        }
        int pwBytes = password == null ? 0 : password.getBytes(StandardCharsets.UTF_8).length;
        if (pwBytes < 6 || pwBytes > 72) f.addProperty("password", "The password must have 6-72 characters.");
        State.User referrer = ref == null || ref.isEmpty() ? null : state.userByRefCode(ref);
        if (ref != null && !ref.isEmpty() && referrer == null) f.addProperty("referral_code", "This referral code does not exist.");
        if (f.size() > 0) throw new ApiError(422, "VALIDATION_ERROR", "Please correct the highlighted fields.", "fields", f);

        State.User u = new State.User();
        u.id = state.next("user");
        u.username = username;
        u.email = email;
        u.phone = phone;
        u.setPassword(password);
        u.inGameName = ign;
        u.inGameId = igid;
        u.deviceId = device;
        u.fcmToken = str(b, "fcm_token");
        u.createdAt = state.now();
        String base = username.replace("_", "").toUpperCase();
        do {
            u.refCode = state.randomCode(base.substring(0, Math.min(5, base.length())));
        } while (state.userByRefCode(u.refCode) != null);
        if (referrer != null) {
            u.referredBy = referrer.id;
            u.codeUsed = referrer.refCode;
        }
        state.users.put(u.id, u);
        state.creditBonus(u, state.config.rules.welcomeBonusAmount, "BON", "Welcome bonus");
        if ("SIGNUP".equalsIgnoreCase(state.config.rules.refTiming)) state.payReferral(u);
        return ok("Registration successful.", obj("token", state.issueToken(u.id), "user", user(u), "wallet", wallet(u)));
    }

    private Reply login(JsonObject b) {
        String id = trim(str(b, "identifier")), password = str(b, "password");
        JsonObject f = new JsonObject();
        if (id == null || id.length() < 3 || id.length() > 100) f.addProperty("identifier", "Enter your username, email or phone number.");
        if (password == null || password.isEmpty()) f.addProperty("password", "Enter your password.");
        else if (password.getBytes(StandardCharsets.UTF_8).length > 72) f.addProperty("password", "The password must have 6-72 characters.");
        if (f.size() > 0) throw new ApiError(422, "VALIDATION_ERROR", "Please correct the highlighted fields.", "fields", f);
        String key = "login:" + id.toLowerCase();
        int wait = state.retryAfter(key, state.loginMaxFails, state.loginWindowSeconds);
        if (wait > 0) {
            throw new ApiError(429, "RATE_LIMITED", "Too many failed login attempts. Please wait " + wait + " seconds.", "retry_after", wait);
        }
        String d = digits(id);
        State.User u = state.users.values().stream()
                .filter(x -> x.username.equalsIgnoreCase(id) || x.email.equalsIgnoreCase(id) || (!d.isEmpty() && d.equals(x.phone)))
                .findFirst().orElse(null);
        if (u == null || !u.checkPassword(password)) {
            state.recordFailure(key);
            throw new ApiError(401, "INVALID_CREDENTIALS", "Invalid login details.", "form", "Wrong username, email, phone or password.");
        }
        checkBlocked(u);
        state.failures.remove(key);
        if (str(b, "device_id") != null) u.deviceId = str(b, "device_id");
        if (str(b, "fcm_token") != null) u.fcmToken = str(b, "fcm_token");
        return ok("Login successful.", obj("token", state.issueToken(u.id), "user", user(u), "wallet", wallet(u)));
    }

    // ---- content ----

    private Reply config() {
        JsonObject c = GSON.toJsonTree(state.config).getAsJsonObject();
        c.add("support", support());
        return ok("Config loaded.", c);
    }

    private State.SupportChannel channel(String badge) {
        return state.supportChannels.stream().filter(c -> c.isActive == 1 && badge.equals(c.badge)).findFirst().orElse(null);
    }

    private JsonObject support() {
        List<State.SupportChannel> channels = new ArrayList<>(state.supportChannels);
        channels.sort(Comparator.comparingInt(c -> c.displayOrder));
        return obj("email", state.supportEmail, "whatsapp", state.supportWhatsapp, "page_title", state.supportPageTitle,
                "customer_support", channel("CUSTOMER_SUPPORT"), "official_customer_support", channel("OFFICIAL"), "channels", channels);
    }

    private String supportLink() {
        State.SupportChannel c = channel("OFFICIAL");
        if (c == null) c = channel("CUSTOMER_SUPPORT");
        if (c == null) c = state.supportChannels.stream().filter(x -> x.isActive == 1).findFirst().orElse(null);
        return c == null ? null : c.targetUrl;
    }

    private Reply categories(HttpExchange ex) {
        auth(ex, false);
        return ok("Categories.", state.categories.stream().filter(c -> c.active)
                .sorted(Comparator.comparingInt(c -> c.displayOrder)).toList());
    }

    private Reply banners(HttpExchange ex) {
        auth(ex, false);
        return ok("Banners.", state.banners.stream().filter(x -> x.active && x.imageUrl != null && !x.imageUrl.isBlank())
                .sorted(Comparator.comparingInt(x -> x.displayOrder)).toList());
    }

    private Reply announcements(HttpExchange ex, Map<String, String> q) {
        auth(ex, false);
        boolean popup = "1".equals(q.get("popup")) || "true".equalsIgnoreCase(q.get("popup"));
        return ok("Announcements.", state.announcements.stream().filter(a -> a.active && (!popup || a.isPopup))
                .sorted(Comparator.comparing((State.Announcement a) -> a.createdAt).reversed()).toList());
    }

    // ---- matches ----

    private State.Match match(Long id) {
        if (id == null) throw new ApiError(422, "VALIDATION_ERROR", "match_id is required.");
        State.Match m = state.matches.get(id);
        if (m == null) throw new ApiError(404, "NOT_FOUND", "This match is no longer available.");
        return m;
    }

    private List<State.Participant> seatsOf(long matchId) {
        return state.participants.stream().filter(p -> p.matchId == matchId).toList();
    }

    private boolean joined(State.Match m, State.User u) {
        return u != null && state.participants.stream().anyMatch(p -> p.matchId == m.id && p.userId == u.id);
    }

    private State.Participant seatOwner(long matchId, int team, String label) {
        return state.participants.stream()
                .filter(p -> p.matchId == matchId && p.teamNo == team && p.slotLabel.equals(label)).findFirst().orElse(null);
    }

    private static String lockKey(long matchId, int team, String label) { return matchId + ":" + team + ":" + label; }

    private static boolean hasCode(State.Match m) { return m.accessCode != null && !m.accessCode.isBlank(); }

    private static boolean finished(State.Match m) {
        return "COMPLETED".equalsIgnoreCase(m.status) || "CANCELLED".equalsIgnoreCase(m.status);
    }

    private static void requireJoinable(State.Match m) {
        if (!"UPCOMING".equalsIgnoreCase(m.status) && !"OPEN".equalsIgnoreCase(m.status)) {
            throw new ApiError(409, "MATCH_NOT_JOINABLE", "This match is no longer open for joining.");
        }
    }

    private static JsonObject room(State.Match m) {
        boolean pub = m.roomPublished;
        return obj("is_published", pub, "room_id", pub ? m.roomId : null, "room_password", pub ? m.roomPassword : null,
                "message", pub ? null : ROOM_PENDING);
    }

    private JsonObject match(State.Match m, State.User u) {
        List<State.Participant> ps = seatsOf(m.id);
        boolean joined = joined(m, u);
        State.Category c = state.categories.stream().filter(x -> Objects.equals(x.categoryId, m.categoryId)).findFirst().orElse(null);
        JsonArray results = null;
        if ("COMPLETED".equalsIgnoreCase(m.status)) {
            results = new JsonArray();
            for (State.Participant p : ps.stream().sorted(Comparator.comparing((State.Participant p) -> p.rank == null ? Integer.MAX_VALUE : p.rank)
                    .thenComparingInt(p -> p.slotNumber)).toList()) {
                results.add(obj("slot", p.slotNumber, "in_game_name", p.inGameName, "rank", p.rank, "kills", p.kills,
                        "per_kill_prize", m.perKillPrize, "total_winnings", p.prize));
            }
        }
        return obj("match_id", m.id, "category_id", m.categoryId, "category_name", c == null ? null : c.categoryName,
                "game_title", m.gameTitle, "match_title", m.title, "map_name", m.mapName, "match_type", m.matchType,
                "reward_type", m.rewardType, "entry_fee", m.entryFee, "prize_pool", m.prizePool, "per_kill_prize", m.perKillPrize,
                "max_slots", m.maxSlots, "booked_slots", ps.size(), "spots_left", Math.max(0, m.maxSlots - ps.size()),
                "platform", m.platform, "schedule_time", time(m.scheduleTime), "status", m.status, "banner_url", m.bannerUrl,
                "rules", m.rules != null && !m.rules.isBlank() ? m.rules : c == null ? null : c.defaultRules,
                "prize_description", m.prizeDescription, "special_note", m.specialNote, "special_notice", m.specialNotice,
                "results", results, "is_joined", joined, "is_full", ps.size() >= m.maxSlots, "requires_access_code", hasCode(m),
                "room", joined ? room(m) : null);
    }

    private Reply feed(HttpExchange ex, Map<String, String> q) {
        State.User u = auth(ex, false);
        String status = q.get("status");
        Long category;
        try {
            category = q.get("category_id") == null ? null : Long.valueOf(q.get("category_id"));
        } catch (NumberFormatException e) {
            throw new ApiError(422, "VALIDATION_ERROR", "category_id must be a number.");
        }
        List<State.Match> list = state.matches.values().stream()
                .filter(m -> status == null || status.isBlank() || m.status.equalsIgnoreCase(status.trim()))
                .filter(m -> category == null || category.equals(m.categoryId))
                .sorted(Comparator.comparing((State.Match m) -> m.scheduleTime)).toList();
        int page = param(q, "page", 1, Integer.MAX_VALUE), limit = param(q, "limit", 40, 200);
        return ok("Matches.", obj("pagination", pagination(list.size(), page, limit),
                "matches", page(list, page, limit).stream().map(m -> match(m, u)).toList()));
    }

    private Reply seats(HttpExchange ex, Map<String, String> q) {
        State.User u = auth(ex, false);
        Long id;
        try {
            id = Long.valueOf(q.get("match_id"));
        } catch (NumberFormatException e) {
            id = null;
        }
        State.Match m = match(id);
        int perTeam = State.slotsPerTeam(m.matchType), teams = m.maxSlots / perTeam, confirmed = 0, locked = 0;
        JsonArray rows = new JsonArray();
        for (int t = 1; t <= teams; t++) {
            JsonArray slots = new JsonArray();
            for (int i = 0; i < perTeam; i++) {
                String label = String.valueOf((char) ('A' + i));
                State.Participant p = seatOwner(m.id, t, label);
                State.SeatLock l = state.seatLocks.get(lockKey(m.id, t, label));
                int remaining = l == null ? 0 : (int) Math.max(1, (l.expiresAt.toEpochMilli() - state.now().toEpochMilli() + 999) / 1000);
                String status = "AVAILABLE";
                if (p != null) {
                    status = "CONFIRMED";
                    confirmed++;
                    remaining = 0;
                } else if (l != null) {
                    locked++;
                    if (u == null || l.userId != u.id) status = "LOCKED";
                }
                boolean mine = u != null && (p != null ? p.userId == u.id : l != null && l.userId == u.id);
                slots.add(obj("slot_label", label, "status", status, "in_game_name", p == null ? null : p.inGameName,
                        "is_my_seat", mine, "remaining_lock_seconds", remaining));
            }
            rows.add(obj("team_no", t, "team_title", "Team " + t, "slots", slots));
        }
        return ok("Seats.", obj("match_id", m.id, "match_type", m.matchType, "total_teams", teams, "slots_per_team", perTeam,
                "total_confirmed", confirmed, "total_locked", locked, "spots_available", Math.max(0, m.maxSlots - confirmed - locked),
                "teams", rows));
    }

    private void checkAccessCode(State.User u, State.Match m, String code) {
        String key = "code:" + u.id + ":" + m.id;
        int wait = state.retryAfter(key, state.accessCodeMaxFails, state.accessCodeWindowSeconds);
        if (wait > 0) {
            throw new ApiError(429, "ACCESS_CODE_RATE_LIMITED", "Too many wrong codes. Try again in " + wait + " seconds.", "retry_after", wait);
        }
        if (code == null || code.isBlank()) throw new ApiError(403, "ACCESS_CODE_REQUIRED", "This is a private match. Enter its access code.");
        if (!code.trim().equals(m.accessCode)) {
            state.recordFailure(key);
            throw new ApiError(403, "INVALID_ACCESS_CODE", "Invalid access code.");
        }
    }

    private Reply verifyAccessCode(HttpExchange ex, JsonObject b) {
        State.User u = auth(ex, true);
        State.Match m = match(lng(b, "match_id"));
        if (!hasCode(m)) return ok("This match needs no access code.", obj("valid", true, "required", false, "match_id", m.id));
        checkAccessCode(u, m, str(b, "access_code"));
        return ok("Access code verified.", obj("valid", true, "required", true, "match_id", m.id));
    }

    private Reply lockSeat(HttpExchange ex, JsonObject b) {
        State.User u = auth(ex, true);
        State.Match m = match(lng(b, "match_id"));
        requireJoinable(m);
        Long teamNo = lng(b, "team_no");
        String label = upper(str(b, "slot_label"));
        int perTeam = State.slotsPerTeam(m.matchType);
        if (teamNo == null || teamNo < 1 || teamNo > m.maxSlots / perTeam || label == null || label.length() != 1
                || label.charAt(0) < 'A' || label.charAt(0) >= 'A' + perTeam) {
            throw new ApiError(422, "VALIDATION_ERROR", "There is no such seat in this match.");
        }
        int team = teamNo.intValue();
        if (seatOwner(m.id, team, label) != null) throw new ApiError(409, "SEAT_UNAVAILABLE", "Seat T" + team + "-" + label + " is already booked.");
        State.SeatLock l = state.seatLocks.get(lockKey(m.id, team, label));
        if (l != null && l.userId != u.id) {
            throw new ApiError(409, "SEAT_UNAVAILABLE", "Seat T" + team + "-" + label + " is being booked by another player.");
        }
        if (l == null) {
            if (state.seatLocks.values().stream().filter(x -> x.matchId == m.id && x.userId == u.id).count() >= perTeam) {
                throw new ApiError(409, "LOCK_LIMIT", "You can hold at most " + perTeam + " seat(s) in this match.");
            }
            l = new State.SeatLock();
            l.matchId = m.id;
            l.teamNo = team;
            l.slotLabel = label;
            l.userId = u.id;
            state.seatLocks.put(lockKey(m.id, team, label), l);
        }
        l.expiresAt = state.now().plusSeconds(state.lockTtlSeconds);
        return ok("Seat locked.", obj("match_id", m.id, "team_no", team, "slot_label", label,
                "lock_expires_at", iso(l.expiresAt), "remaining_seconds", state.lockTtlSeconds));
    }

    private Reply releaseSeat(HttpExchange ex, JsonObject b) {
        State.User u = auth(ex, true);
        Long id = lng(b, "match_id"), team = lng(b, "team_no");
        String key = lockKey(id == null ? 0 : id, team == null ? 0 : team.intValue(), upper(str(b, "slot_label")));
        State.SeatLock l = state.seatLocks.get(key);
        if (l != null && l.userId == u.id) state.seatLocks.remove(key);
        return ok("Seat released.", null);
    }

    private Reply join(HttpExchange ex, long id, JsonObject b) {
        State.User u = auth(ex, true);
        State.Match m = match(id);
        Long bodyId = lng(b, "match_id");
        if (bodyId != null && bodyId != id) throw new ApiError(422, "VALIDATION_ERROR", "match_id does not name this match.");
        requireJoinable(m);
        if (joined(m, u)) throw new ApiError(409, "ALREADY_JOINED", "You have already joined this match.");
        if (hasCode(m)) checkAccessCode(u, m, str(b, "access_code"));

        int perTeam = State.slotsPerTeam(m.matchType), teams = m.maxSlots / perTeam;
        JsonElement arr = b.has("team_members") && b.get("team_members").isJsonArray() ? b.get("team_members") : b.get("teammates");
        List<String[]> seats = new ArrayList<>();
        if (arr != null && arr.isJsonArray()) {
            for (JsonElement e : arr.getAsJsonArray()) {
                JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                seats.add(new String[]{upper(str(o, "slot_label")), trim(str(o, "in_game_name")), Objects.toString(trim(str(o, "in_game_id")), "")});
            }
        } else {
            seats.add(new String[]{upper(str(b, "slot_label")), trim(str(b, "in_game_name")), Objects.toString(trim(str(b, "in_game_id")), "")});
        }
        Long teamNo = lng(b, "team_no");
        String err = null;
        if (teamNo == null || teamNo < 1 || teamNo > teams) {
            err = "Pick a team between 1 and " + teams + ".";
        } else if (seats.isEmpty() || seats.size() > perTeam) {
            err = "Pick 1 to " + perTeam + " seat(s) in one team.";
        } else if (seats.stream().map(s -> s[0]).distinct().count() != seats.size()) {
            err = "Each seat can be picked only once.";
        } else {
            for (String[] s : seats) {
                if (s[0] == null || s[0].length() != 1 || s[0].charAt(0) < 'A' || s[0].charAt(0) >= 'A' + perTeam) {
                    err = "Seat " + s[0] + " does not exist in this match.";
                } else if (s[1] == null || s[1].isEmpty()) {
                    err = "Enter the in-game name for seat " + s[0] + ".";
                }
            }
        }
        if (err != null) throw new ApiError(422, "VALIDATION_ERROR", err);
        int team = teamNo.intValue();
        if (seatsOf(m.id).size() + seats.size() > m.maxSlots) throw new ApiError(409, "MATCH_FULL", "This match is full.");
        for (String[] s : seats) {
            State.SeatLock l = state.seatLocks.get(lockKey(m.id, team, s[0]));
            if (seatOwner(m.id, team, s[0]) != null || (l != null && l.userId != u.id)) {
                throw new ApiError(409, "SEAT_UNAVAILABLE", "Seat T" + team + "-" + s[0] + " was just taken. Please pick another seat.");
            }
        }
        double fee = State.round(m.entryFee * seats.size());
        if (!state.canAfford(u, fee)) {
            throw new ApiError(402, "INSUFFICIENT_BALANCE", "Insufficient balance: this entry costs " + fee + ".");
        }
        String label = upper(str(b, "slot_label"));
        String leader = seats.stream().anyMatch(s -> s[0].equals(label)) ? label : seats.get(0)[0];
        state.book(m, u, team, seats, leader);
        return ok("Successfully joined the match.", obj("updated_balances", wallet(u), "closing_balance", u.total()));
    }

    private Reply roomDetails(HttpExchange ex, long id) {
        State.User u = auth(ex, true);
        State.Match m = match(id);
        if (!joined(m, u)) throw new ApiError(403, "NOT_JOINED", "Join this match to unlock the room details.");
        JsonObject room = room(m);
        return ok("Room details.", obj("room_id", room.get("room_id"), "room_password", room.get("room_password"),
                "is_published", m.roomPublished, "room_status", m.roomPublished ? "PUBLISHED" : "PENDING",
                "message", room.get("message"), "room", room));
    }

    private Reply participants(HttpExchange ex, long id) {
        State.User u = auth(ex, false);
        State.Match m = match(id);
        List<JsonObject> out = seatsOf(m.id).stream()
                .sorted(Comparator.comparingInt((State.Participant p) -> p.teamNo).thenComparing(p -> p.slotLabel))
                .map(p -> {
                    State.User owner = state.users.get(p.userId);
                    return obj("participant_id", p.id, "user_id", p.userId, "username", owner == null ? null : owner.username,
                            "in_game_name", p.inGameName, "in_game_id", p.inGameId, "team_no", p.teamNo, "slot_label", p.slotLabel,
                            "slot_number", p.slotNumber, "kills", p.kills, "elimination_rank", p.rank, "prize_amount", p.prize,
                            "is_primary", p.primary, "primary_user_id", p.primaryUserId, "primary_in_game_name", p.primaryInGameName,
                            "is_me", u != null && p.userId == u.id);
                }).toList();
        return ok("Participants.", out);
    }

    // ---- user ----

    private static JsonObject user(State.User u) {
        return obj("user_id", u.id, "username", u.username, "email", u.email, "phone", u.phone,
                "in_game_name", u.inGameName, "in_game_id", u.inGameId, "ref_code", u.refCode);
    }

    private static JsonObject wallet(State.User u) {
        return obj("deposit_balance", u.deposit, "winnings_balance", u.winnings, "bonus_balance", u.bonus, "total_balance", u.total());
    }

    private Reply referrals(HttpExchange ex) {
        State.User u = auth(ex, true);
        State.User referrer = u.referredBy == null ? null : state.users.get(u.referredBy);
        List<JsonObject> referred = state.users.values().stream().filter(x -> Objects.equals(x.referredBy, u.id))
                .sorted(Comparator.comparing((State.User x) -> x.createdAt).reversed())
                .map(x -> obj("user_id", x.id, "username", x.username, "joined_at", time(x.createdAt))).toList();
        return ok("Referrals.", obj("ref_code", u.refCode, "code_used", u.codeUsed,
                "referrer_username", referrer == null ? null : referrer.username, "referred_users", referred));
    }

    private Reply updateFcm(HttpExchange ex, JsonObject b) {
        State.User u = auth(ex, true);
        String token = trim(str(b, "new_fcm_token"));
        if (token == null || token.isEmpty()) throw new ApiError(422, "VALIDATION_ERROR", "new_fcm_token is required.");
        u.fcmToken = token;
        return ok("FCM token updated.", null);
    }

    private Reply matchHistory(HttpExchange ex, Map<String, String> q) {
        State.User u = auth(ex, true);
        String status = q.get("status") == null ? "" : q.get("status").trim();
        Map<Long, List<State.Participant>> mine = new LinkedHashMap<>();
        state.participants.stream().filter(p -> p.userId == u.id)
                .forEach(p -> mine.computeIfAbsent(p.matchId, k -> new ArrayList<>()).add(p));
        Predicate<State.Match> filter = status.isEmpty() ? m -> true
                : status.equalsIgnoreCase("live") ? m -> !finished(m)
                : status.equalsIgnoreCase("completed") ? BackendServer::finished
                : m -> m.status.equalsIgnoreCase(status);
        Comparator<State.Match> bySchedule = Comparator.comparing((State.Match m) -> m.scheduleTime);
        List<State.Match> list = mine.keySet().stream().map(state.matches::get).filter(Objects::nonNull).filter(filter)
                .sorted(status.equalsIgnoreCase("live") ? bySchedule : bySchedule.reversed()).toList();
        int page = param(q, "page", 1, Integer.MAX_VALUE), limit = param(q, "limit", 20, 200);
        JsonArray rows = new JsonArray();
        for (State.Match m : page(list, page, limit)) {
            State.Category c = state.categories.stream().filter(x -> Objects.equals(x.categoryId, m.categoryId)).findFirst().orElse(null);
            for (State.Participant p : mine.get(m.id).stream().sorted(Comparator.comparingInt(p -> p.slotNumber)).toList()) {
                rows.add(obj("match_id", m.id, "match_title", m.title == null || m.title.isBlank() ? m.matchType.toUpperCase() : m.title,
                        "map_name", m.mapName, "match_type", m.matchType, "schedule_time", time(m.scheduleTime), "match_status", m.status,
                        "team_no", p.teamNo, "slot_label", p.slotLabel, "slot_number", p.slotNumber, "kills", p.kills, "rank", p.rank,
                        "winnings_amount", p.prize, "per_kill_prize", m.perKillPrize, "room_available", m.roomPublished,
                        "room_id", m.roomPublished ? m.roomId : null, "room_password", m.roomPublished ? m.roomPassword : null,
                        "special_note", m.specialNote, "special_notice", m.specialNotice, "entry_fee", m.entryFee,
                        "category_name", c == null ? null : c.categoryName, "joined_at", time(p.joinedAt)));
            }
        }
        return ok("Match history.", obj("matches", rows, "pagination", pagination(list.size(), page, limit)));
    }

    private Reply changePassword(HttpExchange ex, JsonObject b) {
        State.User u = auth(ex, true);
        String current = str(b, "current_password"), next = str(b, "new_password"), confirm = str(b, "confirm_password");
        if (!u.checkPassword(current)) throw new ApiError(401, "WRONG_PASSWORD", "Your current password is incorrect.");
        String err = next == null || next.length() < 8 ? "The new password must have at least 8 characters."
                : next.getBytes(StandardCharsets.UTF_8).length > 72 ? "The new password is too long."
                : !next.equals(confirm) ? "The new passwords do not match."
                : next.equals(current) ? "The new password must differ from the current one." : null;
        if (err != null) throw new ApiError(422, "VALIDATION_ERROR", err);
        u.setPassword(next);
        return ok("Password changed.", null);
    }

    private Reply updateProfile(HttpExchange ex, JsonObject b) {
        State.User u = auth(ex, true);
        String name = trim(str(b, "in_game_name")), uid = trim(str(b, "in_game_id"));
        String err = name == null || name.length() < 3 || name.length() > 25 ? "The in-game name must have 3-25 characters."
                : uid == null || !uid.matches("[0-9]{5,15}") ? "The in-game ID must have 5-15 digits." : null;
        // The profile screen shows a message only from a 200 reply with success false.
        if (err != null) return json(200, envelope(false, err, null, 200, obj("code", "VALIDATION_ERROR")));
        u.inGameName = name;
        u.inGameId = uid;
        return ok("Profile updated.", obj("user", user(u)));
    }

    // ---- wallet ----

    private static JsonObject txn(State.Txn t) {
        return obj("transaction_id", t.id, "order_id", t.orderId, "transaction_type", t.type, "source_wallet", t.sourceWallet,
                "amount", t.amount, "closing_balance", t.closingBalance, "payment_method", t.paymentMethod, "status", t.status,
                "admin_remark", t.adminRemark, "created_at", time(t.createdAt));
    }

    private Reply transactions(HttpExchange ex, Map<String, String> q) {
        State.User u = auth(ex, true);
        List<State.Txn> list = state.transactions.stream().filter(t -> t.userId == u.id)
                .sorted(Comparator.comparing((State.Txn t) -> t.createdAt).thenComparingLong(t -> t.id).reversed()).toList();
        int page = param(q, "page", 1, Integer.MAX_VALUE), limit = param(q, "limit", 20, 200);
        return ok("Transactions.", obj("current_balances", wallet(u),
                "transactions", page(list, page, limit).stream().map(BackendServer::txn).toList(),
                "pagination", pagination(list.size(), page, limit)));
    }

    private Reply createOrder(HttpExchange ex, JsonObject b) {
        State.User u = auth(ex, true);
        State.Rules r = state.config.rules;
        Double amount = dbl(b, "amount");
        if (amount == null || !(amount > 0) || amount.isInfinite()) throw new ApiError(422, "VALIDATION_ERROR", "Enter a valid amount.");
        double value = State.round(amount);
        if (r.minDepositLimit > 0 && value < r.minDepositLimit) throw new ApiError(422, "LIMIT_EXCEEDED", "The minimum deposit is " + r.minDepositLimit + ".");
        if (r.maxDepositLimit > 0 && value > r.maxDepositLimit) throw new ApiError(422, "LIMIT_EXCEEDED", "The maximum deposit is " + r.maxDepositLimit + ".");
        State.DepositOrder o = new State.DepositOrder();
        o.orderId = String.format("DEP-%s-%06d", DAY.format(state.now()), state.next("deposit"));
        o.userId = u.id;
        o.amount = value;
        o.createdAt = state.now();
        o.txnId = state.addTxn(u, o.orderId, "DEPOSIT", "deposit", value, "PENDING", o.paymentMethod, null, null).id;
        state.depositOrders.put(o.orderId, o);
        State.Gateway g = state.config.payment.gateway;
        return ok("Order created.", obj("order_id", o.orderId, "amount", value,
                "gateway", obj("name", g.name, "title", "Test Checkout", "environment", g.environment),
                "customer", obj("user_id", u.id, "username", u.username, "phone", u.phone, "email", u.email),
                "payment_url", "http://" + host(ex) + "/pay/" + o.orderId));
    }

    private Reply depositStatus(HttpExchange ex, Map<String, String> q) {
        State.User u = auth(ex, true);
        State.DepositOrder o = state.depositOrders.get(q.get("order_id"));
        if (o == null || o.userId != u.id) throw new ApiError(404, "NOT_FOUND", "Order not found.");
        String status = o.status == null ? "PENDING" : o.status.trim().toUpperCase();
        State.Txn t = state.transactions.stream().filter(x -> x.id == o.txnId).findFirst().orElse(null);
        if (PAID.contains(status) && !o.credited) {
            o.credited = true;
            u.deposit = State.round(u.deposit + o.amount);
            if (t == null) t = state.addTxn(u, o.orderId, "DEPOSIT", "deposit", o.amount, "SUCCESS", o.paymentMethod, null, null);
            t.status = "SUCCESS";
            t.closingBalance = u.total();
            if ("FIRST_DEPOSIT".equalsIgnoreCase(state.config.rules.refTiming)) state.payReferral(u);
        } else if (FAILED.contains(status) && !o.credited && t != null) {
            t.status = status;
        }
        return ok("Order status.", obj("order_id", o.orderId, "amount", o.amount, "status", status,
                "payment_method", o.paymentMethod, "admin_remark", o.adminRemark));
    }

    private Reply withdraw(HttpExchange ex, JsonObject b) {
        State.User u = auth(ex, true);
        State.Rules r = state.config.rules;
        if (!r.withdrawalEnabled) throw new ApiError(403, "WITHDRAWAL_DISABLED", "Withdrawals are paused right now.");
        Double amount = dbl(b, "amount");
        String upi = trim(str(b, "upi_id"));
        if (amount == null || !(amount > 0) || amount.isInfinite()) throw new ApiError(422, "VALIDATION_ERROR", "Enter a valid amount.");
        double value = State.round(amount);
        if (r.minWithdrawalLimit > 0 && value < r.minWithdrawalLimit) throw new ApiError(422, "LIMIT_EXCEEDED", "The minimum withdrawal is " + r.minWithdrawalLimit + ".");
        if (r.maxWithdrawalLimit > 0 && value > r.maxWithdrawalLimit) throw new ApiError(422, "LIMIT_EXCEEDED", "The maximum withdrawal is " + r.maxWithdrawalLimit + ".");
        if (value > u.winnings) throw new ApiError(422, "INSUFFICIENT_BALANCE", "Only winnings can be withdrawn; you have " + u.winnings + ".");
        if (upi == null || !upi.matches("[a-zA-Z0-9.\\-_]{2,64}@[a-zA-Z]{2,32}")) throw new ApiError(422, "VALIDATION_ERROR", "Enter a valid UPI ID (name@bank).");
        Instant today = LocalDate.ofInstant(state.now(), ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant();
        long todays = state.withdrawals.stream().filter(w -> w.userId == u.id && !w.createdAt.isBefore(today)).count();
        if (r.dailyWithdrawalLimit > 0 && todays >= r.dailyWithdrawalLimit) {
            throw new ApiError(422, "LIMIT_EXCEEDED", "You can request " + r.dailyWithdrawalLimit + " withdrawal(s) a day.");
        }
        u.winnings = State.round(u.winnings - value);
        State.Withdrawal w = new State.Withdrawal();
        w.orderId = String.format("WD-%06d", state.next("withdrawal"));
        w.userId = u.id;
        w.amount = value;
        w.upiId = upi;
        w.createdAt = state.now();
        w.txnId = state.addTxn(u, w.orderId, "WITHDRAWAL", "winnings", value, "PENDING", "UPI", "UPI: " + upi, u.total()).id;
        state.withdrawals.add(w);
        return ok("Withdrawal requested.", obj("order_id", w.orderId, "amount", value, "payout_upi_id", upi,
                "status", w.status, "wallet", wallet(u)));
    }

    // ---- leaderboard ----

    private Reply leaderboard(HttpExchange ex, Map<String, String> q) {
        State.User u = auth(ex, false);
        String type = q.get("type") == null ? "legends" : q.get("type").trim().toLowerCase();
        if (!type.equals("monthly") && !type.equals("daily")) type = "legends";
        LocalDate day = LocalDate.ofInstant(state.now(), ZoneOffset.UTC);
        Instant from = type.equals("daily") ? day.atStartOfDay(ZoneOffset.UTC).toInstant()
                : type.equals("monthly") ? day.withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC).toInstant() : Instant.MIN;
        Map<Long, double[]> winnings = new HashMap<>();
        Map<Long, Set<Long>> played = new HashMap<>(), won = new HashMap<>();
        for (State.Participant p : state.participants) {
            State.Match m = state.matches.get(p.matchId);
            if (m == null || !"COMPLETED".equalsIgnoreCase(m.status) || m.scheduleTime.isBefore(from)) continue;
            winnings.computeIfAbsent(p.userId, k -> new double[1])[0] += p.prize;
            played.computeIfAbsent(p.userId, k -> new HashSet<>()).add(m.id);
            if (p.rank != null && p.rank == 1) won.computeIfAbsent(p.userId, k -> new HashSet<>()).add(m.id);
        }
        List<Long> order = new ArrayList<>(winnings.keySet());
        order.sort(Comparator.comparingDouble((Long id) -> -winnings.get(id)[0])
                .thenComparingInt(id -> -won.getOrDefault(id, Set.of()).size()).thenComparingLong(id -> id));
        List<JsonObject> entries = new ArrayList<>();
        JsonObject mine = null;
        for (int i = 0; i < order.size(); i++) {
            long id = order.get(i);
            State.User x = state.users.get(id);
            JsonObject e = obj("rank", i + 1, "user_id", id, "username", x == null ? null : x.username,
                    "in_game_name", x == null ? null : x.inGameName, "total_winnings", State.round(winnings.get(id)[0]),
                    "matches_won", won.getOrDefault(id, Set.of()).size(), "matches_played", played.get(id).size());
            entries.add(e);
            if (u != null && id == u.id) mine = e;
        }
        int limit = param(q, "limit", 50, 500);
        return ok("Leaderboard.", obj("timeframe", type, "my_rank", mine, "leaderboard", entries.subList(0, Math.min(limit, entries.size()))));
    }
}
