package com.syratix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.SplashActivity;
import com.syratix.stubserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity(), 15000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitFor(() -> screen(home), 15000);
        return home;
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
