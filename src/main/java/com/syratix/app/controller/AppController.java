package com.syratix.app.controller;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one Volley request queue and the analytics tracker.
 * <p/>
 * Server setting: when the system property syratix.server holds a base URL (for example
 * http://127.0.0.1:8080/), every request goes to that base, keeping its path and query; unset,
 * requests go to the URLs the code names.
 */
public class AppController extends Application {

    public static final String PROPERTY_SERVER = "syratix.server";
    private static final String ANALYTICS_TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";

    private static AppController instance;
    private RequestQueue requestQueue;
    private Tracker tracker;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return AppController.rewriteUrl(originalUrl);
                }
            }));
        }
        return requestQueue;
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(ANALYTICS_TRACKING_ID);
        }
        return tracker;
    }

    /**
     * The URL the request is sent to: with the server setting, its base followed by the path and
     * query of url (https://host/app/ajaxCom.php?x=1 becomes BASE/app/ajaxCom.php?x=1); without
     * it, url as it is.
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty(PROPERTY_SERVER);
        if (server == null || server.trim().isEmpty() || url == null) {
            return url;
        }
        String base = server.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        int hostStart = url.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int pathStart = url.indexOf('/', hostStart);
        int queryStart = url.indexOf('?', hostStart);
        if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
            return base + "/" + (queryStart < 0 ? "" : url.substring(queryStart));
        }
        return base + url.substring(pathStart);
    }
}
