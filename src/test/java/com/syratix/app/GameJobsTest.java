package com.syratix.app;

import static com.syratix.app.AppHost.screen;
import static com.syratix.app.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.BuyCoinsFragment;
import com.syratix.app.view.fragment.ErrorFragment;
import com.syratix.app.view.fragment.FreePlayFragment;
import com.syratix.app.view.fragment.GameOverFragment2;
import com.syratix.app.view.fragment.GameStartFragment;
import com.syratix.app.view.fragment.PlayGameFragment;
import com.syratix.app.view.fragment.StartGameFragment;
import com.syratix.stubserver.GameServer;
import com.syratix.stubserver.GameState.Game;
import com.syratix.stubserver.GameState.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private final GameServer server = AppHost.server();
    private User u;
    private HomeActivity home;

    @After
    public void putAppAway() {
        AppHost.putAway(); // the game's timers run on real time and would answer into the next test
    }

    /** Buttons and swipes; three strikes → game over with team score, medal, leader → play again. */
    @Test
    public void playsToThreeStrikesThenPlaysAgain() {
        Game g = newGame("player1");
        assertTrue(g.freePlay);
        assertEquals(10, u.credit);
        answer(g, true, false);
        assertEquals("10", text(R.id.txtMyScoreValue));
        next(g);
        assertEquals("20 Points", text(R.id.txtPoints));
        answer(g, false, true);
        assertEquals(1, g.strikes);
        assertTrue(v(R.id.imgStrikes1).isShown());
        next(g);
        answer(g, false, false);
        next(g);
        answer(g, false, true);
        assertEquals(10, g.score);
        assertEquals(home.getString(R.string.game_over), text(R.id.btnNextQuestionTrueFalse));
        AppHost.network(home, false);
        tap(R.id.btnNextQuestionTrueFalse); // offline: the alert, and game over can be asked again
        AppHost.network(home, true);
        tap(R.id.btnNextQuestionTrueFalse);
        gameOver();
        assertEquals(String.valueOf(g.teamScore), text(R.id.txtTeamScore));
        int first = server.getGames().stream().filter(x -> x.completed != null && !x.abandoned).mapToInt(x -> x.teamScore).max().getAsInt();
        assertEquals(first + "pts", text(R.id.txtTotalUserPTS));
        assertEquals(g.teamScore == first, "1st".equals(text(R.id.txtRank3Bronze)));
        waitFor(v(R.id.txtBtnPlayAgain)::isEnabled, 5000);
        tap(R.id.txtBtnPlayAgain);
        on(StartGameFragment.class);
    }

    /** noMoreQuestions → the max-questions dialog → game over. */
    @Test
    public void runningOutOfQuestionsEndsTheGame() {
        Game g = newGame("player2");
        synchronized (server) {
            g.index = g.questions.size() - 1; // a game played up to its last question
        }
        answer(g, true, false);
        tap(R.id.btnNextQuestionTrueFalse);
        waitFor(() -> dialogSaying(home.getString(R.string.max_questions_exceded)), 5000).findViewById(R.id.imgBtnCancel).performClick();
        gameOver();
        assertEquals(String.valueOf(g.teamScore), text(R.id.txtTeamScore));
    }

    /** An answer not applied (tilt) → error panel; reload starts a game for a coin. */
    @Test
    public void unappliedAnswerOffersReload() {
        Game g = newGame("player3");
        synchronized (server) {
            g.answered = true; // answered already, from another device
        }
        tap(R.id.btnTrue);
        waitFor(v(R.id.btnReloadGame)::isShown, 5000);
        assertEquals(0, g.score + g.strikes);
        tap(R.id.btnReloadGame);
        Game next = waitFor(() -> last() != g ? last() : null, 5000);
        assertTrue(g.abandoned && !next.freePlay);
        assertEquals(9, u.credit);
        waitFor(() -> next.current().statement().equals(text(R.id.txtQuestion)), 5000);
    }

    /** Offline: the answer's alert (then sent as time up); next → try again (asks again) / leave game. */
    @Test
    public void offlineOffersTryAgainAndLeaveGame() {
        Game g = newGame("player4");
        AppHost.network(home, false);
        tap(R.id.btnTrue);
        assertEquals(home.getString(R.string.internet_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        AppHost.network(home, true);
        answer(g, true, true); // the buttons stay off, a swipe still answers
        assertEquals(1, g.strikes);
        AppHost.network(home, false);
        tap(R.id.btnNextQuestionTrueFalse);
        AlertDialog tryAgain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.network_error_msg), shadowOf(tryAgain).getMessage());
        tryAgain.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // still offline: asked again
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != tryAgain ? ShadowAlertDialog.getLatestAlertDialog() : null, 5000)
                .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.network(home, true);
        on(StartGameFragment.class);
    }

    /** insufficientCredit → GameStartFragment → its buy-coins way out. */
    @Test
    public void outOfCoinsOffersBuyingCoins() {
        outOfCoins("player5");
        assertNull(last());
        tap(R.id.imgBtnBuyCoins);
        on(BuyCoinsFragment.class);
    }

    /** The out-of-coins screen's free play starts a free game once the day allows one. */
    @Test
    public void outOfCoinsFreePlayStartsAFreeGame() {
        outOfCoins("player8");
        synchronized (server) {
            u.freePlaysUsed = 1;
        }
        tap(R.id.imgBtnFreePlay);
        on(PlayGameFragment.class);
        assertTrue(last().freePlay);
    }

    /** Refused new games: notAuthorised, then an outdated app version. */
    @Test
    public void refusedNewGamesShowTheirErrors() {
        start("player6");
        u.barred = true;
        tap(R.id.btnStartNewGame);
        on(ErrorFragment.class);
        assertEquals(home.getString(R.string.error_not_authorised), text(R.id.txtError));
        u.barred = false;
        tap(R.id.btnContinue);
        on(StartGameFragment.class);
        server.setLatestAppVersion("1.23.0.0");
        try {
            tap(R.id.btnStartNewGame);
            waitFor(() -> screen(home) instanceof ErrorFragment && text(R.id.txtError).contains("1.23.0.0"), 5000);
        } finally {
            server.setLatestAppVersion("1.22.0.0");
        }
        assertNull(last());
    }

    /** Free-play code: empty code alert (OK stays to take a code), Redeem starts a free game. */
    @Test
    public void freePlayCodeStartsAGame() {
        start("player7");
        tap(R.id.btnStartFreePlayCode);
        on(FreePlayFragment.class);
        tap(R.id.btnRedeemFreePlay);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.enter_redeem_code), shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        on(FreePlayFragment.class);
        ((EditText) v(R.id.edtRedeemCode)).setText("123456");
        tap(R.id.btnRedeemFreePlay);
        on(PlayGameFragment.class);
        assertTrue(last().freePlay);
    }

    // ---- helpers ----

    /** A user with no coins and no free play left today asks for a game: the out-of-coins screen. */
    private void outOfCoins(String nickname) {
        u = AppHost.newUser(nickname);
        synchronized (server) {
            u.credit = 0;
            u.freePlaysUsed = 2;
            u.freePlayDay = LocalDate.now();
        }
        home = AppHost.launchSignedIn(u);
        tap(R.id.btnStartNewGame);
        on(GameStartFragment.class);
    }

    private void start(String nickname) {
        u = AppHost.newUser(nickname);
        home = AppHost.launchSignedIn(u);
    }

    private Game newGame(String nickname) {
        start(nickname);
        tap(R.id.btnStartNewGame);
        on(PlayGameFragment.class);
        assertEquals(last().current().statement(), text(R.id.txtQuestion));
        return last();
    }

    private Game last() {
        Game found = null;
        for (Game x : server.getGames()) if (x.userId == u.id) found = x;
        return found;
    }

    private void on(Class<? extends Fragment> type) {
        AppHost.waitForScreen(home, type);
    }

    private View v(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString().trim();
    }

    private void tap(int id) {
        assertTrue(v(id).isShown() && v(id).isEnabled());
        v(id).performClick();
    }

    /** Answers the server's question right or wrong by button, or by a fling (to the right: true). */
    private void answer(Game g, boolean right, boolean swipe) {
        boolean value = right == g.current().answer();
        if (swipe) {
            AppHost.fling(home, v(R.id.txtQuestion), value ? 120 : -120);
        } else {
            tap(value ? R.id.btnTrue : R.id.btnFalse);
        }
        waitFor(() -> v(R.id.btnNextQuestionTrueFalse).isShown() && g.answered, 8000);
    }

    private void next(Game g) {
        tap(R.id.btnNextQuestionTrueFalse);
        waitFor(() -> !g.answered && g.current().statement().equals(text(R.id.txtQuestion)) && v(R.id.btnTrue).isShown(), 8000);
    }

    /** Game over; with free plays left the code may first offer the sponsor video: skipped. */
    private void gameOver() {
        waitFor(() -> {
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            if (ask != null && ask.isShowing() && shadowOf(ask).getMessage().toString().contains("sponsor video"))
                ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            return screen(home) instanceof GameOverFragment2;
        }, 8000);
    }

    private static Dialog dialogSaying(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.isShowing() ? d.findViewById(R.id.txtDialogMessage) : null;
            if (t != null && message.contentEquals(t.getText())) return d;
        }
        return null;
    }
}
