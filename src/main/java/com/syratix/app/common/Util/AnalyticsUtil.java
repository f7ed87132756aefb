package com.syratix.app.common.Util;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.syratix.app.controller.AppController;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Class to handle the Google Analytics SDK Manager for the application
 * 
 */
public class AnalyticsUtil {

    private Application mApplication;
    private static final String TAG = "a";
    private static AnalyticsUtil analyticsUtil;

    /**
     * Singleton Constructor
     * 
     * @param activity
     */
    public AnalyticsUtil(AppCompatActivity activity) {
        this.mApplication = activity.getApplication();
    }

    /**
     * Returns the singleton instance.
     * 
     * @param activity
     * @return {@link AnalyticsUtil}
     */
    public static AnalyticsUtil getInstance(AppCompatActivity activity) {
        // The first activity passed wins; later calls return the same instance and ignore their
        // argument. The shared instance keeps only the application of the first activity.
        if (analyticsUtil == null) {
            analyticsUtil = new AnalyticsUtil(activity);
        }
        return analyticsUtil;
    }

    /**
     * To set the current Event to be viewed or tracked by the Google Analytics
     * SDK.
     */
    public void startTrackingScreen(String currentScreenEvent) {
        // The application object must be an AppController, or this cast throws ClassCastException.
        Tracker tracker = ((AppController) mApplication).getTracker();
        tracker.setScreenName(currentScreenEvent);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

}
