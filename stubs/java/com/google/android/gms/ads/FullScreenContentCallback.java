/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (not served here): the events
 * of a full-screen ad being shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
