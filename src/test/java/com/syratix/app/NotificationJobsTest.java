/*
 * Drives the app through ways it is entered or interrupted from outside: data messages handed to
 * its messaging service, notification taps, app-link intents, a newer server version, a lost
 * connection, an ended session and debug menu items. The push, open and link helpers build the
 * message or intent themselves and start HomeActivity with it. mail polls a mail sink that is
 * started once before any test, with its host and port given to the app as system properties. That
 * is how the app's log and report mails are checked.
 */
package com.syratix.app;

import static com.syratix.app.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.messaging.RemoteMessage;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.fcm.FCMMessagingService;
import com.syratix.app.common.log.MiscUtils;
import com.syratix.app.controller.AppController;
import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.*;
import com.syratix.stubserver.GameState;
import com.syratix.stubserver.MailSink;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Push notifications, app links, forced update, error screens, logs by e-mail, the sponsor free-play test menu. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * One sink is shared by every test in the class, so mail matches on content rather than taking
     * the newest message.
     */
    private static final MailSink MAIL = new MailSink();

    @BeforeClass
    public static void mailSink() throws Exception {
        MAIL.start();
        // The app reads its mail host and port from these properties, so they must be set before
        // any test sends mail.
        System.setProperty(MiscUtils.PROPERTY_MAIL_HOST, MAIL.getHost());
        System.setProperty(MiscUtils.PROPERTY_MAIL_PORT, String.valueOf(MAIL.getPort()));
    }

    /** Play services' part: hands the app's messaging service a data message; returns what it posted under the id. */
    private static Notification push(int id, String message) {
        Bundle data = new Bundle();
        // A null message leaves the key out entirely, to test a payload with no message.
        if (message != null) data.putString("message", message);
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // Returns null when nothing was posted under that id; the bad payload checks rely on this.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(id);
    }

    /** The system's part: a tap starts what the notification's content intent holds. */
    private static HomeActivity open(Notification n) {
        // The saved intent of the content PendingIntent is what a tap would start.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
    }

    /** Play services' part for an opened Dynamic Link: the link's data rides on the intent that starts the app. */
    private static HomeActivity link(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://syratix.page.link/x"))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // Packs the link data into the extra the dynamic links library reads when the activity
        // starts; the deep link is a fixed base plus the path.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null, "https://app.example" + path, 0, 0L, null, null),
                intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The first mail the sink received holding all the parts; runs the app meanwhile. */
    private static MailSink.Message mail(String... parts) {
        // Matches on the raw message data, so the parts can be headers or body text.
        return waitFor(() -> MAIL.getMessages().stream().filter(m -> Arrays.stream(parts).allMatch(m.data::contains))
                .findFirst().orElse(null), 45000);
    }

    @Test
    public void eachPushTypePostsItsNotificationThatOpensItsScreenAndBadPayloadsPostNothing() {
        HomeActivity running = launchSignedIn(newUser("push"));
        // A TreeMap runs the types in ascending order, so the last notification posted is type 26.
        Map<Integer, Class<? extends Fragment>> screens = new TreeMap<>(Map.of(1, ChallengesFragment.class, 3, ChallengeHistoryFragment2.class,
                6, SplashAdFragment.class, 7, StartGameFragment.class, 21, BuyCoinsFragment.class, 22, BuyCoinsFragment.class,
                23, PayoutProgressFragment.class, 24, QueueLeaderboardFragment.class, 25, WebViewFragment.class, 26, MessagesFragment.class));
        Notification n = null;
        for (int type : screens.keySet()) {
            // Each notification id equals its type, so push reads back the one it just posted; the
            // badge is also the type.
            n = push(type, "{\"notificationId\":" + type + ",\"type\":" + type + ",\"text\":\"News " + type
                    + "\",\"badge\":" + type + ",\"challenge_count\":1}");
            assertEquals("News " + type, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            waitForScreen(open(n), screens.get(type));
            // Type 7 also shows its text in an alert on the start game screen.
            if (type == 7) assertEquals("News 7", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // The last notification's channel must exist on the system, so the service registered it.
        assertNotNull(running.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()));
        // the running screen took the unread count from the service's broadcast (type 7 leaves it)
        waitFor(() -> "26".equals(running.txtPendingNotificationCount.getText().toString()), 5000);
        // A type not in the map opens the start game screen.
        waitForScreen(open(push(40, "{\"notificationId\":40,\"type\":40}")), StartGameFragment.class);
        // A missing message, the literal "null" and broken JSON must each post nothing.
        assertNull(push(0, null));
        assertNull(push(0, "null"));
        assertNull(push(0, "{not json"));
    }

    @Test
    public void eachAppLinkOpensItsScreenInPlaceOfTheStartScreen() {
        launchSignedIn(newUser("link"));
        // Map.of gives no fixed order; each link starts its own activity, so order does not
        // matter.
        Map<String, Class<? extends Fragment>> screens = Map.of("/offers", WebViewFragment.class, "/howitworks", HowItWorksFragment.class,
                "/current", PayoutProgressFragment.class, "/fundcoins", BuyCoinsFragment.class, "/fundqueue", BuyCoinsFragment.class,
                "/leaderboard", QueueLeaderboardFragment.class, "/editprofile", ProfileEditFragment.class, "/messages", MessagesFragment.class);
        for (String path : screens.keySet()) {
            HomeActivity home = link(path);
            // Waits until the app has started, then 300 ms more of wall-clock time, so a late
            // screen switch would be seen.
            waitFor(() -> home.isStartedGame, 15000);
            long settled = System.currentTimeMillis() + 300;
            waitFor(() -> System.currentTimeMillis() > settled, 2000);
            // The path is the failure message, naming which link opened the wrong screen.
            assertEquals(path, screens.get(path), screen(home).getClass());
        }
        // a path the app doesn't name leaves the normal start: the sponsor's splash advert
        waitForScreen(link("/nowhere"), SplashAdFragment.class);
    }

    @Test
    public void newerServerVersionShowsTheUpdateScreenWhoseContinueOpensTheDownloadPage() {
        launchSignedIn(newUser("update"));
        // A version above the one set back in finally, so the app must refuse to continue.
        server().setLatestAppVersion("1.100.0.0");
        try {
            HomeActivity home = launch();
            ErrorFragment error = waitForScreen(home, ErrorFragment.class);
            assertTrue(visibleTexts(error.getView()).contains("In order to play, you must have latest version of FundTrivia."));
            error.getView().findViewById(R.id.btnContinue).performClick();
            // Continue must start an activity whose data is the download page URL.
            assertEquals("https://api.fundgame.example/app/android.download", shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            server().setLatestAppVersion("1.22.0.0");
        }
    }

    @Test
    public void lostConnectionShowsTheErrorScreenItsAlertMailsTheLogAndContinueRetries() throws Exception {
        HomeActivity home = launchSignedIn(newUser("down"));
        int closed;
        // Binding port 0 picks a free port. Closing it leaves an address with nothing listening,
        // so requests fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Points the app's requests at that closed port.
        System.setProperty(AppController.PROPERTY_SERVER, "http://127.0.0.1:" + closed + "/");
        ErrorFragment error;
        try {
            home.findViewById(R.id.imgBtnSyratixLogo).performClick();
            error = waitForScreen(home, ErrorFragment.class);
            assertTrue(visibleTexts(error.getView()).contains(home.getString(R.string.error_server)));
        } finally {
            server();
        }
        // the failed request is reported to the developers
        mail("Subject: " + AppConstants.EMAIL_SUBJECT_SERVER_EXCEPTION, "ajax_command=getLatestAppVersion");
        // The error screen also shows an alert offering to send the log.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.app_error_alert_msg), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the alert's button posted to the main looper before continuing.
        shadowOf(Looper.getMainLooper()).idle();
        // Continue retries, which must lead back to the start game screen once the log mail is
        // out.
        error.getView().findViewById(R.id.btnContinue).performClick();
        // the log goes after the task's 30-second wait for the log writer; the app's requests queue behind it
        mail("Subject: " + AppConstants.EMAIL_ADREESS_SUBJECT, "filename=" + AppConstants.EMAIL_ADREESS_FILENAME);
        waitForScreen(home, StartGameFragment.class);
    }

    @Test
    public void anEndedSessionShowsTheErrorScreenWhoseContinueSignsOut() {
        GameState.User u = newUser("ended");
        HomeActivity home = launchSignedIn(u);
        // Clears the user's tokens while holding the server object's lock, so the app's signed-in
        // session no longer matches any token.
        synchronized (server()) {
            u.tokens.clear();
        }
        home.findViewById(R.id.imgBtnSyratixLogo).performClick();
        ErrorFragment error = waitForScreen(home, ErrorFragment.class);
        assertTrue(visibleTexts(error.getView()).contains(home.getString(R.string.error_caused)));
        error.getView().findViewById(R.id.btnContinue).performClick();
        waitForScreen(home, HomeFragment.class);
        // The default is true, so reading false proves the login flag was written as false.
        assertFalse(SharedPrefUtil.getSharedPrefBoolean(home, AppConstants.PREF_IS_LOGIN, true));
    }

    @Test
    public void debugMenuMailsTheDeveloperAndStartsASponsorGameOnTheServer() throws Exception {
        GameState.User u = newUser("debug");
        HomeActivity home = launchSignedIn(u);
        menu(home, "Send Email to Dev Regarding KiiP");
        // The developer mail must go to exactly one recipient, the configured address.
        assertEquals(List.of(AppConstants.EMAIL_ADDRESS_TO), mail("Subject: KiiP Log Details(Send button)", "Please find below   logs:").to);
        menu(home, "Test Menu");
        // Closing the test menu dialog starts a sponsor game; the test passes once the server
        // records a game for this user.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButton_close).performClick();
        waitFor(() -> server().getGames().stream().anyMatch(g -> g.userId == u.id), 10000);
    }
}
