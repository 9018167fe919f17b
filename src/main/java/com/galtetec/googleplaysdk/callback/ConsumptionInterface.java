/*
 * Receives whether consumption used up a purchase token, or the failing response code as text.
 */
package com.galtetec.googleplaysdk.callback;

public interface ConsumptionInterface {

    void successful();

    void onError(String errorMsg);
}
