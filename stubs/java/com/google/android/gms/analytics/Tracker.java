/*
 * Unlike Google Analytics, send uploads nothing; getHits returns a copy of the kept hits.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Google Analytics' Tracker (see GoogleAnalytics): keeps each hit it is sent. */
public class Tracker {
    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("tid", trackingId);
        if (screenName != null) {
            hit.put("cd", screenName);
        }
        hits.add(hit);
    }

    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
