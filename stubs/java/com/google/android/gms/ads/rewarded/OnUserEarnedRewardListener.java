/*
 * Stand-in for the Google Mobile Ads SDK's reward listener (not served here): told when the user
 * has watched a rewarded ad through.
 */
package com.google.android.gms.ads.rewarded;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
