/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAd (not served here; an ad service is not
 * rebuilt). A load with an ad unit id yields an ad on the main thread; showing it plays nothing and
 * reports the ad as watched through, so the reward is earned. An ad is shown once. While a test's
 * own call to setNoFill(true) holds, every load fails: the network has no ad to give.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {

    private static boolean noFill;
    private boolean shown;

    private RewardedAd() {
    }

    public static void setNoFill(boolean noFill) {
        RewardedAd.noFill = noFill;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id."));
            } else if (noFill) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener userEarnedRewardListener) {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> userEarnedRewardListener.onUserEarnedReward(new RewardItem()));
    }
}
