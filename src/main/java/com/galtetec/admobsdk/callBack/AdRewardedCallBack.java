/*
 * Receives a rewarded ad's outcome; the tests see show, reward and close in that order.
 */
package com.galtetec.admobsdk.callBack;

public interface AdRewardedCallBack {

    void onAdError(String error);

    void onReward();

    void onShow();

    void onClose();
}
