/*
 * Checks under Robolectric that launching the app lands on HomeFragment with "Sign In" and "Join &
 * Play" shown, and that a payout detail has been stored in the default shared preferences.
 */
package com.syratix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashTakesThePayoutReplyAndOpensTheGuestHome() {
        HomeActivity home = AppHost.launch();
        assertEquals(HomeFragment.class, AppHost.screen(home).getClass());
        assertTrue(AppHost.visibleTexts(AppHost.screen(home).getView()).containsAll(java.util.List.of("Sign In", "Join & Play")));
        // The null default makes a key that was never written fail the next assertion instead of
        // reading as an empty string.
        String payout = android.preference.PreferenceManager.getDefaultSharedPreferences(home)
                .getString(AppConstants.PREF_PAYOUT_DETAIL, null);
        assertNotNull(payout);
        assertTrue(payout.contains("{"));
    }
}
