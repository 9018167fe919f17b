/*
 * Receives an interstitial ad's outcome: shown, closed, or an error message.
 */
package com.galtetec.admobsdk.callBack;

public interface AdInterstitialCallBack {

    void onShow();

    void onClose();

    void onAdError(String error);
}
