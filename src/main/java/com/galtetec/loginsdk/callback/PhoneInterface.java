/*
 * Receives whether a phone verification code was sent, or the error message.
 */
package com.galtetec.loginsdk.callback;

public interface PhoneInterface {

    /**
     * The verification code was sent.
     */
    void onfull();

    void onError(String error);
}
