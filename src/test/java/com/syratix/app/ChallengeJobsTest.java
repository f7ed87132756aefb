/*
 * Robolectric tests that drive a signed-in HomeActivity through the challenge screens against the
 * stub game server reached through AppHost, then check both the visible texts and the server's
 * Challenge, Play and User records. The helpers chain into one path: pick opens "Challenge A
 * Friend", enters a customer number and waits for the friend's name; stake types the coins and
 * taps invite-and-play; play answers until three strikes and returns whatever screen follows.
 * Tests often set server objects such as scores, credit or finished flags before launching, so the
 * app loads that state when it signs in.
 */
package com.syratix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.AddFriendFragment;
import com.syratix.app.view.fragment.ChallengeFriendFragment;
import com.syratix.app.view.fragment.ChallengeGameOverFragment;
import com.syratix.app.view.fragment.ChallengeHistoryFragment2;
import com.syratix.app.view.fragment.ChallengePlayGameFragment;
import com.syratix.app.view.fragment.ChallengesFragment;
import com.syratix.app.view.fragment.ErrorFragment;
import com.syratix.app.view.fragment.GameOverFragment;
import com.syratix.app.view.fragment.GameStartFragment;
import com.syratix.stubserver.GameState.Challenge;
import com.syratix.stubserver.GameState.Play;
import com.syratix.stubserver.GameState.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Supplier;

