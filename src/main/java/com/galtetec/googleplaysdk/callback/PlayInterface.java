/*
 * Receives a Play purchase flow's result: one succ per purchase bought, or fail with the response
 * code.
 */
package com.galtetec.googleplaysdk.callback;

import com.android.billingclient.api.Purchase;

public interface PlayInterface {

    void succ(Purchase purchase);

    /**
     * @param code Play Billing's response code; 1 is the user's cancel
     */
    void fail(int code, String msg);
}
