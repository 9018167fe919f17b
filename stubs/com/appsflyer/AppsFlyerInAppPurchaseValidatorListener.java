package com.appsflyer;

/** Stand-in for AppsFlyer (stubs/). */
public interface AppsFlyerInAppPurchaseValidatorListener {

    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