/** Challenge a friend, answer a challenge, challenge again, challenge history. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {

    /**
     * The return type is inferred from the assignment, so callers get a TextView, ListView and so
     * on without a cast; the fragment's view must already exist, because getView() is null before
     * that.
     */
    private static <T extends View> T v(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String err(Fragment f, int id) {
        // String.valueOf turns a missing error into the text "null", so assertEquals fails with a
        // readable message instead of throwing on a null CharSequence.
        return String.valueOf(((EditText) v(f, id)).getError());
    }

    /** Opens the challenge screen for the given customer number. */
    private static ChallengeFriendFragment pick(HomeActivity home, int number) {
        AppHost.menu(home, "Challenge A Friend");
        AddFriendFragment add = AppHost.waitForScreen(home, AddFriendFragment.class);
        ((EditText) v(add, R.id.txtCustomerNumber)).setText(String.valueOf(number));
        v(add, R.id.txtNext).performClick();
        ChallengeFriendFragment cf = AppHost.waitForScreen(home, ChallengeFriendFragment.class);
        // A filled full-name field means the friend's details have arrived, so callers can read
        // the screen's texts right away; it waits at most 10 seconds.
        AppHost.waitFor(() -> ((TextView) v(cf, R.id.txtFullName)).getText().length() > 0, 10000);
        return cf;
    }

    private static void stake(Fragment cf, String coins) {
        ((EditText) v(cf, R.id.edtCoin)).setText(coins);
        v(cf, R.id.imgBtnInvitenPlay).performClick();
    }

    /** Answers `right` questions right, then wrong ones up to three strikes, and ends the game. */
    private static Fragment play(HomeActivity home, Supplier<Play> side, int right) {
        View g = AppHost.waitForScreen(home, ChallengePlayGameFragment.class).getView();
        // The loop runs right + 3 times: the first `right` answers are correct and the last three
        // are wrong, which is enough to end the game on strikes.
        for (int i = 0; i < right + 3; i++) {
            AppHost.waitFor(() -> g.findViewById(R.id.btnTrue).isShown() && g.findViewById(R.id.btnTrue).isEnabled(), 10000);
            // `<` binds tighter than `==`, so this reads answer() == (i < right): True is tapped
            // when it matches the answer while i < right, and the opposite button afterwards. With
            // right = 1, i = 0 is correct and i = 1..3 are wrong. The Supplier is read on every
            // pass, so a Play the server creates only after accepting (challengedPlay) is still
            // seen.
            g.findViewById(side.get().current().answer() == i < right ? R.id.btnTrue : R.id.btnFalse).performClick();
            AppHost.waitFor(() -> g.findViewById(R.id.btnNextQuestion).isShown(), 10000);
            g.findViewById(R.id.btnNextQuestion).performClick();
        }
        // The lambda yields null while the play screen is still shown, so waitFor keeps polling
        // and hands back the first other fragment, such as the game-over screen.
        return AppHost.waitFor(() -> AppHost.screen(home) instanceof ChallengePlayGameFragment ? null : AppHost.screen(home), 10000);
    }

    private static void next(View g, Play p) {
        g.findViewById(R.id.btnNextQuestion).performClick();
        // p.answered turning false shows that the server has moved on to a fresh question; the
        // enabled True button shows that the screen is ready for input.
        AppHost.waitFor(() -> !p.answered && g.findViewById(R.id.btnTrue).isShown() && g.findViewById(R.id.btnTrue).isEnabled(), 10000);
    }

    private static ListView pending(HomeActivity home) {
        ListView list = v(AppHost.waitForScreen(home, ChallengesFragment.class), R.id.fragment_challenges_list_view);
        // Child 0 of this list is a header, so more than one child means at least one challenge
        // row has loaded.
        AppHost.waitFor(() -> list.getChildCount() > 1, 10000);
        return list;
    }

    @Test
    public void challengeAFriendByNumberAndPlayWhileTheFriendHasNotPlayed() {
        User a = AppHost.newUser("chal1a"), b = AppHost.newUser("chal1b");
        HomeActivity home = AppHost.launchSignedIn(a);
        ChallengeFriendFragment cf = pick(home, b.id);
        // Before any stake is placed, the friend's full name and the "x 10" label must both be on
        // screen.
        assertTrue(AppHost.visibleTexts(cf.getView()).containsAll(List.of(b.fullName(), "x 10")));
        stake(cf, "3");
        AppHost.waitForScreen(home, ChallengePlayGameFragment.class);
        // The Challenge object is the server's own, so later reads of its plays and stake see what
        // the app changed.
        Challenge c = AppHost.server().getChallenges().stream().filter(x -> x.challengerId == a.id).findFirst().get();
        Fragment over = play(home, () -> c.challengerPlay, 1);
        assertTrue(over instanceof GameOverFragment);
        assertTrue(AppHost.visibleTexts(over.getView()).contains("Awaiting chal1b's Play"));
        // A stake of 3 from the starting 10 coins leaves the challenger 7; one right answer scores
        // 10.
        assertEquals(List.of(a.id, b.id, 3, 10, 7), List.of(c.challengerId, c.challengedId, c.stake, c.challengerPlay.score, a.credit));
        // The challenged side has no Play yet, which is what the "Awaiting" text reflects.
        assertTrue(c.challengerPlay.finished && c.challengedPlay == null);
    }

    /** Time up closes the buttons, leaving keeps the answer card, a fling to the right answers true, offline taps can be retried. */
    @Test
    public void playRidesOutTimeUpLeavingAndTheNetwork() {
        User a = AppHost.newUser("chal6a"), b = AppHost.newUser("chal6b");
        HomeActivity home = AppHost.launchSignedIn(a);
        stake(pick(home, b.id), "1");
        View g = AppHost.waitForScreen(home, ChallengePlayGameFragment.class).getView();
        Play p = AppHost.server().getChallenges().stream().filter(x -> x.challengerId == a.id).findFirst().get().challengerPlay;
        // Nothing is tapped, so the first question's timer runs out; the wait allows 15 seconds
        // for this.
        AppHost.waitFor(() -> p.answered, 15000); // the first question's time runs out
        assertFalse(g.findViewById(R.id.btnTrue).isEnabled());
        AppHost.waitFor(() -> g.findViewById(R.id.btnNextQuestion).isShown(), 10000);
        // Leaving and coming back must keep the answer card, with its Next button, on screen.
        AppHost.leaveAndReturn();
        assertTrue(g.findViewById(R.id.btnNextQuestion).isShown());
        next(g, p);
        AppHost.fling(home, g.findViewById(R.id.rltPlayGame), p.current().answer() ? 120 : -120);
        AppHost.waitFor(() -> p.answered, 10000);
        // The first question was lost to time, so this one correct fling is the only right answer.
        assertEquals(1, p.correctAnswers);
        AppHost.waitFor(() -> g.findViewById(R.id.btnNextQuestion).isShown(), 10000);
        next(g, p);
        AppHost.network(home, false);
        g.findViewById(R.id.btnTrue).performClick();
        // Offline, the tap is not taken, and the button stays enabled so it can be tried again.
        assertTrue(g.findViewById(R.id.btnTrue).isEnabled());
        AppHost.network(home, true);
        // The timed-out question counted as strike 1, so these two wrong answers bring strikes to
        // 2 and then 3. Only after strike 2 does the test move to a new question, because after
        // strike 3 Next ends the game.
        for (int strikes = 2; strikes <= 3; strikes++) {
            g.findViewById(p.current().answer() ? R.id.btnFalse : R.id.btnTrue).performClick();
            AppHost.waitFor(() -> g.findViewById(R.id.btnNextQuestion).isShown(), 10000);
            assertEquals(strikes, p.strikes);
            if (strikes == 2) next(g, p);
        }
        AppHost.network(home, false);
        g.findViewById(R.id.btnNextQuestion).performClick();
        // Offline, the game-over tap also leaves Next enabled; online, the second tap reaches
        // GameOverFragment.
        assertTrue(g.findViewById(R.id.btnNextQuestion).isEnabled());
        AppHost.network(home, true);
        g.findViewById(R.id.btnNextQuestion).performClick();
        AppHost.waitForScreen(home, GameOverFragment.class);
    }

    @Test
    public void customerNumberAndStakeChecks() {
        User a = AppHost.newUser("chal2a"), b = AppHost.newUser("chal2b");
        HomeActivity home = AppHost.launchSignedIn(a);
        AppHost.menu(home, "Challenge A Friend");
        AddFriendFragment add = AppHost.waitForScreen(home, AddFriendFragment.class);
        // Both 0 and the user's own number must give the same customer-number error.
        for (String number : new String[]{"0", String.valueOf(a.id)}) {
            ((EditText) v(add, R.id.txtCustomerNumber)).setText(number);
            v(add, R.id.txtNext).performClick();
            assertEquals(home.getString(R.string.error_msg_for_customer_number), err(add, R.id.txtCustomerNumber));
        }
        ((EditText) v(add, R.id.txtCustomerNumber)).setText("99999");
        v(add, R.id.txtNext).performClick();
        // 99999 is checked by the server rather than the form, so an error screen opens instead of
        // a field error.
        ErrorFragment error = AppHost.waitForScreen(home, ErrorFragment.class);
        assertTrue(AppHost.visibleTexts(error.getView()).contains(home.getString(R.string.error_msg_incorrect_user)));

        ChallengeFriendFragment cf = pick(home, b.id);
        // 0 gets the zero-coins error, and 11 is more than the 10 coins the app holds for a new
        // user.
        stake(cf, "0");
        assertEquals(home.getString(R.string.txt_error_zero_might), err(cf, R.id.edtCoin));
        stake(cf, "11");
        assertEquals(home.getString(R.string.txt_error_coins), err(cf, R.id.edtCoin));
        a.credit = 4; // spent elsewhere: the app's stored 10 coins are out of date, the server's check refuses
        stake(cf, "5");
        // The server refuses the 5-coin stake, and the app falls back to GameStartFragment without
        // creating any challenge.
        AppHost.waitForScreen(home, GameStartFragment.class);
        assertTrue(AppHost.server().getChallenges().stream().noneMatch(c -> c.challengerId == a.id));
    }

    @Test
    public void theFriendAcceptsFromTheCountPlaysWinsAndChallengesAgain() {
        User a = AppHost.newUser("chal3a"), b = AppHost.newUser("chal3b");
        Challenge c = AppHost.server().challenge(a, b, 3);
        c.challengerPlay.score = 20; // the challenger has played and scored 20
        c.challengerPlay.finished = true;
        HomeActivity home = AppHost.launchSignedIn(b);
        // One pending challenge shows as a notification count of "1".
        assertEquals("1", ((TextView) home.findViewById(R.id.txtNotificationCount)).getText().toString());
        home.findViewById(R.id.btnChallenges).performClick();
        ListView list = pending(home);
        assertTrue(AppHost.visibleTexts(list).contains("Test chal3a has challenged you with 3 coins."));
        // Row 1 is the first challenge, because row 0 is the list header.
        list.getChildAt(1).findViewById(R.id.imgAcceptChallenge).performClick();
        Fragment over = play(home, () -> c.challengedPlay, 2);
        assertTrue(over instanceof ChallengeGameOverFragment);
        assertTrue(AppHost.visibleTexts(over.getView()).containsAll(List.of("Congratulations",
                "You won 3 x coins in the challenge a friend game!", "chal3b", "30", "chal3a", "20")));
        // b wins, a ends 3 coins below the starting 10, and b ends 3 above it.
        assertEquals(List.of(b.id, 7, 13), List.of(c.winnerId, a.credit, b.credit));

        v(over, R.id.img_challenge_again).performClick(); // finds the opponent by e-mail
        AddFriendFragment again = AppHost.waitForScreen(home, AddFriendFragment.class);
        // The challenge-again path refills the customer number with the opponent's id.
        assertEquals(String.valueOf(a.id), ((TextView) v(again, R.id.txtCustomerNumber)).getText().toString());
    }

    @Test
    public void theNotificationOpensChallengesToRejectOneAndToAcceptOneWithoutTheCoins() {
        User a = AppHost.newUser("chal4a"), b = AppHost.newUser("chal4b");
        AppHost.launchSignedIn(b);
        // Two 2-coin challenges are created, then b's credit drops to 1, so b cannot afford the
        // one that remains after the rejection.
        Challenge rejected = AppHost.server().challenge(a, b, 2), tooBig = AppHost.server().challenge(a, b, 2);
        b.credit = 1;
        // A notification-tap intent whose json extra has type 1 opens the app straight on the
        // pending challenges.
        Intent tap = new Intent().putExtra("json", "{\"type\":1,\"text\":\"New challenge\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        ListView list = pending(home);
        list.getChildAt(1).findViewById(R.id.imgRejectChallenge).performClick();
        AppHost.waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2, 10000); // header and one row left
        // a.credit 8 is 10 minus two stakes of 2, plus the rejected stake returned.
        assertEquals(List.of(3, 8), List.of(rejected.flag(b.id), a.credit));
        list.getChildAt(1).findViewById(R.id.imgAcceptChallenge).performClick();
        AppHost.waitForScreen(home, GameStartFragment.class);
        // The flag stays 0 and b keeps 1 coin, so accepting without enough coins goes to
        // GameStartFragment and spends nothing.
        assertEquals(List.of(0, 1), List.of(tooBig.flag(b.id), b.credit));
    }

    @Test
    public void historyFiltersAndPages() {
        User a = AppHost.newUser("chal5a"), b = AppHost.newUser("chal5b");
        // a sends 9 challenges and receives 3, for 12 in all.
        for (int i = 0; i < 9; i++) AppHost.server().challenge(a, b, 1);
        for (int i = 0; i < 3; i++) AppHost.server().challenge(b, a, 1);
        HomeActivity home = AppHost.launchSignedIn(a);
        AppHost.menu(home, "Challenges");
        ChallengeHistoryFragment2 h = AppHost.waitForScreen(home, ChallengeHistoryFragment2.class);
        ListView list = v(h, R.id.listView1);
        AppHost.waitFor(() -> list.getAdapter() != null, 10000);
        // Pages hold 10 rows, so page 1 shows 10, page 2 shows the last 2, and Next is disabled on
        // the last page.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(list).contains("chal5b"));
        v(h, R.id.btnNext).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(v(h, R.id.btnNext).isEnabled());
        v(h, R.id.btn1).performClick();
        assertEquals(10, list.getAdapter().getCount());

        ((Spinner) v(h, R.id.spinnerFilter)).setSelection(0); // received
        // The received filter keeps only b's 3 challenges, which fit on one page, so the page-2
        // button is disabled.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 3, 10000);
        assertFalse(v(h, R.id.btn2).isEnabled());
        ((Spinner) v(h, R.id.spinnerFilter)).setSelection(2); // won
        // None of these challenges has been won, so the won filter shows the empty-list text.
        AppHost.waitFor(() -> v(h, R.id.txtNoChallengesFound).isShown(), 10000);
    }
}
