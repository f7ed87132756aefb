/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served here; an ad service is not
 * rebuilt). A load with an ad unit id yields an ad on the main thread; showing it plays nothing and
 * reports it shown, seen and dismissed. An ad is shown once; a second show reports a failure.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id."));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
