/*
 * Receives a banner ad's outcome: an error message, its showing or its closing.
 */
package com.galtetec.admobsdk.callBack;

public interface AdBannerCallBack {

    void onAdError(String error);

    void onShow();

    void onClose();
}
