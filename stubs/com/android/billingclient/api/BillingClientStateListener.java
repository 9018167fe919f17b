package com.android.billingclient.api;

/** Stand-in for Google Play Billing (stubs/). */
public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
