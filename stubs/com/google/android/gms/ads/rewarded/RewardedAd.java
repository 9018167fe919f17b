package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for AdMob RewardedAd (stubs/): a load always fills; a show opens, rewards, then closes,
 * or fails once the ad is more than an hour old.
 */
public class RewardedAd {

    private final String adUnitId;
    private long loadedAt;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        System.out.println("[AdMob] rewarded ad loaded: " + adUnitId);
        loadedAt = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(callback::onRewardedAdLoaded);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        // A show before any load passes this check while uptime is under an hour, and one loaded
        // ad can show again and again; AdMob allows one show per load.
        if (SystemClock.uptimeMillis() - loadedAt > 3600000) {
            System.out.println("[AdMob] rewarded ad expired: " + adUnitId);
            handler.post(() -> callback.onRewardedAdFailedToShow(2));
            return;
        }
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
        handler.post(callback::onRewardedAdOpened);
        handler.post(() -> callback.onUserEarnedReward(reward));
        handler.post(callback::onRewardedAdClosed);
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
