/*
 * Stand-in for the Google Mobile Ads SDK's reward item (not served here): what a watched rewarded
 * ad hands OnUserEarnedRewardListener; the app reads nothing from it.
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
