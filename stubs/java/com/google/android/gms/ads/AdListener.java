/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (not served here): a banner's load events.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
