package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob RewardedAdCallback (stubs/): no-op unless overridden. */
public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
