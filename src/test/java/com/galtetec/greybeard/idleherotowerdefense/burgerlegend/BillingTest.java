/*
 * Robolectric tests of the Pay command and of consuming held purchases at start-up.
 * BillingClient.nextFlow queues the result of the next purchase flow, and BillingClient.hold
 * leaves a purchase unconsumed for the start-up query; the tests then compare the funcnames Unity
 * receives.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Test;

import java.util.Arrays;

public class BillingTest extends GameTestBase {

    /**
     * Builds a Purchase whose JSON carries order id GPA.1234, the given token and purchaseState;
     * e.g. purchase("token-1", 0).
     */
    static Purchase purchase(String token, int purchaseState) throws JSONException {
        return new Purchase("{\"orderId\":\"GPA.1234\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":" + purchaseState + "}", "signature");
    }

    private void pay() throws JSONException {
        activity.ExtendFunc("{\"funcname\":\"Pay\",\"skuid\":\"gems_100\"}");
        idle();
    }

    @Test
    public void payWithoutPaymentFails() throws Exception {
        start();
        // With no flow queued, Pay reports only onFail.
        pay();
        assertEquals(Arrays.asList("onFail"), funcnames());
    }

    @Test
    public void payCanceledByTheUser() throws Exception {
        start();
        // A user cancel, code 1, gets its own message, onFailbuyCancel.
        BillingClient.nextFlow(BillingResponse.USER_CANCELED, null);
        pay();
        assertEquals(Arrays.asList("onFailbuyCancel"), funcnames());
    }

    @Test
    public void paidPurchaseIsReportedThenConsumed() throws Exception {
        start();
        BillingClient.nextFlow(BillingResponse.OK, purchase("token-1", 0));
        pay();
        assertEquals(Arrays.asList("onPurchaseSuccess", "onQuerySuccess"), funcnames());
        // onPurchaseSuccess carries [orderId, purchaseToken] as its params.
        assertEquals("[\"GPA.1234\",\"token-1\"]", toUnity().get(0).getJSONArray("params").toString());
    }

    @Test
    public void heldPurchasesAreConsumedAtStart() throws Exception {
        // Held before start, so the start-up query finds both: state 0 gives onQuerySuccess and
        // state 1 gives queryFail.
        BillingClient.hold(purchase("token-2", 0));
        BillingClient.hold(purchase("token-3", 1));
        start();
        assertEquals(Arrays.asList("onQuerySuccess", "queryFail"), funcnames());
    }
}
