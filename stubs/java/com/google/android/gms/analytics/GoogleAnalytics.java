package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (play-services-analytics): the served 8.4.0 needs the
 * play-services-basement of its own day, which can't stand beside the one Firebase needs.
 * An analytics service is not rebuilt: trackers keep the hits they are sent.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
