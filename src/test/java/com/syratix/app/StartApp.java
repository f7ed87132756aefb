package com.syratix.app;

import androidx.fragment.app.Fragment;

import com.syratix.app.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the app against the stand-in game server, prints the activity, the
 * fragment and its visible texts, and saves a PNG of the screen. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        HomeActivity home = AppHost.launch();
        Fragment screen = AppHost.screen(home);
        System.out.println("Activity: " + home.getClass().getSimpleName());
        System.out.println("Fragment: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + AppHost.visibleTexts(home.getWindow().getDecorView()));
        System.out.println("Screen: " + AppHost.screenshot(home, "start").getAbsolutePath());
    }
}
