// Stands in for the data store of the app's backend server: the in-memory state that BackendServer
// reads and changes (config, users and wallets, tokens, matches, seats, transactions, orders), with
// the seed data it starts from. Fields are public so that tests and runs can change them; reset()
// restores the seed.
//
// Seeded accounts (password "Passw0rd!" for all):
//   player_one  (user 1, player1@example.com, 9876500001): deposit 255, winnings 120, bonus 15 (total 390);
//               joined matches 5 (live, room published), 6 (completed, rank 1) and 8 (room pending).
//   ace_hunter, night_owl, storm_rider, viper_x (users 2-5): other players.
//   banned_user (user 6, BANNED), suspended_user (user 7, SUSPENDED for 2 days).
// Seeded matches: 1 open SOLO, 2 open SQUAD, 3 private DUO (access code "SECRET42"), 4 full SOLO,
//   5 LIVE, 6 COMPLETED today, 7 free SOLO, 8 upcoming DUO joined by player_one, 9 COMPLETED 40 days ago.
package stubs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
    public static final String SEED_PASSWORD = "Passw0rd!";

    // Server-side switches and limits (the app's config is in `config`).
    public Config config;
    public boolean signupEnabled;
    public int lockTtlSeconds, accessCodeMaxFails, accessCodeWindowSeconds, loginMaxFails, loginWindowSeconds,
            registerMaxPerHour;
    public String supportEmail, supportWhatsapp, supportPageTitle;
    public Clock clock;

    public Map<Long, User> users;
    public Map<String, Long> tokens;
    public List<Category> categories;
    public List<Banner> banners;
    public List<Announcement> announcements;
    public List<SupportChannel> supportChannels;
    public Map<Long, Match> matches;
    public List<Participant> participants;
    public List<Txn> transactions;
    public Map<String, DepositOrder> depositOrders;
    public List<Withdrawal> withdrawals;
    public Map<String, SeatLock> seatLocks;
    public Map<String, List<Instant>> failures;
    private Map<String, Long> seqs;
    private final SecureRandom random = new SecureRandom();

    public State() { reset(); }

    // ---- entities ----

    public static final class User {
        public long id;
        public String username, email, phone, passwordHash, inGameName, inGameId, refCode, codeUsed, deviceId, fcmToken;
        public Long referredBy;
        public boolean referralPaid;
        public String status = "ACTIVE"; // ACTIVE | BANNED | SUSPENDED
        public String blockTitle, blockReason;
        public Instant suspendExpiry, createdAt;
        public double deposit, winnings, bonus;

        public void setPassword(String password) { passwordHash = hash(password); }
        public boolean checkPassword(String password) { return password != null && hash(password).equals(passwordHash); }
        public double total() { return round(deposit + winnings + bonus); }
    }

    public static final class Match {
        public long id;
        public Long categoryId;
        public String gameTitle = "Free Fire", title, mapName, matchType, rewardType = "PER_KILL_AND_RANK", platform = "MOBILE";
        public double entryFee, prizePool, perKillPrize;
        public int maxSlots;
        public Instant scheduleTime;
        public String status; // UPCOMING | OPEN | LIVE | COMPLETED | CANCELLED
        public String bannerUrl, rules, prizeDescription, specialNote, specialNotice;
        public String accessCode, roomId, roomPassword;
        public boolean roomPublished;
        public Map<Integer, Double> rankPrizes = new HashMap<>();
    }

    public static final class Participant {
        public long id, matchId, userId, primaryUserId;
        public int teamNo, slotNumber, kills;
        public String slotLabel, inGameName, inGameId, primaryInGameName;
        public boolean primary;
        public Integer rank;
        public double prize;
        public Instant joinedAt;
    }

    public static final class Txn {
        public long id, userId;
        public String orderId, type, sourceWallet, paymentMethod, status, adminRemark;
        public double amount;
        public Double closingBalance;
        public Instant createdAt;
    }

    /** A deposit order. Only test code sets `status` to a paid value (SUCCESS, PAID, COMPLETED, CREDITED). */
    public static final class DepositOrder {
        public String orderId, status = "PENDING", paymentMethod = "UPI", adminRemark;
        public long userId, txnId;
        public double amount;
        public boolean credited;
        public Instant createdAt;
    }

    public static final class Withdrawal {
        public String orderId, upiId, status = "PENDING";
        public long userId, txnId;
        public double amount;
        public Instant createdAt;
    }

    public static final class SeatLock {
        public long matchId, userId;
        public int teamNo;
        public String slotLabel;
        public Instant expiresAt;
    }

    // Sent as they are (Gson, snake_case names); transient fields stay on the server.
    public static final class Category {
        public long categoryId;
        public String categoryName, categorySlug, defaultRules;
        public int displayOrder;
        public transient boolean active = true;
    }

    public static final class Banner {
        public long bannerId;
        public String title, imageUrl, linkType, linkTarget, actionType, actionTarget;
        public int displayOrder;
        public transient boolean active = true;
    }

    public static final class Announcement {
        public long announcementId;
        public String title, message, actionType = "NONE", actionUrl, actionLabel, createdAt;
        public boolean isPopup;
        public transient boolean active = true;
    }

    public static final class SupportChannel {
        public long channelId;
        public String platformKey, buttonLabel, targetUrl, badge;
        public int displayOrder, isActive = 1;
    }

    // ---- config (app/config; `support` is built from supportChannels) ----

    public static final class Config {
        public String language = "en", currencySymbol = "₹";
        public Branding branding = new Branding();
        public Rules rules = new Rules();
        public SystemCfg system = new SystemCfg();
        public SocialLinks socialLinks = new SocialLinks();
        public Payment payment = new Payment();
        public Landing landing = new Landing();
        public AppUpdate appUpdate = new AppUpdate();
        public DeveloperLink developerLink = new DeveloperLink();
        public boolean developerLinkEnabled;
        public String developerLinkUrl;
    }

    public static final class Branding {
        public String appName = "RageArena", appLogoUrl = "/media/logo.png", appBannerUrl = "/media/home-banner.png";
        public Theme theme = new Theme();
    }

    public static final class Theme {
        public String primaryColor = "#2F69FF", secondaryColor = "#0F172A", accentColor = "#10B981";
    }

    public static final class Rules {
        public double minDepositLimit = 10, maxDepositLimit = 10000, minWithdrawalLimit = 50, maxWithdrawalLimit = 5000;
        public int dailyWithdrawalLimit = 3;
        public boolean withdrawalEnabled = true;
        public int maxBonusUsePercentage = 10;
        public double welcomeBonusAmount = 10;
        public String depositMode = "GATEWAY";
        public double referralReward = 5, refNewUserReward = 5;
        public String refTiming = "SIGNUP"; // SIGNUP | FIRST_DEPOSIT
    }

    /** A required update: updateEnabled with updateVersion above "2.1.0", or minSupportedVersion above 103, or forceUpdate. */
    public static final class SystemCfg {
        public boolean maintenanceMode;
        public String maintenanceTitle, maintenanceMessage;
        public int minSupportedVersion = 1;
        public boolean forceUpdate, updateEnabled;
        public String updateTitle, updateDescription, updateVersion, apkUrl;
    }

    public static final class SocialLinks {
        public String whatsapp = "https://wa.me/919800000001", telegram, youtube = "https://www.youtube.com/@ragearena",
                instagram = "https://www.instagram.com/ragearena", email = "support@ragearena.example";
    }

    public static final class Payment {
        public String depositMode = "GATEWAY";
        public Manual manual = new Manual();
        public Gateway gateway = new Gateway();
    }

    public static final class Manual {
        public boolean enabled;
        public String upiId, qrUrl, name;
    }

    public static final class Gateway {
        public boolean enabled = true;
        public String name = "LOCALPAY", environment = "TEST", currencyPoint = "INR";
        public boolean autoCredit = true;
    }

    public static final class Landing {
        public String tickerText = "Daily scrims every evening", heroBadge = "Season 2", heroTitle = "Play. Win.",
                heroHighlight = "Every day", heroDescription = "Join solo, duo and squad matches.";
        public List<Map<String, Object>> faq = new ArrayList<>(List.of(
                Map.of("question", "How do I join?", "answer", "Pick a match, choose your seats and pay the entry fee.")));
        public List<Map<String, Object>> reviews = new ArrayList<>(List.of(
                Map.of("name", "Ravi", "rating", 4.5, "comment", "Smooth matches.")));
    }

    public static final class AppUpdate {
        public boolean enabled;
        public String title, description, updateVersion, versionTag, apkUrl;
        public int apkVersionCode = 103;
        public String apkVersionName = "2.1.0";
        public int minSupportedVersion = 1;
        public boolean forceUpdate;
    }

    public static final class DeveloperLink {
        public boolean enabled;
        public String url;
    }

    // ---- helpers ----

    public Instant now() { return clock.instant(); }

    public long next(String kind) { return seqs.merge(kind, 1L, Long::sum); }

    public static double round(double v) { return Math.round(v * 100.0) / 100.0; }

    public static String hash(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new opaque token for the user, as login hands out; tests may use it for an Authorization header. */
    public String issueToken(long userId) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        tokens.put(token, userId);
        return token;
    }

    public String randomCode(String prefix) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < 3; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    public User userByRefCode(String code) {
        return users.values().stream().filter(u -> u.refCode != null && u.refCode.equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    /** Seconds to wait before another attempt under `key`, or 0 when fewer than `max` failures lie in the window. */
    public int retryAfter(String key, int max, int windowSeconds) {
        List<Instant> list = failures.getOrDefault(key, new ArrayList<>());
        Instant from = now().minusSeconds(windowSeconds);
        list.removeIf(t -> !t.isAfter(from));
        if (list.size() < max) return 0;
        return (int) Math.max(1, Duration.between(now(), list.get(0).plusSeconds(windowSeconds)).toSeconds() + 1);
    }

    public void recordFailure(String key) { failures.computeIfAbsent(key, k -> new ArrayList<>()).add(now()); }

    public Txn addTxn(User u, String orderId, String type, String source, double amount, String status,
                      String method, String remark, Double closing) {
        Txn t = new Txn();
        t.id = next("txn");
        t.userId = u.id;
        t.orderId = orderId.replace("{id}", String.valueOf(t.id));
        t.type = type;
        t.sourceWallet = source;
        t.amount = round(amount);
        t.status = status;
        t.paymentMethod = method;
        t.adminRemark = remark;
        t.closingBalance = closing;
        t.createdAt = now();
        transactions.add(t);
        return t;
    }

    /** Credits a bonus (BONUS transaction) to the user's bonus balance. */
    public void creditBonus(User u, double amount, String prefix, String remark) {
        if (amount <= 0) return;
        u.bonus = round(u.bonus + amount);
        addTxn(u, prefix + "-{id}", "BONUS", "bonus", amount, "SUCCESS", "INTERNAL", remark, u.total());
    }

    /** Pays the referral rewards of a referred user once: the new user and the referrer. */
    public void payReferral(User u) {
        if (u.referredBy == null || u.referralPaid) return;
        u.referralPaid = true;
        creditBonus(u, config.rules.refNewUserReward, "RFR", "Referral reward for joining with " + u.codeUsed);
        User referrer = users.get(u.referredBy);
        if (referrer != null) creditBonus(referrer, config.rules.referralReward, "RFR", "Referral reward for inviting " + u.username);
    }

    public boolean canAfford(User u, double fee) {
        double bonusUse = Math.min(u.bonus, round(fee * config.rules.maxBonusUsePercentage / 100.0));
        return bonusUse + u.deposit + u.winnings + 0.005 >= fee;
    }

    /** Books seats for the user: one participant per seat, the fee (entry fee x seats) taken bonus first
     *  (up to the bonus cap), then deposit, then winnings, with a MATCH_JOIN transaction. Seats are
     *  {slot_label, in_game_name, in_game_id}; the leader's seat is `leaderLabel`. */
    public Txn book(Match m, User u, int teamNo, List<String[]> seats, String leaderLabel) {
        int perTeam = slotsPerTeam(m.matchType);
        String leaderName = seats.stream().filter(s -> s[0].equals(leaderLabel)).map(s -> s[1]).findFirst().orElse(seats.get(0)[1]);
        for (String[] s : seats) {
            Participant p = new Participant();
            p.id = next("participant");
            p.matchId = m.id;
            p.userId = u.id;
            p.teamNo = teamNo;
            p.slotLabel = s[0];
            p.slotNumber = (teamNo - 1) * perTeam + (s[0].charAt(0) - 'A') + 1;
            p.inGameName = s[1];
            p.inGameId = s[2];
            p.primary = s[0].equals(leaderLabel);
            p.primaryUserId = u.id;
            p.primaryInGameName = leaderName;
            p.joinedAt = now();
            participants.add(p);
        }
        seatLocks.values().removeIf(l -> l.matchId == m.id && l.userId == u.id);
        double fee = round(m.entryFee * seats.size());
        if (fee <= 0) return null;
        double fromBonus = Math.min(u.bonus, round(fee * config.rules.maxBonusUsePercentage / 100.0));
        double fromDeposit = Math.min(u.deposit, round(fee - fromBonus));
        double fromWinnings = round(fee - fromBonus - fromDeposit);
        u.bonus = round(u.bonus - fromBonus);
        u.deposit = round(u.deposit - fromDeposit);
        u.winnings = round(u.winnings - fromWinnings);
        List<String> source = new ArrayList<>();
        if (fromBonus > 0) source.add("bonus");
        if (fromDeposit > 0) source.add("deposit");
        if (fromWinnings > 0) source.add("winnings");
        return addTxn(u, "JOIN-" + m.id + "-{id}", "MATCH_JOIN", String.join(",", source), fee, "SUCCESS", "WALLET",
                "Match #" + m.id + " entry (" + seats.size() + " seat" + (seats.size() == 1 ? "" : "s") + ")", u.total());
    }

    /** Operator action: the results of the match's participants (kills, rank) are in; pays each seat
     *  kills x per-kill prize + the rank prize into winnings (MATCH_PRIZE) and sets the match COMPLETED. */
    public void completeMatch(long matchId) {
        Match m = matches.get(matchId);
        for (Participant p : participants) {
            if (p.matchId != matchId) continue;
            p.prize = round(p.kills * m.perKillPrize + (p.rank == null ? 0 : m.rankPrizes.getOrDefault(p.rank, 0.0)));
            User u = users.get(p.userId);
            if (p.prize > 0 && u != null) {
                u.winnings = round(u.winnings + p.prize);
                addTxn(u, "PRZ-" + m.id + "-{id}", "MATCH_PRIZE", "winnings", p.prize, "SUCCESS", "WALLET",
                        "Match #" + m.id + " winnings (slot " + p.slotNumber + ")", u.total());
            }
        }
        m.status = "COMPLETED";
    }

    /** Seats per team as the app reads them from match_type. */
    public static int slotsPerTeam(String matchType) {
        String t = matchType == null ? "" : matchType.toUpperCase();
        if (t.contains("5V5") || t.equals("5")) return 5;
        if (t.contains("4V4") || t.contains("SQUAD")) return 4;
        if (t.contains("3V3") || t.equals("3")) return 3;
        if (t.contains("2V2") || t.contains("DUO")) return 2;
        return 1;
    }

    // ---- seed ----

    /** Restores the seed state (tests call it between tests). */
    public void reset() {
        clock = Clock.systemUTC();
        config = new Config();
        signupEnabled = true;
        lockTtlSeconds = 120;
        accessCodeMaxFails = 5;
        accessCodeWindowSeconds = 600;
        loginMaxFails = 5;
        loginWindowSeconds = 900;
        registerMaxPerHour = 20;
        supportEmail = "support@ragearena.example";
        supportWhatsapp = "+91 98000 00001";
        supportPageTitle = "Help & Support";
        users = new LinkedHashMap<>();
        tokens = new HashMap<>();
        categories = new ArrayList<>();
        banners = new ArrayList<>();
        announcements = new ArrayList<>();
        supportChannels = new ArrayList<>();
        matches = new LinkedHashMap<>();
        participants = new ArrayList<>();
        transactions = new ArrayList<>();
        depositOrders = new LinkedHashMap<>();
        withdrawals = new ArrayList<>();
        seatLocks = new HashMap<>();
        failures = new HashMap<>();
        seqs = new HashMap<>();
        seed();
    }

    private void seed() {
        Instant now = now();
        Instant today = LocalDate.now(clock.withZone(ZoneOffset.UTC)).atStartOfDay(ZoneOffset.UTC).toInstant();

        category(1, "Battle Royale", "battle-royale", "Standard Free Fire battle royale rules. No emulators, no teaming.");
        category(2, "Scrims", "scrims", "Practice scrims. Fair play rules apply.");

        banner(1, "Weekend Cup", "/media/banner-weekend.png", "IN_APP", "2");
        banner(2, "Refer and earn", "/media/banner-refer.png", "REFERRAL", null);

        announcement(1, "Season 2 is live", "New maps and bigger prize pools all week.", true, now.minus(1, ChronoUnit.DAYS));
        announcement(2, "Withdrawals", "Withdrawals are processed within 24 hours.", false, now.minus(3, ChronoUnit.DAYS));

        channel(1, "WHATSAPP", "Chat on WhatsApp", "https://wa.me/919800000001", 1, 1, "CUSTOMER_SUPPORT");
        channel(2, "TELEGRAM", "Join Telegram", "https://t.me/ragearena", 2, 1, null);
        channel(3, "EMAIL", "Email us", "mailto:support@ragearena.example", 3, 1, "OFFICIAL");
        channel(4, "YOUTUBE", "YouTube", "https://www.youtube.com/@ragearena", 4, 0, null);

        User p1 = user("player_one", "player1@example.com", "9876500001", "PlayerOne", "5123456789", "PLAYER1X", now.minus(10, ChronoUnit.DAYS));
        User ace = user("ace_hunter", "ace@example.com", "9876500002", "AceHunter", "5123456790", "ACEHUNTR", now.minus(20, ChronoUnit.DAYS));
        User owl = user("night_owl", "owl@example.com", "9876500003", "NightOwl", "5123456791", "NIGHTOWL", now.minus(20, ChronoUnit.DAYS));
        User storm = user("storm_rider", "storm@example.com", "9876500004", "StormRider", "5123456792", "STORMRDR", now.minus(20, ChronoUnit.DAYS));
        User viper = user("viper_x", "viper@example.com", "9876500005", "ViperX", "5123456793", "VIPERXXX", now.minus(20, ChronoUnit.DAYS));
        User banned = user("banned_user", "banned@example.com", "9876500006", "Banned", "5123456794", "BANNEDUS", now.minus(30, ChronoUnit.DAYS));
        banned.status = "BANNED";
        banned.blockTitle = "Account Banned";
        banned.blockReason = "Banned for using a modified game client.";
        User susp = user("suspended_user", "suspended@example.com", "9876500007", "Suspended", "5123456795", "SUSPENDD", now.minus(30, ChronoUnit.DAYS));
        susp.status = "SUSPENDED";
        susp.blockTitle = "Account Suspended";
        susp.blockReason = "Suspended for leaving matches early.";
        susp.suspendExpiry = now.plus(2, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
        owl.referredBy = ace.id;
        owl.codeUsed = ace.refCode;
        owl.referralPaid = true;
        for (User u : List.of(ace, owl, storm, viper)) {
            u.deposit = 500;
            addTxn(u, "DEP-SEED-{id}", "DEPOSIT", "deposit", 500, "SUCCESS", "UPI", null, u.total());
        }

        // player_one's history: welcome bonus, a deposit, matches, a promo bonus.
        creditBonus(p1, 10, "BON", "Welcome bonus");
        p1.deposit = 300;
        addTxn(p1, "DEP-SEED-{id}", "DEPOSIT", "deposit", 300, "SUCCESS", "UPI", null, p1.total());

        Match m1 = match(1, 1L, "Solo Showdown", "Bermuda", "SOLO", 10, 400, 5, 48, now.plus(3, ChronoUnit.HOURS), "UPCOMING");
        m1.rankPrizes.putAll(Map.of(1, 150.0, 2, 80.0, 3, 40.0));
        m1.prizeDescription = "Rank 1: 150, Rank 2: 80, Rank 3: 40, plus 5 per kill.";
        book(m1, ace, 1, seat("A", ace), "A");
        book(m1, owl, 2, seat("A", owl), "A");

        Match m2 = match(2, 1L, "Squad Clash", "Purgatory", "SQUAD", 20, 1200, 4, 48, now.plus(5, ChronoUnit.HOURS), "UPCOMING");
        m2.rankPrizes.putAll(Map.of(1, 600.0, 2, 300.0));
        m2.rules = "Squads of four. Team leader books for the whole team.";
        book(m2, storm, 1, List.of(seat("A", storm).get(0), new String[]{"B", "StormMate", "5123400001"}), "A");

        Match m3 = match(3, 2L, "Private Scrim", "Kalahari", "DUO", 15, 300, 3, 24, now.plus(6, ChronoUnit.HOURS), "UPCOMING");
        m3.accessCode = "SECRET42";
        m3.rankPrizes.put(1, 150.0);

        Match m4 = match(4, 1L, "Full House", "Bermuda", "SOLO", 5, 20, 1, 4, now.plus(2, ChronoUnit.HOURS), "UPCOMING");
        int t = 1;
        for (User u : List.of(ace, owl, storm, viper)) book(m4, u, t++, seat("A", u), "A");

        Match m5 = match(5, 1L, "Live Arena", "Alpine", "SOLO", 30, 600, 6, 48, now.minus(15, ChronoUnit.MINUTES), "LIVE");
        m5.rankPrizes.put(1, 250.0);
        book(m5, p1, 3, seat("A", p1), "A");
        book(m5, viper, 4, seat("A", viper), "A");
        m5.roomId = "7788991";
        m5.roomPassword = "ff2024";
        m5.roomPublished = true;

        Match m6 = match(6, 1L, "Sunday Cup", "Bermuda", "SOLO", 20, 300, 5, 48, today, "UPCOMING");
        m6.rankPrizes.putAll(Map.of(1, 80.0, 2, 50.0, 3, 30.0));
        m6.specialNote = "Results verified by the referees.";
        book(m6, p1, 1, seat("A", p1), "A");
        book(m6, ace, 2, seat("A", ace), "A");
        book(m6, owl, 3, seat("A", owl), "A");
        book(m6, storm, 4, seat("A", storm), "A");
        result(6, p1.id, 8, 1);
        result(6, ace.id, 5, 2);
        result(6, owl.id, 2, 3);
        result(6, storm.id, 0, 4);
        completeMatch(6);

        match(7, 2L, "Free Practice", "Nexterra", "SOLO", 0, 0, 0, 48, now.plus(8, ChronoUnit.HOURS), "UPCOMING");

        Match m8 = match(8, 1L, "Evening Duo", "Purgatory", "DUO", 0, 200, 2, 48, now.plus(4, ChronoUnit.HOURS), "UPCOMING");
        book(m8, p1, 1, List.of(seat("A", p1).get(0), new String[]{"B", "PlayerTwo", "5123400002"}), "A");

        Match m9 = match(9, 1L, "Season Opener", "Kalahari", "SOLO", 10, 200, 4, 48, now.minus(40, ChronoUnit.DAYS), "UPCOMING");
        m9.rankPrizes.put(1, 100.0);
        book(m9, viper, 1, seat("A", viper), "A");
        book(m9, ace, 2, seat("A", ace), "A");
        result(9, viper.id, 6, 1);
        result(9, ace.id, 3, 2);
        completeMatch(9);

        creditBonus(p1, 10, "BON", "Promo bonus");
    }

    private void category(long id, String name, String slug, String rules) {
        Category c = new Category();
        c.categoryId = id;
        c.categoryName = name;
        c.categorySlug = slug;
        c.defaultRules = rules;
        c.displayOrder = (int) id;
        categories.add(c);
    }

    private void banner(long id, String title, String image, String linkType, String target) {
        Banner b = new Banner();
        b.bannerId = id;
        b.title = title;
        b.imageUrl = image;
        b.linkType = linkType;
        b.linkTarget = target;
        b.displayOrder = (int) id;
        banners.add(b);
    }

    private void announcement(long id, String title, String message, boolean popup, Instant at) {
        Announcement a = new Announcement();
        a.announcementId = id;
        a.title = title;
        a.message = message;
        a.isPopup = popup;
        a.createdAt = BackendServer.time(at);
        announcements.add(a);
    }

    private void channel(long id, String key, String label, String url, int order, int active, String badge) {
        SupportChannel c = new SupportChannel();
        c.channelId = id;
        c.platformKey = key;
        c.buttonLabel = label;
        c.targetUrl = url;
        c.displayOrder = order;
        c.isActive = active;
        c.badge = badge;
        supportChannels.add(c);
    }

    private User user(String username, String email, String phone, String ign, String igid, String refCode, Instant createdAt) {
        User u = new User();
        u.id = next("user");
        u.username = username;
        u.email = email;
        u.phone = phone;
        u.setPassword(SEED_PASSWORD);
        u.inGameName = ign;
        u.inGameId = igid;
        u.refCode = refCode;
        u.createdAt = createdAt;
        users.put(u.id, u);
        return u;
    }

    private Match match(long id, Long categoryId, String title, String map, String type, double fee, double pool,
                        double perKill, int maxSlots, Instant at, String status) {
        Match m = new Match();
        m.id = id;
        m.categoryId = categoryId;
        m.title = title;
        m.mapName = map;
        m.matchType = type;
        m.entryFee = fee;
        m.prizePool = pool;
        m.perKillPrize = perKill;
        m.maxSlots = maxSlots;
        m.scheduleTime = at.truncatedTo(ChronoUnit.SECONDS);
        m.status = status;
        m.bannerUrl = "/media/match-" + id + ".png";
        matches.put(id, m);
        return m;
    }

    private static List<String[]> seat(String label, User u) {
        return List.<String[]>of(new String[]{label, u.inGameName, u.inGameId});
    }

    private void result(long matchId, long userId, int kills, int rank) {
        for (Participant p : participants) {
            if (p.matchId == matchId && p.userId == userId) {
                p.kills = kills;
                p.rank = rank;
            }
        }
    }
}
