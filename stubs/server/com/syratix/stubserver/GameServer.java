/*
 * Stand-in for the game's server (a game's server is not rebuilt): a plain HTTP server on the
 * loopback address that answers the app's ajax commands from the small in-memory GameState, with
 * the envelopes the app's readers parse. Payments cannot be verified here, so they answer unpaid
 * unless a test calls setPaymentsSucceed(true).
 */
package com.syratix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syratix.stubserver.GameState.Challenge;
import com.syratix.stubserver.GameState.Game;
import com.syratix.stubserver.GameState.Play;
import com.syratix.stubserver.GameState.User;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.regex.Pattern;

public class GameServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String NOT_LOGGED_IN = "userNotLoggedIn", EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final GameState st = new GameState();
    private final Map<String, BiFunction<User, JsonObject, Object>> open = new HashMap<>(), authed = new HashMap<>();
    private HttpServer http;
    private boolean paymentsSucceed;
    private String latestAppVersion = "1.22.0.0";
    // Per request (requests are handled one at a time).
    private Map<String, byte[]> files = new HashMap<>();
    private String setCookie;
    private User cookieUser;

    public GameServer() {
        open.put("userLogin", (u, p) -> login(p));
        open.put("userSignUpZip_v1_14_0", (u, p) -> signUp(p));
        open.put("userInfoDuplicateCheck", (u, p) -> duplicateCheck(p));
        open.put("passwordReset", (u, p) -> passwordReset(p));
        open.put("getLatestAppVersion", (u, p) -> ok(m("android_version", latestAppVersion)));
        open.put("contactSupport", (u, p) -> contactSupport(p));
        open.put("sendFreePlayToken", (u, p) -> freePlayToken());
        open.put("updateProfilePicture", (u, p) -> profilePicture(p));
        open.put("getTopThreeFunders", (u, p) -> funders());
        open.put("getTimedJackpotProgressPayoutParams_V1_17_0", (u, p) -> payoutParams());
        authed.put("playerGameInfo_V1_22_0", (u, p) -> ok(profile(u)));
        authed.put("setUserDevice_v1_22_0", (u, p) -> {
            u.devices.put(s(p, "device_id"), s(p, "reg_id"));
            return ok(null);
        });
        authed.put("removeUserDevice_v1_22_0", (u, p) -> {
            u.devices.clear();
            u.tokens.remove(s(p, "user_token"));
            return ok(null);
        });
        authed.put("updateOwnProfileInfoZip_v1_22_0", this::updateProfile);
        authed.put("newGameMax_v1_22_0", this::newGame);
        authed.put("getQuestionStatement", this::questionStatement);
        authed.put("answerQuestion", this::answerQuestion);
        authed.put("gameOverJackpot", this::gameOver);
        authed.put("endBadGamePlay", (u, p) -> {
            Game g = st.activeGame(u, 0);
            if (g != null) g.abandoned = true;
            return ok(null);
        });
        authed.put("getUserChallenge", (u, p) -> ok(pendingChallenges(u)));
        authed.put("checkRuleUpdate", (u, p) -> st.ruleUpdateId != 0 && u.ruleAccepted != st.ruleUpdateId
                ? r(false, "userYetToAcceptRuleUpdate", rule()) : ok(null));
        authed.put("getRuleUpdateSummary", (u, p) -> n(p, "rule_update_id", -1) == st.ruleUpdateId ? ok(rule()) : fail("invalid"));
        authed.put("acceptOrRejectRuleUpdate", (u, p) -> {
            if (n(p, "rule_update_id", -1) != st.ruleUpdateId) return fail("invalid");
            if (n(p, "is_accepted", 0) == 1) u.ruleAccepted = st.ruleUpdateId;
            else u.ruleDeclined = st.ruleUpdateId;
            return r(true, null, null); // its reader takes the message as a number
        });
        authed.put("acceptOrRejectChallengeMax", this::acceptChallenge);
        authed.put("checkUserCredit", (u, p) -> u.credit >= n(p, "credit_to_check", 0) ? ok(null) : fail("insufficientCredit"));
        authed.put("startChallengeGameMax", this::startChallenge);
        authed.put("getChallengeQuestionStatement", this::challengeStatement);
        authed.put("answerChallengeQuestion", this::answerChallenge);
        authed.put("challengeGameOver", (u, p) -> challengeOver(u, p, false));
        authed.put("endBadChallengeGame", (u, p) -> challengeOver(u, p, true));
        authed.put("getUserChallengeHistory", this::challengeHistory);
        authed.put("validateUserEmail", (u, p) -> {
            User o = st.byEmail(s(p, "challenged_email"));
            return account(u, o != null ? o : st.byPhone(s(p, "challenged_phone")));
        });
        authed.put("validateUserNumber", (u, p) -> account(u, st.users.get(n(p, "user_number", -1))));
        authed.put("getUserInviteCode", (u, p) -> ok(m("code", u.inviteCode, "invite_id", u.id)));
        authed.put("inviteUser", this::inviteUser);
        authed.put("IAFreport", (u, p) -> {
            List<Object> list = new ArrayList<>();
            for (User o : st.users.values())
                if (o.invitedBy == u.id) list.add(m("user_fullname", o.fullName(), "user_email", o.email));
            return ok(list);
        });
        authed.put("getLeaderBoard", (u, p) -> {
            List<Game> ranked = st.ranked(st.series());
            return ok(m("syratixID", st.seriesId, "topThree", entries(ranked, 3), "toptwentyfour", entries(ranked, 24)));
        });
        authed.put("getIndividualPastResults", this::pastResults);
        open.put("getGameLeaderboardCurrent", (u, p) -> ok(gameLeaderboard(st.series())));
        open.put("getGameLeaderboardPrevious", (u, p) -> ok(gameLeaderboard(st.series() - 1)));
        open.put("getQueueLeaderboardGreen_v1_16_0", (u, p) -> ok(queueLeaderboard(GameState.GREEN)));
        open.put("getQueueLeaderboardOrange_v1_16_0", (u, p) -> ok(queueLeaderboard(GameState.ORANGE)));
        authed.put("getQFReportByUser_V1_17_0", this::queueReport);
        // The client token is a random UUID, not one issued by Braintree's gateway as a real
        // Braintree client token is.
        authed.put("getBTClientToken", (u, p) -> ok(m("client_token", UUID.randomUUID().toString())));
        authed.put("isPurchaseLimitExceeded", (u, p) -> st.paidToday(u) + n(p, "amount", 0) <= st.dailyPurchaseLimit
                ? ok(null) : fail("purchaseLimitExceeded"));
        authed.put("buyCoinsBrainTree_v1_17_0", (u, p) -> pay(u, p, "Coins", 1));
        authed.put("makeDonationBrainTree_v1_12_3", (u, p) -> pay(u, p, "Donation", 2));
        open.put("getCrowdfundedData", (u, p) -> ok(List.of(List.of(loan(GameState.GREEN), loan(GameState.ORANGE)))));
        authed.put("getInvestmentLedger", this::ledger);
        authed.put("getQueuePointExchangeRecipient", (u, p) -> r(true, "success", m("user_fullname", loan(GameState.ORANGE).get("full_name"),
                "avatarURL", "", "amountPromised", st.orangeGoal, "amountPaid", orangePaid())));
        authed.put("getQueuePointExchangeSettings", (u, p) -> r(true, "success", m("opt_in", u.qpeOptIn, "is_limit", u.qpeIsLimit,
                "limit_max", String.valueOf(u.qpeLimitMax), "possible_dollars", (double) u.queuePoints(0) / st.qpePointsPerDollar)));
        authed.put("updateQueuePointExchangeSettings", (u, p) -> {
            u.qpeOptIn = n(p, "opt_in", u.qpeOptIn);
            u.qpeIsLimit = n(p, "is_limit", u.qpeIsLimit);
            u.qpeLimitMax = n(p, "limit_max", u.qpeLimitMax);
            return r(true, "success", null);
        });
        authed.put("getMessages", (u, p) -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < u.messages.size(); i++) {
                String[] msg = u.messages.get(i);
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("message_id", i + 1);
                card.put("message_title", msg[0]);
                card.put("message_body", msg[1]);
                list.add(card);
            }
            return ok(list);
        });
        authed.put("getInHouseAdvertisement_V1_10_0", (u, p) -> {
            GameState.Advert a = st.advertFor(u);
            return r(true, "success", a == null ? m("display_advertisement", false) : m("display_advertisement", true, "advertisement", advert(a)));
        });
        authed.put("viewedInHouseAdvertisement_V1_10_0", (u, p) -> r(true, "success",
                m("advertisement_tracking_detail_id", st.view(u, "inhouse", n(p, "advertisement_id", 0)).id)));
        authed.put("clickedInHouseAdvertisementOffer", (u, p) -> {
            st.click(u, n(p, "advertisement_tracking_detail_id", 0));
            return ok(null);
        });
        authed.put("getSplashAdvert", (u, p) -> {
            GameState.Splash sp = st.splashFor(u);
            return ok(m("splash_id", sp.id(), "image_url", getBaseUrl() + "img/splash" + sp.id() + ".png", "splash_header_text", sp.header(),
                    "splash_body_text", sp.body(), "splash_advert_url", sp.link().equals("COIN") ? "COIN" : getBaseUrl() + sp.link(),
                    "splash_button_text", sp.button()));
        });
        authed.put("viewedSplashAdvertisement", (u, p) -> r(true, "success", m("splash_tracking_detail_id", st.view(u, "splash", n(p, "splash_id", 0)).id)));
        authed.put("clickedSplashAdvertisementOffer", (u, p) -> {
            st.click(u, n(p, "splash_tracking_detail_id", 0));
            return ok(null);
        });
        authed.put("generateSpinnerValues_v1_21_0", this::spinner);
        authed.put("claimReward_V_1_10_0", (u, p) -> {
            GameState.Reward rw = st.rewards.get(s(p, "reward_token"));
            if (rw == null || rw.userId() != u.id) return fail("invalid");
            st.rewards.remove(s(p, "reward_token"));
            st.claims.add(new GameState.Claim(u.id, rw.type(), rw.amount(), rw.coins(), rw.sponsorId(), LocalDate.now()));
            if (rw.coins()) u.credit += rw.amount();
            else u.queueEntries.add(new GameState.QueueEntry("Spinner reward", GameState.now(), GameState.ORANGE, rw.amount()));
            return ok(null);
        });
        authed.put("listSponsorRewards", (u, p) -> {
            List<Object> list = new ArrayList<>();
            for (GameState.Sponsor sp : st.sponsors)
                list.add(m("sponsor_name", sp.name(), "expire_date", sp.expires().toString(), "spin_total", sp.spinTotal(), "spin_count", st.spinsUsed(u, sp)));
            return ok(list);
        });
    }

    // ---- lifecycle and what tests may read or set ----

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void setPaymentsSucceed(boolean succeed) {
        paymentsSucceed = succeed;
    }

    public synchronized void setLatestAppVersion(String version) {
        latestAppVersion = version;
    }

    /** Puts a new rule update in force: every user who signed up before it is asked to accept it. */
    public synchronized int publishRuleUpdate(String version, String summary) {
        st.ruleVersion = version;
        st.ruleSummary = summary;
        return ++st.ruleUpdateId;
    }

    /** Creates a user directly, as a sign-up without an invite code would. */
    public synchronized User createUser(String fullName, String email, String nickname, String phone, String password) {
        String[] names = fullName.trim().split(" ", 2);
        return st.addUser(names[0], names.length > 1 ? names[1] : "", email, nickname, phone, password);
    }

    public synchronized User findUserByEmail(String email) {
        return st.byEmail(email);
    }

    public synchronized void addMessage(User u, String title, String body) {
        u.messages.add(new String[]{title, body});
    }

    public synchronized List<GameState.Contact> getContactMessages() {
        return new ArrayList<>(st.contacts);
    }

    public synchronized List<GameState.Invite> getInvites() {
        return new ArrayList<>(st.invites);
    }

    public synchronized List<Challenge> getChallenges() {
        return new ArrayList<>(st.challenges);
    }

    /** A challenge sent as startChallengeGameMax sends one (the stake leaves the challenger). */
    public synchronized Challenge challenge(User from, User to, int stake) {
        from.credit -= stake;
        return st.newChallenge(from, to, stake, -1);
    }

    public synchronized List<Game> getGames() {
        return new ArrayList<>(st.games);
    }

    public synchronized List<GameState.Claim> getClaims() {
        return new ArrayList<>(st.claims);
    }

    public synchronized List<GameState.AdView> getAdViews() {
        return new ArrayList<>(st.adViews);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        setCookie = null;
        files = new HashMap<>();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/avatars/")) {
                User u = st.users.get(n(path.replaceAll("\\D", ""), -1));
                out = u == null || u.avatar == null ? new byte[0] : u.avatar;
                status = out.length == 0 ? 404 : 200;
                type = "image/jpeg";
            } else {
                JsonObject p = new JsonObject(), q = new JsonObject();
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ct.startsWith("multipart/form-data")) {
                    multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), p);
                } else {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    if (text.startsWith("{")) {
                        JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                        p = o.has("json") && o.get("json").isJsonObject() ? o.getAsJsonObject("json") : o;
                    } else {
                        form(text, p);
                    }
                }
                form(ex.getRequestURI().getRawQuery(), q);
                String cmd = (q.has("ajax_command") ? s(q, "ajax_command") : s(p, "ajax_command")).trim();
                String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
                cookieUser = st.byToken(cookie.replaceAll(".*sid=([0-9a-f]*).*", "$1"));
                out = GSON.toJson(dispatch(cmd, p)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            status = 500;
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) ex.getResponseHeaders().set("Set-Cookie", setCookie);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(String cmd, JsonObject p) {
        BiFunction<User, JsonObject, Object> h = open.get(cmd);
        if (h != null) return h.apply(null, p);
        h = authed.get(cmd);
        if (h == null) return fail("unknownError");
        User u = st.users.get(n(p, "user_id", -1));
        if (u == null || !u.tokens.contains(s(p, "user_token"))) {
            // getUserChallenge's readers need json.new_challenges and json.challenge_noti_count even then.
            return r(false, NOT_LOGGED_IN, cmd.equals("getUserChallenge") ? pendingChallenges(null) : null);
        }
        return h.apply(u, p);
    }

    /** Form fields; a formData field holds JSON text whose fields are added too. */
    private static void form(String text, JsonObject p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.addProperty(k, v);
            if (k.equals("formData") && v.trim().startsWith("{"))
                JsonParser.parseString(v).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        }
    }

    private void multipart(byte[] body, String boundary, JsonObject p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name, bytes);
            else p.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> r(boolean response, String message, Object json) {
        return m("response", response, "message", message, "json", json);
    }

    static Map<String, Object> ok(Object json) {
        return r(true, "ok", json);
    }

    static Map<String, Object> fail(String message) {
        return r(false, message, null);
    }

    static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject p, String k, int def) {
        return n(s(p, k), def);
    }

    static int n(String text, int def) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** First non-blank of several keys. */
    private static String any(JsonObject p, String... keys) {
        for (String k : keys) if (!s(p, k).trim().isEmpty()) return s(p, k).trim();
        return "";
    }

    /** True when the app's dotted version (given) is below the latest one. */
    private static boolean older(String app, String latest) {
        String[] a = app.split("\\."), b = latest.split("\\.");
        for (int i = 0; !app.isEmpty() && i < b.length; i++) {
            int d = n(i < a.length ? a[i] : "0", 0) - n(b[i], 0);
            if (d != 0) return d < 0;
        }
        return false;
    }

    private static String gameData(Play play) {
        return GSON.toJson(m("statement", play.current().statement()));
    }

    private static Map<String, Object> answer(Play play) {
        return m("correct", play.lastCorrect, "correctNarrative", play.current().narrative(), "score", play.score,
                "strikes", play.strikes, "correctAnswers", play.correctAnswers, "tilt", 0);
    }

    private Map<String, Object> rule() {
        return m("rule_update_id", st.ruleUpdateId, "rule_version", st.ruleVersion, "rule_summary", st.ruleSummary, "accepted_status", 0);
    }

    // ---- login, sign-up, profile ----

    private Map<String, Object> session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        setCookie = "sid=" + token + "; Path=/";
        return m("user_id", u.id, "user_token", token);
    }

    private Object login(JsonObject p) {
        User u = st.byEmail(s(p, "accountEmailAddress"));
        if (u == null || !u.password.equals(s(p, "accountPassword"))) return fail("invalidUserDetails");
        return ok(session(u));
    }

    private Object signUp(JsonObject p) {
        String email = s(p, "emailAddress").trim(), nick = s(p, "nickname").trim(), phone = s(p, "phone").trim();
        String password = s(p, "password"), code = s(p, "inviteCode").trim();
        if (!email.matches(EMAIL) || nick.isEmpty() || password.isEmpty() || !password.equals(s(p, "retypePassword")))
            return fail("invalidUserDetails");
        List<List<String>> errors = new ArrayList<>();
        if (st.byEmail(email) != null) errors.add(List.of("emailAddress", "duplicate"));
        if (st.byNickname(nick) != null) errors.add(List.of("nickname", "duplicate"));
        if (!phone.matches("\\d{10}")) errors.add(List.of("phone", "invalid"));
        else if (st.byPhone(phone) != null) errors.add(List.of("phone", "duplicate"));
        if (!errors.isEmpty()) return r(false, "validationError", errors);
        User inviter = code.isEmpty() ? null : st.find(o -> o.inviteCode.equalsIgnoreCase(code));
        if (!code.isEmpty() && inviter == null) return fail("invalidCode");
        User u = st.addUser(s(p, "firstName").trim(), s(p, "lastName").trim(), email, nick, phone, password);
        u.zip = s(p, "zip");
        u.topicFreeQueueStarting = n(p, "subscribeTopicFreeQueueStarting", 0);
        u.newsletter = n(p, "newsletter", 0);
        u.invitedBy = inviter == null ? 0 : inviter.id;
        return ok(session(u));
    }

    private Object duplicateCheck(JsonObject p) {
        String type = s(p, "dataType"), v = s(p, "value").trim();
        if (type.equals("phone") && !v.matches("\\d{10}")) return fail("invalid");
        User other = type.equals("emailAddress") ? st.byEmail(v) : type.equals("phone") ? st.byPhone(v)
                : type.equals("nickname") && !v.isEmpty() ? st.byNickname(v) : null;
        return other != null && other != cookieUser ? fail("duplicate") : ok(null);
    }

    private Object passwordReset(JsonObject p) {
        String email = s(p, "emailAddress").trim();
        if (email.isEmpty()) return fail("blankEmailField");
        if (!email.matches(EMAIL)) return fail("invalidEmailAddress");
        return st.byEmail(email) == null ? fail("emailDoesNotExist") : ok(null);
    }

    private Object contactSupport(JsonObject p) {
        if (!s(p, "cemail").trim().matches(EMAIL) || s(p, "cmessage").trim().isEmpty()) return fail("invalid");
        st.contacts.add(new GameState.Contact(s(p, "cname"), s(p, "cemail"), s(p, "csubject"), s(p, "cmessage"), GameState.now()));
        return ok(null);
    }

    private Object freePlayToken() {
        User u = cookieUser;
        if (u == null) return fail(NOT_LOGGED_IN);
        return u.phone == null || u.phone.isEmpty() ? fail("cellNumberNotSet") : ok(null);
    }

    /** The player's profile; switches and counters left out are 0 (ads and surveys off). */
    private Map<String, Object> profile(User u) {
        st.resetFreePlays(u);
        Map<String, Object> j = m("user_id", u.id, "user_nickname", u.nickname, "user_email", u.email,
                "user_fullname", u.fullName(), "user_phone", u.phone, "zip", u.zip, "fund_amount", String.valueOf(st.fundAmount),
                "q_factor_total", String.valueOf(u.queuePoints(0)), "syratix_free_play_counts", u.freePlaysUsed,
                "syratix_freeplay_total_count", u.freePlayTotal, "free_play_credit", st.freePlaysPerDay - u.freePlaysUsed,
                "syratix_id", st.series(), "credit", u.credit, "response", "true", "message", "ok",
                "topic_new_message", u.topicNewMessage, "topic_free_queue_starting", u.topicFreeQueueStarting,
                "avatarURL", u.avatarURL, "fund_coins_text", "Coins go to your wallet.",
                "fund_queue_text", "Donations go to the queue recipients.", "purple_queue_amount_text", "",
                "braintree_service_fee", st.serviceFee, "qpe_points_per_dollar", st.qpePointsPerDollar,
                "errorCode", "", "ErrorMessage", "", "isMandatory", "");
        long adsLeft = st.adsPerDay - st.claimsToday(u, c -> c.type() == 1), surveysLeft = st.surveysPerDay - st.claimsToday(u, c -> c.type() == 2 || c.type() == 3);
        j.putAll(m("adClicksLeft", adsLeft, "isAdClickAvailable", adsLeft > 0 ? 1 : 0, "surveyClicksLeft", surveysLeft,
                "isSurveyClickAvailable", surveysLeft > 0 ? 1 : 0, "surveys_on", 1, "skip_ads", u.skipAds, "freeplay_video_optional", 1,
                "sponsor_interstitial", 1, "sponsor_spins_per_ad", 3));
        for (String k : "coins_wallet direct_syratix qpe_exchange coins_queue direct_queue qpe_queue_green qpe_queue_orange qpe_syratix".split(" "))
            j.put("fund_" + k + "_percent", "coins_wallet direct_queue qpe_exchange".contains(k) ? "100" : "0");
        return j;
    }

    private Object updateProfile(User u, JsonObject p) {
        String pw = s(p, "password"), email = s(p, "emailAddress").trim(), phone = s(p, "phone").trim();
        if (!pw.isEmpty() && !pw.equals(s(p, "retypePassword"))) return fail("passwordDoNotMatch");
        User byEmail = st.byEmail(email), byPhone = st.byPhone(phone);
        if ((byEmail != null && byEmail != u) || (byPhone != null && byPhone != u)) return fail("duplicate");
        if (email.matches(EMAIL)) u.email = email;
        if (phone.matches("\\d{10}")) u.phone = phone;
        if (p.has("zip")) u.zip = s(p, "zip");
        if (!pw.isEmpty()) u.password = pw;
        u.topicFreeQueueStarting = n(p, "subscribeTopicFreeQueueStarting", u.topicFreeQueueStarting);
        u.topicNewMessage = n(p, "subscribeTopicNewMessage", u.topicNewMessage);
        return ok(null);
    }

    /** Multipart upload: the picture in fileElem (or the first file), the user by userid with email, or by the session. */
    private Object profilePicture(JsonObject p) {
        User u = st.users.get(n(p, "userid", n(p, "user_id", -1)));
        if (u == null || !(u.email.equalsIgnoreCase(s(p, "email").trim()) || u.tokens.contains(s(p, "user_token")))) u = cookieUser;
        if (u == null) return fail(NOT_LOGGED_IN);
        byte[] image = files.containsKey("fileElem") ? files.get("fileElem") : files.values().stream().findFirst().orElse(null);
        if (image == null || image.length == 0) return fail("invalid");
        u.avatar = image;
        u.avatarURL = getBaseUrl() + "avatars/" + u.id + ".jpg?v=" + (++u.avatarVersion);
        return ok(m("file_path", u.avatarURL, "message", "Profile picture updated"));
    }

    // ---- trivia games ----

    private Object newGame(User u, JsonObject p) {
        st.resetFreePlays(u);
        if (u.barred) return fail("notAuthorised");
        if (older(s(p, "appVersion"), latestAppVersion))
            return r(false, "versionUpdateRequired", m("ErrorMessage", "Please update the app to version " + latestAppVersion + " to play."));
        boolean free = s(p, "isFreePlay").matches("(?i)true|1") && u.freePlaysUsed < st.freePlaysPerDay;
        if (free) {
            u.freePlaysUsed++;
            u.freePlayTotal++;
        } else if (u.credit < st.gameCost) {
            return fail("insufficientCredit");
        } else {
            u.credit -= st.gameCost;
        }
        Game g = st.newGame(u, free);
        long played = st.games.stream().filter(o -> o.syratixId == g.syratixId).count();
        return ok(m("gameData", gameData(g), "syratix_id", g.syratixId, "fund_amount", st.fundAmount,
                "syratix_play_counts", played, "syratix_completed", "0", "SECONDS_REMAINING", st.secondsLeft(),
                "isFreePlay", free ? 1 : 0, "credit", u.credit,
                "syratix_started", m("date", st.seriesStart.format(GameState.TIME) + ".000000", "timezone_type", 3,
                        "timezone", ZoneId.systemDefault().getId()),
                "partners", partners(g), "challenge_id", -1, "user_status", 0, "errorCode", "", "ErrorMessage", "",
                "isMandatory", ""));
    }

    private Object questionStatement(User u, JsonObject p) {
        Game g = st.activeGame(u, n(p, "syratix_id", 0));
        if (g == null || g.strikes >= 3) return fail("gameRecordNotValid");
        return g.next() ? ok(m("gameData", gameData(g))) : fail("noMoreQuestions");
    }

    private Object answerQuestion(User u, JsonObject p) {
        Game g = st.activeGame(u, n(p, "syratix_id", 0));
        if (g == null || (g.strikes >= 3 && !g.answered)) return fail("gameRecordNotValid");
        if (g.answered) return ok(m("tilt", 1)); // a second answer to one question is not applied
        g.answer(n(p, "last_answer", 2));
        return ok(answer(g));
    }

    private Object gameOver(User u, JsonObject p) {
        Game g = st.activeGame(u, n(p, "syratix_id", 0));
        if (g == null) return fail("gameRecordNotValid");
        st.finish(g);
        List<Game> ranked = st.ranked(g.syratixId);
        return ok(m("syratixID", g.syratixId, "toptwentyfour", entries(ranked, 24),
                "thisScore", List.of(m("game_score", g.teamScore, "first_place", ranked.get(0).teamScore,
                        "second_place", ranked.size() > 1 ? ranked.get(1).teamScore : 0))));
    }

    /** The two team-mates' records; an empty seat has id 0 and no score. */
    private List<Object> partners(Game g) {
        List<Object> list = new ArrayList<>();
        for (Game o : g.partners) {
            User pu = o == null ? null : st.users.get(o.userId);
            list.add(m("game_record_id", o == null ? 0 : o.id, "game_score", o == null ? 0 : o.score, "user_id", o == null ? 0 : o.userId,
                    "user_nickname", pu == null ? "" : pu.nickname, "avatarURL", pu == null ? "" : pu.avatarURL));
        }
        return list;
    }

    private List<Object> entries(List<Game> ranked, int max) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Math.min(max, ranked.size()); i++) {
            Game g = ranked.get(i);
            User u = st.users.get(g.userId);
            StringBuilder names = new StringBuilder(u.nickname);
            for (Game o : g.partners) if (o != null) names.append(',').append(st.users.get(o.userId).nickname);
            list.add(m("game_score", g.teamScore, "nicknames", names.toString(), "rank_change", g.rankAtFinish - (i + 1),
                    "rank_number", i + 1, "avatarURL", u.avatarURL, "time_completed", g.completed, "partnersJSON", partners(g)));
        }
        return list;
    }

    private Object pastResults(User u, JsonObject p) {
        List<Object> list = new ArrayList<>();
        for (int i = st.games.size() - 1; i >= 0; i--) {
            Game g = st.games.get(i);
            if (g.userId != u.id || g.completed == null || g.abandoned) continue;
            list.add(m("game_score", g.score, "syratix_id", g.syratixId, "syratix_value", st.fundAmount,
                    "rank", st.ranked(g.syratixId).indexOf(g) + 1, "team_score", g.teamScore, "time_completed", g.completed,
                    "user_id", u.id, "user_nickname", u.nickname, "partners_json", partners(g)));
        }
        return ok(m("past_results", list));
    }

    private List<Object> gameLeaderboard(int syratixId) {
        List<Object> list = new ArrayList<>();
        for (Game g : st.ranked(syratixId)) {
            User u = st.users.get(g.userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("team_score", g.teamScore);
            row.put("user_nickname", u.nickname);
            row.put("avatarURL", u.avatarURL);
            for (int k = 0; k < 2; k++) {
                User o = g.partners[k] == null ? null : st.users.get(g.partners[k].userId);
                row.put("partner" + (k + 1) + "_user_nickname", o == null ? "" : o.nickname);
                row.put("partner" + (k + 1) + "_avatarURL", o == null ? "" : o.avatarURL);
            }
            list.add(row);
        }
        return list;
    }

    private List<User> queueOrder(int type) {
        List<User> list = new ArrayList<>();
        for (User u : st.users.values()) if (u.queuePoints(type) > 0) list.add(u);
        list.sort((a, b) -> Long.compare(b.queuePoints(type), a.queuePoints(type)));
        return list;
    }

    private List<Object> queueLeaderboard(int type) {
        List<Object> list = new ArrayList<>();
        for (User u : queueOrder(type))
            list.add(m("avatarURL", u.avatarURL, "queue_type", type, "q_factor_total", u.queuePoints(type),
                    "user_id", u.id, "user_nickname", u.nickname));
        return list;
    }

    private Object queueReport(User u, JsonObject p) {
        List<Object> rankings = new ArrayList<>(), entries = new ArrayList<>();
        for (int type : new int[]{GameState.GREEN, GameState.ORANGE}) {
            int position = queueOrder(type).indexOf(u) + 1;
            if (position > 0) rankings.add(m("q_id", type, "position", position, "queue_total", u.queuePoints(type), "queue_type", type));
        }
        for (int i = u.queueEntries.size() - 1; i >= 0; i--) {
            GameState.QueueEntry e = u.queueEntries.get(i);
            entries.add(m("factorTypeCode", e.label(), "createdOn", e.createdOn(), "factorType", e.type(), "points", e.points()));
        }
        return ok(m("total", u.queuePoints(0), "total_exchange", u.queuePoints(3), "total_no_comp", u.queuePoints(GameState.ORANGE),
                "rankings", rankings, "q_entries", entries));
    }

    // ---- challenges ----

    private Map<String, Object> pendingChallenges(User u) {
        st.expireChallenges();
        List<Object> list = new ArrayList<>();
        int invited = 0;
        if (u != null) {
            for (Challenge c : st.challenges) {
                if (c.challengedId != u.id || c.status != GameState.PENDING) continue;
                User from = st.users.get(c.challengerId);
                list.add(m("challenge_data", m("challenger_id", c.challengerId, "challenge_id", c.id, "credit", c.stake,
                        "time_remaining", st.timeRemaining(c)),
                        "user_info", m("user_id", from.id, "user_fullname", from.fullName(), "avatarURL", from.avatarURL)));
            }
            for (User o : st.users.values()) if (o.invitedBy == u.id) invited++;
        }
        return m("new_challenges", list, "challenge_noti_count", m("total_count", list.size() + invited,
                "challenge_count", list.size(), "invite_count", invited));
    }

    private Object acceptChallenge(User u, JsonObject p) {
        Challenge c = st.challenge(n(p, "challenge_id", -1));
        if (c == null || c.challengedId != u.id || c.status != GameState.PENDING) return fail("missingChallengeId");
        c.updated = LocalDateTime.now();
        if (n(p, "challenge_response", 0) != 2) {
            c.status = GameState.REJECTED;
            st.users.get(c.challengerId).credit += c.stake;
            return ok(null);
        }
        if (u.credit < c.stake) return fail("insufficientCredit");
        u.credit -= c.stake;
        c.status = GameState.ACCEPTED;
        c.challengedPlay = new Play(c.challengerPlay.questions);
        return ok(m("user_status", 0, "credit", u.credit, "gameData", gameData(c.challengedPlay), "challenge_id", c.id));
    }

    private Object startChallenge(User u, JsonObject p) {
        User o = st.users.get(n(p, "challenged_id", -1));
        int stake = n(p, "challenged_credit", 0);
        if (o == null || o == u) return fail("invalidUserDetails");
        if (stake <= 0) return fail("unableToCreateChallenge");
        if (u.credit < stake) return fail("insufficientCredit");
        u.credit -= stake;
        Challenge c = st.newChallenge(u, o, stake, n(p, "initiated_with", -1));
        return ok(m("challenge_id", c.id, "user_status", 0, "credit", u.credit, "gameData", gameData(c.challengerPlay),
                "errorCode", "", "ErrorMessage", "", "isMandatory", ""));
    }

    private Play openSide(User u, JsonObject p) {
        Challenge c = st.challenge(n(p, "challenge_id", -1));
        Play play = c == null ? null : c.side(u.id);
        return play == null || play.finished ? null : play;
    }

    private Object challengeStatement(User u, JsonObject p) {
        Play play = openSide(u, p);
        if (play == null || play.strikes >= 3) return fail("closeChallengeGameRecord");
        return play.next() ? ok(m("gameData", gameData(play))) : fail("noMoreQuestions");
    }

    private Object answerChallenge(User u, JsonObject p) {
        Play play = openSide(u, p);
        if (play == null || (play.strikes >= 3 && !play.answered)) return fail("closeChallengeGameRecord");
        play.answer(n(p, "last_answer", 2));
        return ok(answer(play));
    }

    /** Ends the caller's side (game over, or an interrupted game); settles once both sides are done. */
    private Object challengeOver(User u, JsonObject p, boolean interrupted) {
        Challenge c = st.challenge(n(p, "challenge_id", -1));
        Play mine = c == null ? null : c.side(u.id);
        if (mine == null) return interrupted ? ok(null) : fail("missingChallengeId");
        mine.finished = true;
        c.updated = LocalDateTime.now();
        st.settle(c);
        if (interrupted) return ok(null);
        User other = st.users.get(u.id == c.challengerId ? c.challengedId : c.challengerId);
        Play theirs = c.side(other.id);
        Map<String, Object> me = summary(u), them = summary(other);
        me.put("game_score", String.valueOf(mine.score));
        them.put("game_score", theirs == null ? 0 : theirs.score);
        return ok(m("credit", c.stake, "winner_flag", c.flag(u.id), "currentuser_info", me, "otheruser_info", them));
    }

    private static Map<String, Object> summary(User u) {
        return m("user_id", u.id, "user_fullname", u.fullName(), "user_nickname", u.nickname, "user_email", u.email,
                "avatarURL", u.avatarURL);
    }

    private Object challengeHistory(User u, JsonObject p) {
        st.expireChallenges();
        List<Object> list = new ArrayList<>();
        for (int i = st.challenges.size() - 1; i >= 0; i--) {
            Challenge c = st.challenges.get(i);
            if (c.challengerId != u.id && c.challengedId != u.id) continue;
            User o = st.users.get(u.id == c.challengerId ? c.challengedId : c.challengerId);
            Map<String, Object> info = summary(o);
            info.put("user_phone", o.phone);
            list.add(m("challenge_data", m("time_created", c.created.format(GameState.TIME), "credit", c.stake,
                    "challenger_id", c.challengerId, "winner_flag", c.flag(u.id), "challenged_id", c.challengedId,
                    "last_updated", c.updated.format(GameState.TIME), "time_remaining", st.timeRemaining(c),
                    "challenge_id", c.id, "has_challenged", u.id == c.challengerId ? 1 : 0), "user_info", info));
        }
        return ok(list);
    }

    private Object account(User me, User o) {
        if (o == null || o == me) return fail("invalidUserDetails");
        Map<String, Object> j = summary(o);
        j.put("user_phone", o.phone);
        return ok(j);
    }

    // ---- invites ----

    private Object inviteUser(User u, JsonObject p) {
        String email = any(p, "email", "emailAddress", "user_email", "invite_email", "challenged_email");
        String phone = any(p, "phone", "user_phone", "invite_phone", "challenged_phone");
        if (email.isEmpty() && phone.isEmpty()) return fail("invalidUserDetails");
        if (st.byEmail(email) != null) return fail("emailAddressAlreadyExists");
        if (st.byPhone(phone) != null) return fail("phoneNumberAlreadyExists");
        st.invites.add(new GameState.Invite(u.id, email, phone, GameState.now()));
        return ok(null);
    }

    // ---- coins, donations, funding ----

    /** Coins (1 coin a dollar) or a donation (2 coins a dollar); unpaid unless a test lets payments succeed. */
    private Object pay(User u, JsonObject p, String code, int coinsPerDollar) {
        // Nothing is charged: the nonce is only checked for being non-blank, and the dollars
        // credited come straight from the choice field once payments are switched on.
        int dollars = n(p, "choice", 0);
        if (!paymentsSucceed || s(p, "payment_method_nonce").isEmpty() || dollars <= 0)
            return r(false, "failed", m("error_message", "Your payment could not be verified."));
        u.credit += dollars * coinsPerDollar;
        u.payments.add(new GameState.Payment(GameState.now(), dollars, code));
        return ok(m("tokens_added", dollars * coinsPerDollar, "credit", u.credit));
    }

    private Object funders() {
        List<User> donors = new ArrayList<>();
        for (User u : st.users.values()) if (u.paid("Donation") > 0) donors.add(u);
        donors.sort((a, b) -> Double.compare(b.paid("Donation"), a.paid("Donation")));
        List<Object> list = new ArrayList<>();
        for (User u : donors.subList(0, Math.min(3, donors.size())))
            list.add(m("user_id", u.id, "email", u.email, "fullname", u.fullName(), "funded_amount", (int) u.paid("Donation"),
                    "nickname", u.nickname));
        return ok(m("funders", list));
    }

    private double orangePaid() {
        return Math.min(st.orangeGoal, st.totalPaid("Coins"));
    }

    /** The current recipient of a queue: donations fill the green one, coin sales the orange one. */
    private Map<String, Object> loan(int queue) {
        boolean green = queue == GameState.GREEN;
        double goal = green ? st.greenGoal : st.orangeGoal, paid = green ? Math.min(goal, st.totalPaid("Donation")) : orangePaid();
        return m("bio", "", "full_name", green ? "Green Queue Recipient" : "Orange Queue Recipient",
                "loan_amount", String.format("%,.0f", goal), "loan_paid", String.format("%.0f", paid), "loan_num", String.valueOf(queue),
                "image_url", getBaseUrl() + "img/loan" + queue + ".png", "per_cent", String.valueOf((int) (paid * 100 / goal)),
                "loan_status", paid >= goal ? "2" : "1", "home_town", "", "home_state", "", "paid_date", null,
                "payment_type", "Crowdfunded", "queue_type", queue);
    }

    private Object payoutParams() {
        int id = st.series();
        LocalDateTime start = st.seriesStart, end = start.plus(st.seriesLength);
        Map<String, Object> green = loan(GameState.GREEN), orange = loan(GameState.ORANGE);
        String jackpot = String.valueOf(st.fundAmount);
        DateTimeFormatter d = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        double paid = st.totalPaid("Donation") + st.totalPaid("Coins");
        long donors = st.users.values().stream().filter(u -> u.paid("Donation") > 0).count();
        return ok(m("payout_today", "0", "total_paid", String.format("%.0f", paid), "fund_raisers", String.valueOf(donors),
                "game_future_jackpot", jackpot, "game_future_start_date", end.format(d),
                "game_future_end_date", end.plus(st.seriesLength).format(d), "game_current_jackpot", jackpot,
                "game_current_start_date", start.format(d), "game_current_end_date", end.format(d),
                "game_current_milliseconds_left", String.valueOf(st.secondsLeft() * 1000),
                "game_current_message", "Game #" + id + " is live: $" + jackpot + " to the top team.",
                "game_current_message_short", "$" + jackpot + " award",
                "green_current_goal", String.format("%.0f", st.greenGoal), "green_current_loan_paid", green.get("loan_paid"),
                "green_rounded_current_goal", Math.round(st.greenGoal / 1000) + "K", "green_current_goal_title", "Green Queue",
                "orange_current_goal", String.format("%.0f", st.orangeGoal), "orange_current_loan_paid", orange.get("loan_paid"),
                "orange_rounded_current_goal", Math.round(st.orangeGoal / 1000) + "K", "orange_current_goal_title", "Orange Queue",
                "total_percent", green.get("per_cent"), "green_current_50k", green, "orange_current_50k", orange,
                "loan_q_status", List.of(List.of(green), List.of(orange))));
    }

    private Object ledger(User u, JsonObject p) {
        List<Object> list = new ArrayList<>();
        double total = 0;
        for (GameState.Payment pay : u.payments) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("investment_date", pay.date());
            e.put("investment_amount", pay.amount());
            e.put("investment_ledger_code", pay.code());
            list.add(e);
            total += pay.amount();
        }
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("investment_ledger_entries", list);
        j.put("count", list.size());
        j.put("total_amount", total);
        return ok(j);
    }

    // ---- rewards ----

    private Map<String, Object> advert(GameState.Advert a) {
        List<Object> steps = new ArrayList<>();
        for (int i = 0; i < a.steps().size(); i++)
            steps.add(m("advertisement_offer_id", a.id(), "advertisement_offer_step_id", i + 1, "display_number", 1, "step_order", i + 1, "step_text", a.steps().get(i)));
        return m("advertisement_id", a.id(), "advertiser_id", a.id(), "advertiser_name", a.advertiser(), "advertiser_image_url", getBaseUrl() + "img/advertiser" + a.id() + ".png",
                "video_url", getBaseUrl() + a.video(), "display_maximum", a.displayMaximum(), "is_active", 1,
                "offer", m("advertisement_id", a.id(), "advertisement_offer_id", a.id(), "offer_title", a.offerTitle(),
                        "submit_text", a.submitText(), "submit_url", getBaseUrl() + a.submitUrl(), "steps", steps));
    }

    /** Ten values the wheel has images for; the first 1 a user wins in a day is a coin, any other win is points. */
    private Object spinner(User u, JsonObject p) {
        int type = n(p, "rewarded_type", 1);
        GameState.Sponsor sponsor = st.openSponsor(u);
        if (type == 6 && sponsor == null) return fail("noSponsorReward");
        List<Integer> values = List.of(1, 5, 10, 20, 30, 40, 50, 75, 100, 500);
        int index = st.random.nextInt(values.size()), multiplier = 1 + st.random.nextInt(2);
        boolean coins = values.get(index) == 1 && st.claimsToday(u, GameState.Claim::coins) == 0;
        String token = UUID.randomUUID().toString();
        st.rewards.put(token, new GameState.Reward(u.id, coins ? 1 : values.get(index) * multiplier, coins, type, type == 6 ? sponsor.id() : 0));
        return ok(m("spinner_values", values, "winning_index", index, "winning_multiplier", multiplier,
                "reward_token", token, "is_coin", coins));
    }
}
