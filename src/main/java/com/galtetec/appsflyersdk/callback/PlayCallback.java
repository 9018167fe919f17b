/*
 * Receives palyValidation's result: valid, or failed with AppsFlyer's message.
 */
package com.galtetec.appsflyersdk.callback;

public interface PlayCallback {

    void onValidateInApp();

    void onValidateInAppFailure(String msg);
}
