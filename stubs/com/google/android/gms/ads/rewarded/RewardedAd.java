package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for AdMob RewardedAd (stubs/): a load always fills; a show opens, rewards, then closes. */
public class RewardedAd {

    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        System.out.println("[AdMob] rewarded ad loaded: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(callback::onRewardedAdLoaded);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        System.out.println("[AdMob] rewarded ad shown: " + adUnitId);
        RewardItem reward = new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(callback::onRewardedAdOpened);
        handler.post(() -> callback.onUserEarnedReward(reward));
        handler.post(callback::onRewardedAdClosed);
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
