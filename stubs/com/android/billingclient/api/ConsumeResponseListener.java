package com.android.billingclient.api;

/** Stand-in for Google Play Billing (stubs/). */
public interface ConsumeResponseListener {

    void onConsumeResponse(int responseCode, String purchaseToken);
}
