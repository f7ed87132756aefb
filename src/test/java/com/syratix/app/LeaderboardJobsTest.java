/*
 * Checks the app's leaderboard, result, funding and report screens against rows the tests first
 * create on the game server. The private helpers post JSON commands straight to the server's ajax
 * endpoint. session logs a user in, and its reply becomes the request body that play, spin and pay
 * extend with fields before each command. Each test then signs in as a different or the same user,
 * opens a screen through the menu or drawer, and reads list rows by binding them through the
 * list's own adapter in row and collect.
 */
package com.syratix.app;

import static com.syratix.app.AppHost.drawer;
import static com.syratix.app.AppHost.launchSignedIn;
import static com.syratix.app.AppHost.menu;
import static com.syratix.app.AppHost.newUser;
import static com.syratix.app.AppHost.server;
import static com.syratix.app.AppHost.text;
import static com.syratix.app.AppHost.waitFor;
import static com.syratix.app.AppHost.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.*;
import com.syratix.stubserver.GameState.Game;
import com.syratix.stubserver.GameState.User;
import com.syratix.stubserver.Questions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** Leaderboards, results, funding and the player's reports, with rows from games and payments made in the test. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardJobsTest {

    @Test
    public void triviaLeaderboardShowsTeamsOfThisSeriesAndPreviousIsEmpty() throws Exception {
        // With one and two right answers these two games give lower scores than the next one.
        play(newUser("lbAmy"), 1);
        play(newUser("lbBob"), 2);
        Game g = play(newUser("lbCid"), 8);
        HomeActivity home = launchSignedIn(newUser("lbView"));
        menu(home, "Trivia Leaderboard");
        View v = waitForScreen(home, GameLeaderboardFragment.class).getView();
        ListView list = v.findViewById(R.id.list_view);
        // The row found by the last player's name must also hold the two earlier players' names
        // and the team score the server stored for the last game, so all three games have to
        // appear together in one row.
        assertTrue(row(list, "lbCid").containsAll(List.of("lbBob", "lbAmy", "" + g.teamScore)));
        // Switching to the previous series must empty the list, since every game in this test was
        // played in the current one.
        v.findViewById(R.id.button_game_leaderboard_previous).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0, 10000);
    }

    @Test
    public void fundingQueueLeaderboardsRankGreenAndOrangePoints() throws Exception {
        User d = newUser("lbDee");
        // The green figure checked below is this game's score; ten right answers before the three
        // strikes.
        Game g = play(d, 10);
        // spin returns the Queue Points of the winning spin, which the orange tab has to show.
        long orange = spin(d);
        HomeActivity home = launchSignedIn(newUser("lbQView"));
        menu(home, "Funding Queues Leaderboard");
        View v = waitForScreen(home, QueueLeaderboardFragment.class).getView();
        ListView list = v.findViewById(R.id.listViewQueueLeaderboard);
        // %,d groups thousands, so a score of 12345 must appear as "12,345".
        assertTrue(row(list, "lbDee").contains(String.format("%,d", g.score)));
        assertEquals("Green Queue Recipient", text(v, R.id.txtCurrentLoanFullName));
        v.findViewById(R.id.buttonQueueLeaderboardOrange).performClick();
        // The orange tab rebinds the same ListView, so row is polled again until the user's row
        // carries the orange total.
        waitFor(() -> row(list, "lbDee").contains(String.format("%,d", orange)), 10000);
    }

    @Test
    public void pastResultsListMyTeamsAndOpenThe24HourAndTopResults() throws Exception {
        play(newUser("lbPia"), 3);
        play(newUser("lbPat"), 2);
        User me = newUser("lbMe");
        Game g = play(me, 9);
        HomeActivity home = launchSignedIn(me);
        drawer(home, "My Past Results");
        View v = waitForScreen(home, PastResultFragment.class).getView();
        // The user's row must list both teammates with a colon after each name, the team score,
        // the game's id, the user's own score written as "<n>pts", and the literal "30pts" and
        // "60pts" entries.
        assertTrue(row(v.findViewById(R.id.lstPastResult), "lbMe:").containsAll(List.of("lbPat:", "lbPia:",
                "" + g.teamScore, "" + g.syratixId, g.score + "pts", "30pts", "60pts")));
        v.findViewById(R.id.btnPastResultsMillionaire).performClick();
        View top = waitForScreen(home, PastResultMillionaireFragment.class).getView();
        // The best team score among completed, non-abandoned games sharing this game's id. The top
        // results screen must show this maximum, not necessarily the user's own team score.
        int best = server().getGames().stream().filter(o -> o.completed != null && !o.abandoned && o.syratixId == g.syratixId)
                .mapToInt(o -> o.teamScore).max().getAsInt();
        assertEquals("" + best, text(top, R.id.txt_24hour_team_score_value));
        assertEquals("" + g.syratixId, text(top, R.id.txt_24hour_syratix_no_value));
    }

    @Test
    public void withoutPastResultsMyPastResultsOpensTheTopResults() {
        HomeActivity home = launchSignedIn(newUser("lbNone"));
        drawer(home, "My Past Results");
        View top = waitForScreen(home, PastResultMillionaireFragment.class).getView();
        // A user with no games has no recent result, so that line is hidden rather than empty.
        assertEquals(View.GONE, top.findViewById(R.id.txt_past_result_recent).getVisibility());
    }

    @Test
    public void currentFundingRecipientShowsThePayoutProgressTheSplashFetched() throws Exception {
        pay(newUser("lbDon"), "makeDonationBrainTree_v1_12_3", 40);
        HomeActivity home = launchSignedIn(newUser("lbPView"));
        // The payout parameters are read after launch, so they should match what the app fetched
        // at start.
        JsonObject p = payout();
        menu(home, "Current Funding Recipient");
        View v = waitForScreen(home, PayoutProgressFragment.class).getView();
        double paid = p.get("green_current_loan_paid").getAsDouble(), goal = p.get("green_current_goal").getAsDouble();
        DecimalFormat f = new DecimalFormat("#,###,###");
        // Example: paid 1234.5 and goal 5000 give (int)(123450/5000) = 24 and (int)1234.5 = 1234,
        // so the text is "24% : $1,234".
        String progress = String.format("%d%% : $%s", (int) (paid * 100 / goal), f.format((int) paid));
        waitFor(() -> AppHost.visibleTexts(v).containsAll(List.of(progress, "Green Queue Recipient", "Orange Queue Recipient",
                "$" + f.format(p.get("total_paid").getAsInt()), "$" + f.format(goal))), 5000);
    }

    @Test
    public void crowdfundedListsTheRecipientsAndWhatWasRaised() throws Exception {
        pay(newUser("lbCrow"), "makeDonationBrainTree_v1_12_3", 20);
        HomeActivity home = launchSignedIn(newUser("lbCView"));
        menu(home, "Crowdfunded!");
        ListView list = waitForScreen(home, CrowdfundedFragment.class).getView().findViewById(R.id.listQueue);
        // The raised amount is taken as the server's own string and shown after "$ " unchanged.
        String paid = payout().getAsJsonObject("green_current_50k").get("loan_paid").getAsString();
        assertTrue(row(list, "Green Queue Recipient").containsAll(List.of("Raised So Far", "$ " + paid, "$ 50,000")));
        // Exactly two rows: the green recipient found above and one more.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void topFundersListsTheBiggestDonors() throws Exception {
        pay(newUser("lbRich"), "makeDonationBrainTree_v1_12_3", 90);
        HomeActivity home = launchSignedIn(newUser("lbTView"));
        menu(home, "Top Funders");
        assertTrue(row(waitForScreen(home, TopFundersFragment.class).getView().findViewById(R.id.list_funder), "lbRich").contains("$90"));
    }

    @Test
    public void investmentLedgerCountsAndTotalsMyPayments() throws Exception {
        User me = newUser("lbInv");
        // Two payments through different commands: 5 + 3 dollars must total "$8.00" over a count
        // of 2.
        pay(me, "buyCoinsBrainTree_v1_17_0", 5);
        pay(me, "makeDonationBrainTree_v1_12_3", 3);
        HomeActivity home = launchSignedIn(me);
        menu(home, "Investment Ledger");
        View v = waitForScreen(home, InvestmentLedgerFragment.class).getView();
        waitFor(() -> text(v, R.id.txt_investment_total_amount).equals("$8.00"), 10000);
        assertEquals("2", text(v, R.id.txt_investment_total_count));
        assertTrue(row(v.findViewById(R.id.list_view), "Coins").contains("$5.00"));
        assertTrue(row(v.findViewById(R.id.list_view), "Donation").contains("$3.00"));
    }

    @Test
    public void queuePointReportTotalsRanksAndListsMyPoints() throws Exception {
        User me = newUser("lbQue");
        Game g = play(me, 2);
        long orange = spin(me);
        HomeActivity home = launchSignedIn(me);
        menu(home, "Queue Point Report");
        View v = waitForScreen(home, ChallengeHistoryFragment.class).getView();
        // The total is green plus orange points. For example, a score of 20 and 1500 spinner
        // points must show "1,520".
        waitFor(() -> text(v, R.id.layout_generic_qpts_txtQPoints).equals(String.format("%,d", g.score + orange)), 10000);
        assertEquals(String.format("%,d", orange), text(v, R.id.layout_generic_qpts_txtOrangePoints));
        // The rank is "#" followed by digits and grouping commas only.
        assertTrue(text(v, R.id.layout_generic_qpts_txtGreenRanking).matches("#[0-9,]+"));
        assertTrue(row(v.findViewById(R.id.lstqfactor), "Game played").contains("" + g.score));
        assertTrue(row(v.findViewById(R.id.lstqfactor), "Spinner reward").contains(String.format("%,d", orange)));
        v.findViewById(R.id.layout_generic_qpts_imageview_yellow).performClick();
        // The yellow icon opens a web view whose url argument ends with the yellow infographic
        // constant.
        assertTrue(waitForScreen(home, WebViewFragment.class).getArguments().getString("url").endsWith(AppConstants.QUEUE_YELLOW_INFOGRAPHIC));
    }

    // other players' devices talk to the server; the app's rows are read as its adapters bind them

    private static JsonObject call(String cmd, JsonObject fields) throws Exception {
        // The command goes in the query string; the fields travel in the body.
        HttpURLConnection c = (HttpURLConnection) new URL(server().getBaseUrl() + "ajaxCom.php?ajax_command=" + cmd).openConnection();
        // setDoOutput turns the request into a POST carrying the body written next.
        c.setDoOutput(true);
        // JsonObject.toString yields JSON text, so the body is {"json": <fields>}.
        c.getOutputStream().write(("{\"json\":" + fields + "}").getBytes("UTF-8"));
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
        // Returns the inner json object, or null when the server's json member is not an object.
        return reply.get("json").isJsonObject() ? reply.getAsJsonObject("json") : null;
    }

    private static JsonObject payout() throws Exception {
        // Sends an empty object as the fields.
        return call("getTimedJackpotProgressPayoutParams_V1_17_0", new JsonObject());
    }

    private static JsonObject session(User u) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("accountEmailAddress", u.email);
        login.addProperty("accountPassword", u.password);
        // The reply carries the user's session fields and is reused as the body of later commands
        // for that user.
        return call("userLogin", login);
    }

    /** A game on another device: the first answers right, then three strikes. */
    private static Game play(User u, int right) throws Exception {
        JsonObject a = session(u);
        // Starts the game with the session fields only.
        call("newGameMax_v1_22_0", a);
        // Example with right = 2: answers 0 and 1 are right and 2, 3 and 4 are wrong, so the loop
        // ends after five answers at three strikes.
        for (int i = 0, strikes = 0; strikes < 3; i++) {
            String data = call("getQuestionStatement", a).get("gameData").getAsString();
            String st = JsonParser.parseString(data).getAsJsonObject().get("statement").getAsString();
            // Looks up the true answer by the statement text in the shared question bank; get
            // throws if the text is not there.
            boolean truth = Questions.BANK.stream().filter(q -> q.statement().equals(st)).findFirst().get().answer();
            strikes += i < right ? 0 : 1;
            // Sends the true answer as 1 or 0 while i < right, and the opposite one afterwards.
            a.addProperty("last_answer", truth == (i < right) ? 1 : 0);
            call("answerQuestion", a);
        }
        call("gameOverJackpot", a);
        List<Game> games = server().getGames();
        // Walks back from the end of the server's list, so the user's latest game is returned.
        for (int i = games.size() - 1; ; i--) if (games.get(i).userId == u.id) return games.get(i);
    }

    /** Spins the reward wheel and claims each win until one is Queue Points; returns those points. */
    private static long spin(User u) throws Exception {
        JsonObject a = session(u), s;
        do {
            // Each spin returns a reward token that must be sent with the claim for that spin.
            s = call("generateSpinnerValues_v1_21_0", a);
            a.add("reward_token", s.get("reward_token"));
            call("claimReward_V_1_10_0", a);
        } while (s.get("is_coin").getAsBoolean());
        // Example: values [10, 50, 100], winning index 1 and multiplier 3 give 50 * 3 = 150
        // points.
        return s.getAsJsonArray("spinner_values").get(s.get("winning_index").getAsInt()).getAsLong() * s.get("winning_multiplier").getAsLong();
    }

    private static void pay(User u, String cmd, int dollars) throws Exception {
        JsonObject a = session(u);
        a.addProperty("payment_method_nonce", "nonce-from-drop-in");
        // The amount goes as a string of whole dollars.
        a.addProperty("choice", "" + dollars);
        // Payments are made to succeed only for this one call; the finally block turns them off
        // again even if the assertion fails.
        server().setPaymentsSucceed(true);
        try {
            // A successful payment reply contains tokens_added.
            assertTrue(call(cmd, a).has("tokens_added"));
        } finally {
            server().setPaymentsSucceed(false);
        }
    }

    /** The texts of the first row, as the list's adapter binds it, that has the given text (waits for it). */
    private static List<String> row(ListView list, String text) {
        // Polls until a row matches, so rows the adapter gets after an async load are still found.
        return waitFor(() -> {
            // The adapter may not be set yet while the screen loads, so a missing adapter counts
            // as no rows.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                List<String> texts = new ArrayList<>();
                // Passing no convert view makes the adapter build a fresh row view for each
                // position.
                collect(list.getAdapter().getView(i, null, list), texts);
                if (texts.contains(text)) return texts;
            }
            // No match yet: the null result tells waitFor to poll again.
            return null;
        }, 10000);
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not visible is skipped along with all its children, so hidden text is
        // never matched.
        if (v.getVisibility() != View.VISIBLE) return;
        // Text is trimmed, so matches ignore padding spaces.
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString().trim());
        // Children are visited depth-first in layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
