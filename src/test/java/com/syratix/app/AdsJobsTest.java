package com.syratix.app;

import static com.syratix.app.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.makeopinion.cpxresearchlib.SurveyListActivity;
import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.AdvertisementFragment;
import com.syratix.app.view.fragment.BuyCoinsFragment;
import com.syratix.app.view.fragment.GameOverFragment2;
import com.syratix.app.view.fragment.PlayGameFragment;
import com.syratix.app.view.fragment.SpinnerWheelFragment;
import com.syratix.app.view.fragment.SplashAdFragment;
import com.syratix.app.view.fragment.SponsorRewardsFragment;
import com.syratix.app.view.fragment.StartGameFragment;
import com.syratix.stubserver.GameState;
import com.syratix.stubserver.GameState.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    /**
     * Runs after every test so that a no-fill switch turned on by one test cannot leave rewarded
     * ads failing in the tests that run after it.
     */
    @After
    public void adsFill() {
        RewardedAd.setNoFill(false);
    }

    @Test
    public void splashAdvertAfterLoginReportsItsViewAndClickAndItsCoinLinkOpensTheCoinStore() {
        User u = newUser("adsplash");
        HomeActivity home = launch();
        View splash = logIn(home, u).getView();
        assertTrue(visibleTexts(splash).contains("Thank you for playing"));
        // Holds the server's record of the splash view, so its clicked field can be polled once
        // the link is tapped.
        GameState.AdView view = waitFor(() -> view(u, "splash"), 5000);
        pause(500);
        splash.findViewById(R.id.btnSplashLink).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server().getBaseUrl() + "sponsors", link.getDataString());
        // waitFor treats false as not yet, so this keeps polling until the server marks the view
        // as clicked.
        waitFor(() -> view.clicked, 5000);
        // the next start (still signed in) shows the advert seen least, whose link is the coin store
        View coin = waitForScreen(home = launch(), SplashAdFragment.class).getView();
        assertTrue(visibleTexts(coin).contains("Buy coins"));
        coin.findViewById(R.id.btnSplashLink).performClick();
        waitForScreen(home, BuyCoinsFragment.class);
    }

    @Test
    public void watchingAnAdUnlocksTheWheelWhoseClaimedRewardIsKept() {
        User u = newUser("adwatch");
        HomeActivity home = launchSignedIn(u);
        tap(home, R.id.btnStartWatchAd);
        // The header before the spin must start with "Spin to Activate", and the kept claim must
        // have type 1.
        assertEquals(1, spin(home, u, "Spin to Activate").type());
        waitForScreen(home, StartGameFragment.class);
    }

    @Test
    public void withoutAnAdTheWheelShowsAnErrorUnlessTheUserSkipsAds() {
        User u = newUser("adnofill");
        // Makes the rewarded advert fail to load, which is the path to the error dialog below.
        RewardedAd.setNoFill(true);
        HomeActivity home = launchSignedIn(u);
        tap(home, R.id.btnStartWatchAd);
        Dialog error = dialog();
        assertEquals(home.getString(R.string.curl_message_error_watchedadvertisement), text(error));
        error.findViewById(R.id.imageButtonClose).performClick();
        waitForScreen(home, StartGameFragment.class);
        // The failed advert must not have produced a reward claim for this user.
        assertTrue(server().getClaims().stream().noneMatch(c -> c.userId() == u.id));
        // Changes the user record on the server; tapping the logo then reloads the start screen so
        // the app picks the change up.
        u.skipAds = 1;
        Fragment before = screen(home);
        home.imgBtnSyratixLogo.performClick();
        // The old StartGameFragment would pass the instanceof test at once, so the wait also
        // demands a different instance.
        waitFor(() -> screen(home) != before && screen(home) instanceof StartGameFragment, 10000);
        tap(home, R.id.btnStartWatchAd);
        assertEquals(1, spin(home, u, "Spin").type());
    }

    @Test
    public void sponsorRewardsAreSortedExpiredAndUsedUpRowsAreDisabledAndARowSpins() {
        User u = newUser("adsponsor");
        HomeActivity home = launchSignedIn(u);
        tap(home, R.id.btnStartSponsorRewards);
        ListView list = waitFor(() -> rows(home), 10000);
        assertFalse(visibleTexts(screen(home).getView()).contains("No sponsor rewards found"));
        for (int i = 0; i < 3; i++)
            assertEquals(new String[]{"Book Nook", "Corner Bakery", "City Bikes"}[i], ((TextView) row(list, i, R.id.txtSponsorName)).getText());
        // Row 0 is expired, so its spinner is disabled and its expired stamp shows.
        assertFalse(row(list, 0, R.id.imgSpinner).isEnabled());
        assertEquals(View.VISIBLE, row(list, 0, R.id.txtExpiredStamp).getVisibility());
        // Spinning row 1 must give a claim with sponsorId 3.
        row(list, 1, R.id.imgSpinner).performClick();
        assertEquals(3, spin(home, u, "Super Spinner!").sponsorId());
        // The list is built again after the spin; row 1 is now used up and disabled, while row 2
        // stays enabled.
        ListView again = waitFor(() -> rows(home), 10000);
        assertFalse(row(again, 1, R.id.imgSpinner).isEnabled());
        assertEquals(View.VISIBLE, row(again, 1, R.id.txtCompleteStamp).getVisibility());
        assertTrue(row(again, 2, R.id.imgSpinner).isEnabled());
    }

    @Test
    public void theSurveyButtonOpensTheSurveyListAndComingBackGivesNoSpin() {
        User u = newUser("adsurvey");
        HomeActivity home = launchSignedIn(u);
        // Kept so that assertSame can prove that returning from the survey list left the same
        // fragment instance on screen.
        Fragment start = screen(home);
        tap(home, R.id.btnStartSurvey);
        assertEquals(SurveyListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        leaveAndReturn();
        // Gives a second of looper time to any handling that returning to the app might start,
        // before the checks.
        pause(1000);
        assertSame(start, screen(home));
        assertTrue(server().getClaims().stream().noneMatch(c -> c.userId() == u.id));
    }

    @Test
    public void aFreeGameEndsInTheSponsorVideoThenTheWheelThenTheOffer() {
        User u = newUser("adinhouse");
        HomeActivity home = launchSignedIn(u);
        askAfterAFreeGame(home, u).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForScreen(home, AdvertisementFragment.class);
        // the video can't play here: its 10-second load timeout leads to the wheel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The in-house path spins under a "Super Spinner!" header, and its claim must have type 5.
        assertEquals(5, spin(home, u, "Super Spinner!").type());
        View offer = waitForScreen(home, AdvertisementFragment.class).getView();
        assertTrue(visibleTexts(offer).contains("10% off your next basket"));
        GameState.AdView view = waitFor(() -> view(u, "inhouse"), 5000);
        pause(500);
        offer.findViewById(R.id.button_offer).performClick();
        assertEquals(server().getBaseUrl() + "offers/green-grocer", shadowOf(home).getNextStartedActivity().getDataString());
        waitFor(() -> view.clicked, 5000);
        // Closing the offer ends the flow on the game-over screen.
        offer.findViewById(R.id.imgBtnClose).performClick();
        waitForScreen(home, GameOverFragment2.class);
    }

    @Test
    public void skippingTheSponsorVideoGoesToGameOver() {
        User u = newUser("adskip");
        HomeActivity home = launchSignedIn(u);
        askAfterAFreeGame(home, u).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForScreen(home, GameOverFragment2.class);
        // Declining the video must leave no in-house view recorded for this user.
        assertEquals(null, view(u, "inhouse"));
    }

    /** Plays a free game to three strikes; the app then asks whether to watch the sponsor video. */
    private static AlertDialog askAfterAFreeGame(HomeActivity home, User u) {
        tap(home, R.id.btnStartNewGame);
        View play = waitForScreen(home, PlayGameFragment.class).getView();
        View t = play.findViewById(R.id.btnTrue), f = play.findViewById(R.id.btnFalse), next = play.findViewById(R.id.btnNextQuestionTrueFalse);
        for (int i = 0; i < 3; i++) {
            waitFor(() -> t.isShown() && t.isEnabled(), 30000);
            // reduce((a, b) -> b) keeps the last matching game, which is the user's most recent
            // one.
            GameState.Game g = server().getGames().stream().filter(x -> x.userId == u.id).reduce((a, b) -> b).get();
            (g.current().answer() ? f : t).performClick();
            waitFor(() -> next.isShown() && next.isEnabled(), 10000);
            next.performClick();
        }
        // Polls until the latest dialog is an AlertDialog, then returns it cast.
        return waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null, 10000);
    }

    /** Spins the wheel once it unlocks; the reward dialog shows what the server kept, and is closed. */
    private static GameState.Claim spin(HomeActivity home, User u, String header) {
        View wheel = waitForScreen(home, SpinnerWheelFragment.class).getView(), bear = wheel.findViewById(R.id.imageViewBearHead);
        // Taps the spin control on every poll until it turns disabled, which shows the wheel took
        // a spin once it unlocked.
        waitFor(() -> {
            bear.performClick();
            return !bear.isEnabled();
        }, 15000);
        TextView top = wheel.findViewById(R.id.topHeader);
        int[] at = new int[2]; // the wheel's spin control is on the screen, under the header and any banner
        bear.getLocationInWindow(at);
        // The control's bottom edge must lie within the root view's height, so it is on screen and
        // not pushed off by the header.
        assertTrue(top.isShown() && at[1] + bear.getHeight() <= wheel.getRootView().getHeight());
        assertTrue(top.getText().toString().startsWith(header));
        Dialog d = dialog();
        // The latest claim the server recorded for this user; null until one exists, which keeps
        // waitFor polling for up to 5 seconds.
        GameState.Claim c = waitFor(() -> server().getClaims().stream().filter(x -> x.userId() == u.id).reduce((a, b) -> b).orElse(null), 5000);
        // Coin rewards read "one Kindquiz coin"; points use US grouping, so an amount of 1500 must
        // appear as "1,500 points".
        assertTrue(text(d), text(d).contains(c.coins() ? "one Kindquiz coin" : java.text.NumberFormat.getInstance(java.util.Locale.US).format(c.amount()) + " points"));
        // Coin claims must equal the user's credit minus 10 (a credit of 12 gives 2); point claims
        // must equal u.queuePoints(2).
        assertEquals(c.amount(), c.coins() ? u.credit - 10 : u.queuePoints(2));
        d.findViewById(R.id.imageButtonClose).performClick();
        return c;
    }

    private static void tap(HomeActivity home, int id) {
        View v = screen(home).getView().findViewById(id);
        // A control that is present but hidden fails the test here instead of taking a click no
        // person could make.
        assertTrue(v.isShown());
        v.performClick();
    }

    private static Dialog dialog() {
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing dialog that has the textViewDialog view counts; any other latest
            // dialog returns null and polling goes on.
            return d != null && d.isShowing() && d.findViewById(R.id.textViewDialog) != null ? d : null;
        }, 15000);
    }

    private static String text(Dialog d) {
        return ((TextView) d.findViewById(R.id.textViewDialog)).getText().toString();
    }

    private static GameState.AdView view(User u, String kind) {
        // Returns the first record of that kind for the user, or null, which waitFor reads as not
        // yet.
        return server().getAdViews().stream().filter(v -> v.userId == u.id && v.kind.equals(kind)).findFirst().orElse(null);
    }

    private static ListView rows(HomeActivity home) {
        Fragment f = screen(home);
        ListView l = f instanceof SponsorRewardsFragment ? f.getView().findViewById(R.id.lStSponsorRewards) : null;
        // Returns null until the sponsor screen's list has an adapter with at least one row, so
        // callers wait through loading.
        return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
    }

    private static View row(ListView list, int i, int id) {
        // Builds a fresh row from the adapter with no view to reuse, so it shows the adapter's
        // current data for position i.
        return list.getAdapter().getView(i, null, list).findViewById(id);
    }
}
