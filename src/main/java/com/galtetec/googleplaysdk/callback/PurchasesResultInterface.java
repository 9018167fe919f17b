/*
 * Receives queryPurchasesList's result: Play's in-app purchases, or an error naming the failing
 * response code.
 */
package com.galtetec.googleplaysdk.callback;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResultInterface {

    /**
     * @param list the purchases not yet consumed
     */
    void onBillingSetupFinished(List<Purchase> list);

    void onError(String errorMsg);
}
