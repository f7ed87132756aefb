/*
 * Stand-in for the game's server (a game's server is not rebuilt): the small in-memory state the
 * stand-in GameServer keeps (users, tokens, coins, games, challenges, invites, messages, money
 * paid in) and the rules it computes its answers with.
 */
package com.syratix.stubserver;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class GameState {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PENDING = 0, ACCEPTED = 1, REJECTED = 2, EXPIRED = 3, DONE = 4;
    static final int GREEN = 1, ORANGE = 2;

    public static class User {
        public int id, credit, freePlaysUsed, freePlayTotal, invitedBy, topicNewMessage, topicFreeQueueStarting, newsletter;
        public int qpeOptIn = 1, qpeIsLimit, qpeLimitMax, avatarVersion;
        /** 1 lets the reward wheel spin when no ad could be had for it. */
        public int skipAds;
        public String email, password, firstName, lastName, nickname, phone, zip = "", avatarURL = "", inviteCode;
        public LocalDate freePlayDay;
        /** An account the operator has barred from play: its new games are not authorised. */
        public boolean barred;
        /** The last rule updates the user accepted and declined (0: none). */
        public int ruleAccepted, ruleDeclined;
        public byte[] avatar;
        public final List<String> tokens = new ArrayList<>();
        public final Map<String, String> devices = new LinkedHashMap<>();
        public final List<QueueEntry> queueEntries = new ArrayList<>();
        public final List<Payment> payments = new ArrayList<>();
        public final List<String[]> messages = new ArrayList<>();

        public String fullName() {
            return (firstName + " " + lastName).trim();
        }

        public long queuePoints(int type) {
            return queueEntries.stream().filter(e -> type == 0 || e.type == type).mapToLong(e -> e.points).sum();
        }

        public double paid(String code) {
            return payments.stream().filter(p -> p.code.equals(code)).mapToDouble(p -> p.amount).sum();
        }
    }

    public record QueueEntry(String label, String createdOn, int type, long points) {
    }

    public record Payment(String date, double amount, String code) {
    }

    public record Invite(int fromUserId, String email, String phone, String time) {
    }

    public record Contact(String name, String email, String subject, String message, String time) {
    }

    record Reward(int userId, int amount, boolean coins, int type, int sponsorId) {
    }

    /** A claimed spin of the reward wheel, of a RewardType id; sponsorId is 0 but for a sponsor's super spin. */
    public record Claim(int userId, int type, int amount, boolean coins, int sponsorId, LocalDate day) {
    }

    /** An in-house video advert and its offer; a user is shown it until displayMaximum views. */
    public record Advert(int id, String advertiser, String video, String offerTitle, String submitText, String submitUrl,
                         int displayMaximum, List<String> steps) {
    }

    /** A splash advert shown after a login; its link is a web address, or COIN for the coin store. */
    public record Splash(int id, String header, String body, String link, String button) {
    }

    /** A sponsor's grant of super spins to every player until a day. */
    public record Sponsor(int id, String name, LocalDate expires, int spinTotal) {
    }

    /** One view of a splash or in-house advert, its tracking id, and whether its offer was followed. */
    public static class AdView {
        public final int id, userId, advertId;
        public final String kind;
        public boolean clicked;

        AdView(int id, int userId, String kind, int advertId) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.advertId = advertId;
        }
    }

    /** One player's run through a list of questions: the current one, strikes and score. */
    public static class Play {
        public final List<Integer> questions;
        public int index, strikes, score, correctAnswers;
        public boolean answered, lastCorrect, finished;

        Play(List<Integer> questions) {
            this.questions = questions;
        }

        public Questions.Question current() {
            return Questions.BANK.get(questions.get(index));
        }

        /** Scores the current question once: 1 true, 0 false, 2 time up (always wrong). */
        void answer(int lastAnswer) {
            if (answered) return;
            answered = true;
            lastCorrect = lastAnswer != 2 && (lastAnswer == 1) == current().answer();
            if (lastCorrect) score += ++correctAnswers * 10;
            else strikes++;
        }

        /** Moves past an answered question; false when none is left. */
        boolean next() {
            if (!answered) return true;
            if (index + 1 >= questions.size()) return false;
            index++;
            answered = false;
            return true;
        }
    }

    public static class Game extends Play {
        public int id, userId, syratixId, teamScore, rankAtFinish;
        public boolean freePlay, abandoned;
        public String completed;
        /** The two team-mates: other players' finished games of the series, null for an empty seat. */
        public final Game[] partners = new Game[2];

        Game(List<Integer> questions) {
            super(questions);
        }
    }

    public static class Challenge {
        public int id, challengerId, challengedId, stake, initiatedWith, status, winnerId = -1;
        public LocalDateTime created, updated, expires;
        public Play challengerPlay, challengedPlay;

        /** winner_flag as the app reads it, for the given side. */
        public int flag(int userId) {
            switch (status) {
                case REJECTED: return 3;
                case EXPIRED: return 5;
                case DONE: return winnerId == 0 ? 4 : winnerId == userId ? 1 : 2;
                default: return 0;
            }
        }

        Play side(int userId) {
            return userId == challengerId ? challengerPlay : userId == challengedId ? challengedPlay : null;
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final List<Game> games = new ArrayList<>();
    final List<Challenge> challenges = new ArrayList<>();
    final List<Invite> invites = new ArrayList<>();
    final List<Contact> contacts = new ArrayList<>();
    final Map<String, Reward> rewards = new HashMap<>();
    final List<Claim> claims = new ArrayList<>();
    final List<AdView> adViews = new ArrayList<>();
    final List<Splash> splashes = List.of(new Splash(1, "Thank you for playing", "Every game helps fund the current recipient.", "sponsors", "Learn more"),
            new Splash(2, "Need more coins?", "Coins keep the games going.", "COIN", "Buy coins"));
    final List<Advert> adverts = List.of(new Advert(1, "Green Grocer", "video/green-grocer.mp4", "10% off your next basket",
            "Get the offer", "offers/green-grocer", 3, List.of("Open the offer", "Show the code at the till")));
    final List<Sponsor> sponsors = List.of(new Sponsor(1, "Book Nook", LocalDate.now().minusDays(3), 2),
            new Sponsor(2, "City Bikes", LocalDate.now().plusDays(20), 3), new Sponsor(3, "Corner Bakery", LocalDate.now().plusDays(2), 1));
    final Random random = new Random();
    int trackingSeq;

    // Plain configuration of the stand-in.
    final int startingCoins = 10, gameCost = 1, freePlaysPerDay = 2, dailyPurchaseLimit = 100, fundAmount = 5000;
    final int qpePointsPerDollar = 1000, challengeHours = 24, adsPerDay = 5, surveysPerDay = 3;
    final double serviceFee = 0.5, greenGoal = 50000, orangeGoal = 50000;
    final Duration seriesLength = Duration.ofDays(1);
    int seriesId = 1;
    /** The rule update in force (id 0: none yet). */
    int ruleUpdateId;
    String ruleVersion = "", ruleSummary = "";
    LocalDateTime seriesStart = LocalDateTime.now();

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The current jackpot series; a new one starts when the old one has run its time. */
    int series() {
        while (LocalDateTime.now().isAfter(seriesStart.plus(seriesLength))) {
            seriesStart = seriesStart.plus(seriesLength);
            seriesId++;
        }
        return seriesId;
    }

    long secondsLeft() {
        series();
        return Math.max(0, Duration.between(LocalDateTime.now(), seriesStart.plus(seriesLength)).getSeconds());
    }

    User addUser(String first, String last, String email, String nickname, String phone, String password) {
        User u = new User();
        u.id = users.size() + 1;
        u.firstName = first;
        u.lastName = last;
        u.email = email;
        u.nickname = nickname;
        u.phone = phone;
        u.password = password;
        u.credit = startingCoins;
        // signing up accepts the terms in force (the form's terms box)
        u.ruleAccepted = ruleUpdateId;
        String letters = nickname.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
        u.inviteCode = letters.substring(0, Math.min(5, letters.length())) + u.id;
        users.put(u.id, u);
        return u;
    }

    User find(Predicate<User> test) {
        return users.values().stream().filter(test).findFirst().orElse(null);
    }

    User byEmail(String email) {
        String e = email == null ? "" : email.trim();
        return e.isEmpty() ? null : find(u -> u.email.equalsIgnoreCase(e));
    }

    User byPhone(String phone) {
        String p = phone == null ? "" : phone.trim();
        return p.isEmpty() ? null : find(u -> p.equals(u.phone));
    }

    User byNickname(String nickname) {
        return find(u -> u.nickname.equalsIgnoreCase(nickname.trim()));
    }

    User byToken(String token) {
        return token == null || token.isEmpty() ? null : find(u -> u.tokens.contains(token));
    }

    void resetFreePlays(User u) {
        if (!LocalDate.now().equals(u.freePlayDay)) {
            u.freePlayDay = LocalDate.now();
            u.freePlaysUsed = 0;
        }
    }

    double paidToday(User u) {
        String today = LocalDate.now().toString();
        return u.payments.stream().filter(p -> p.date.startsWith(today)).mapToDouble(p -> p.amount).sum();
    }

    List<Integer> shuffledQuestions() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < Questions.BANK.size(); i++) ids.add(i);
        Collections.shuffle(ids, random);
        return ids;
    }

    /** Starts a game; an unfinished one of the same user is given up. Team-mates are the latest finished games of others. */
    Game newGame(User u, boolean freePlay) {
        Game active = activeGame(u, 0);
        if (active != null) active.abandoned = true;
        Game g = new Game(shuffledQuestions());
        g.id = games.size() + 1;
        g.userId = u.id;
        g.syratixId = series();
        g.freePlay = freePlay;
        int seat = 0;
        List<Integer> taken = new ArrayList<>(List.of(u.id));
        for (int i = games.size() - 1; i >= 0 && seat < 2; i--) {
            Game o = games.get(i);
            if (o.completed != null && !o.abandoned && o.syratixId == g.syratixId && !taken.contains(o.userId)) {
                g.partners[seat++] = o;
                taken.add(o.userId);
            }
        }
        games.add(g);
        return g;
    }

    Game activeGame(User u, int syratixId) {
        for (int i = games.size() - 1; i >= 0; i--) {
            Game g = games.get(i);
            if (g.userId == u.id && g.completed == null && !g.abandoned && (syratixId <= 0 || g.syratixId == syratixId)) return g;
        }
        return null;
    }

    void finish(Game g) {
        g.finished = true;
        g.completed = now();
        g.teamScore = g.score;
        for (Game p : g.partners) if (p != null) g.teamScore += p.score;
        users.get(g.userId).queueEntries.add(new QueueEntry("Game played", g.completed, GREEN, g.score));
        g.rankAtFinish = ranked(g.syratixId).indexOf(g) + 1;
    }

    /** Finished games of a series, best team score first (earlier finish wins a tie). */
    List<Game> ranked(int syratixId) {
        List<Game> list = new ArrayList<>();
        for (Game g : games) if (g.completed != null && !g.abandoned && g.syratixId == syratixId) list.add(g);
        list.sort(Comparator.comparingInt((Game g) -> -g.teamScore).thenComparing(g -> g.completed));
        return list;
    }

    Challenge newChallenge(User from, User to, int stake, int initiatedWith) {
        Challenge c = new Challenge();
        c.id = challenges.size() + 1;
        c.challengerId = from.id;
        c.challengedId = to.id;
        c.stake = stake;
        c.initiatedWith = initiatedWith;
        c.status = PENDING;
        c.created = c.updated = LocalDateTime.now();
        c.expires = c.created.plusHours(challengeHours);
        c.challengerPlay = new Play(shuffledQuestions());
        challenges.add(c);
        return c;
    }

    /** Pending challenges past their time expire and the challenger gets the stake back. */
    void expireChallenges() {
        for (Challenge c : challenges) {
            if (c.status == PENDING && LocalDateTime.now().isAfter(c.expires)) {
                c.status = EXPIRED;
                c.updated = LocalDateTime.now();
                users.get(c.challengerId).credit += c.stake;
            }
        }
    }

    Challenge challenge(int id) {
        expireChallenges();
        return id > 0 && id <= challenges.size() ? challenges.get(id - 1) : null;
    }

    /** When both sides have finished, the higher score takes both stakes; a tie gives each stake back. */
    void settle(Challenge c) {
        if (c.status != ACCEPTED || !c.challengerPlay.finished || !c.challengedPlay.finished) return;
        int a = c.challengerPlay.score, b = c.challengedPlay.score;
        c.winnerId = a == b ? 0 : a > b ? c.challengerId : c.challengedId;
        if (c.winnerId == 0) {
            users.get(c.challengerId).credit += c.stake;
            users.get(c.challengedId).credit += c.stake;
        } else {
            users.get(c.winnerId).credit += 2 * c.stake;
        }
        c.status = DONE;
        c.updated = LocalDateTime.now();
    }

    String timeRemaining(Challenge c) {
        long mins = c.status == PENDING ? Math.max(0, Duration.between(LocalDateTime.now(), c.expires).toMinutes()) : 0;
        return (mins / 60) + " hours " + (mins % 60) + " mins";
    }

    long claimsToday(User u, Predicate<Claim> test) {
        return claims.stream().filter(c -> c.userId == u.id && c.day.equals(LocalDate.now()) && test.test(c)).count();
    }

    long spinsUsed(User u, Sponsor s) {
        return claims.stream().filter(c -> c.userId == u.id && c.sponsorId == s.id).count();
    }

    /** The sponsor reward a super spin counts against: the first to expire of those open to the user. */
    Sponsor openSponsor(User u) {
        return sponsors.stream().filter(s -> s.expires.isAfter(LocalDate.now()) && spinsUsed(u, s) < s.spinTotal)
                .min(Comparator.comparing(Sponsor::expires)).orElse(null);
    }

    long views(User u, String kind, int advertId) {
        return adViews.stream().filter(v -> v.userId == u.id && v.kind.equals(kind) && v.advertId == advertId).count();
    }

    /** The splash advert the user has seen least often. */
    Splash splashFor(User u) {
        return splashes.stream().min(Comparator.comparingLong(sp -> views(u, "splash", sp.id))).orElse(null);
    }

    /** The first in-house advert the user has seen fewer times than its maximum. */
    Advert advertFor(User u) {
        return adverts.stream().filter(a -> views(u, "inhouse", a.id) < a.displayMaximum).findFirst().orElse(null);
    }

    AdView view(User u, String kind, int advertId) {
        AdView v = new AdView(++trackingSeq, u.id, kind, advertId);
        adViews.add(v);
        return v;
    }

    void click(User u, int trackingId) {
        adViews.stream().filter(v -> v.id == trackingId && v.userId == u.id).forEach(v -> v.clicked = true);
    }

    double totalPaid(String code) {
        return users.values().stream().mapToDouble(u -> u.paid(code)).sum();
    }
}
