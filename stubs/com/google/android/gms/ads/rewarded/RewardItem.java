package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob RewardItem (stubs/): the reward's type and amount. */
public interface RewardItem {

    String getType();

    int getAmount();
}
