package com.syratix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.provider.FirebaseInitProvider;
import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.SplashActivity;
import com.syratix.app.view.fragment.SplashAdFragment;
import com.syratix.app.view.fragment.StartGameFragment;
import com.syratix.stubserver.GameServer;
import com.syratix.stubserver.GameState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The host's part, as Android would do it: starts the stand-in game server on loopback, points the
 * app's server setting at it, launches SplashActivity with the launcher intent and drives the main
 * looper while the app talks to the server.
 */
public final class AppHost {
    private static GameServer server;
    private static ActivityController<HomeActivity> homeController;
    private static NetworkInfo online;

    private AppHost() {
    }

    public static synchronized GameServer server() {
        if (server == null) {
            try {
                server = new GameServer();
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("syratix.server", server.getBaseUrl());
        return server;
    }

    /** Launches the app from its launcher intent and follows the splash to HomeActivity's first screen. */
    public static HomeActivity launch() {
        server();
        // Android starts the manifest's content providers before the first activity; Firebase starts in one.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.syratix.app.firebaseinitprovider");
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.syratix.app.androidx-startup");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.syratix.app.com.squareup.picasso");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity(), 30000);
        homeController = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = homeController.get();
        waitFor(() -> screen(home), 30000);
        return home;
    }

    /** A user the stand-in server holds, made as its own sign-up path makes one. */
    public static GameState.User newUser(String nickname) {
        return server().createUser("Test " + nickname, nickname + "@mail.example", nickname,
                String.valueOf(5550000000L + nickname.hashCode() % 1000000 + 1000000), "secret1");
    }

    /** Launches the app and signs in through the sign-in dialog, as a person would; ends on the start screen. */
    public static HomeActivity launchSignedIn(GameState.User user) {
        return signIn(launch(), user);
    }

    /** Signs in through the action bar's sign-in dialog, closes the splash advert and waits for the start screen. */
    public static HomeActivity signIn(HomeActivity home, GameState.User user) {
        // after a login the app shows the sponsor's splash advert; its close button leads to the start screen
        logIn(home, user).getView().findViewById(R.id.imgButtonClose).performClick();
        waitForScreen(home, StartGameFragment.class);
        return home;
    }

    /** The person puts the app away: the launched HomeActivity is paused and stopped, and its game timers with it. */
    public static void putAway() {
        homeController.pause().stop();
    }

    /** The person leaves the launched HomeActivity for another screen and comes back to it. */
    public static void leaveAndReturn() {
        homeController.pause().stop().restart().start().resume();
    }

    /** Logs in through the action bar's sign-in dialog and waits for the splash advert that follows. */
    public static SplashAdFragment logIn(HomeActivity home, GameState.User user) {
        home.findViewById(R.id.btnSignIn).performClick();
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog, 5000);
        ((EditText) dialog.findViewById(R.id.edtUsername)).setText(user.email);
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText(user.password);
        dialog.findViewById(R.id.btnLogin).performClick();
        return waitForScreen(home, SplashAdFragment.class);
    }

    /** The device's network goes down, or comes back. */
    public static void network(Context context, boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on && connectivity.getActiveNetworkInfo() != null) online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(on ? online : null);
    }

    /** A finger flings across the view: dx pixels, to the right when positive. */
    public static void fling(Activity activity, View from, float dx) {
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = at[0] + 100, y = at[1] + 20;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++)
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x + dx * i / 2, y, 0));
    }

    /** Waits until the app's container shows a fragment of the given class. */
    public static <T extends Fragment> T waitForScreen(FragmentActivity activity, Class<T> type) {
        return waitFor(() -> {
            Fragment f = screen(activity);
            return type.isInstance(f) ? type.cast(f) : null;
        }, 30000);
    }

    /** Runs the main looper (and the clock with it) until the condition gives a value. */
    public static <T> T waitFor(Supplier<T> condition, long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The fragment that shows in the app's one container, once it has a view. */
    public static Fragment screen(FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return f != null && f.getView() != null ? f : null;
    }

    /** Opens the action bar's menu and taps the row with the given label. */
    public static void menu(HomeActivity home, String label) {
        tapRow(home, R.id.btnMenu, R.id.lv_menu_items, label);
    }

    /** Opens the account drawer and taps the row with the given label. */
    public static void drawer(HomeActivity home, String label) {
        tapRow(home, R.id.btnUser, R.id.lv_account_items, label);
    }

    private static void tapRow(HomeActivity home, int button, int list, String label) {
        View shown = home.findViewById(button);
        if (!shown.isShown()) throw new AssertionError("hidden button " + home.getResources().getResourceEntryName(button));
        shown.performClick();
        android.widget.ListView lv = home.findViewById(list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (text(row, R.id.txtLbl).equalsIgnoreCase(label)) {
                lv.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The text of the TextView with the given id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lets the given real time pass while the main looper runs. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end, millis + 1000);
    }

    /** The texts a person sees under the view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }

    /** Draws the activity's window into a PNG under target/screens/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
