package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing (stubs/). It answers unpaid: a purchase flow ends with no
 * purchase and nothing is held, until a test's own call to nextFlow or hold says otherwise.
 * Answers come later on the main thread.
 */
public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static final List<Purchase> held = new ArrayList<>();
    private static int flowCode = BillingResponse.ERROR;
    private static Purchase flowPurchase;

    /** Test only: the next purchase flow ends with this code, and an OK one with this purchase. */
    public static void nextFlow(int responseCode, Purchase purchase) {
        flowCode = responseCode;
        flowPurchase = purchase;
    }

    /** Test only: a purchase made earlier and not yet consumed. */
    public static void hold(Purchase purchase) {
        held.add(purchase);
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * No listener check in this stub; Play Billing's build throws IllegalArgumentException
         * when no listener was set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Always reports OK and never calls onBillingServiceDisconnected, unlike Play Billing,
        // which reports the real connection result.
        main.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    /**
     * No purchase screen here: the result is ERROR unless a test set another code with nextFlow,
     * and resets after each flow.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code = flowCode;
        final Purchase purchase = code == BillingResponse.OK ? flowPurchase : null;
        nextFlow(BillingResponse.ERROR, null);
        if (purchase != null) {
            held.add(purchase);
        }
        System.out.println("[Billing] " + params.getSku() + " (" + params.getType() + "): " + code);
        main.post(() -> listener.onPurchasesUpdated(code,
                purchase == null ? null : Collections.singletonList(purchase)));
        return BillingResponse.OK;
    }

    /** Consumes a held purchase that was paid ("purchaseState" 0); anything else is not owned. */
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        int code = BillingResponse.ITEM_NOT_OWNED;
        for (Purchase purchase : held) {
            try {
                if (purchase.getPurchaseToken().equals(purchaseToken)
                        && new JSONObject(purchase.getOriginalJson()).optInt("purchaseState") == 0) {
                    held.remove(purchase);
                    code = BillingResponse.OK;
                    break;
                }
            } catch (JSONException e) {
                break;
            }
        }
        System.out.println("[Billing] consume " + purchaseToken + ": " + code);
        final int result = code;
        main.post(() -> consumeListener.onConsumeResponse(result, purchaseToken));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(held));
    }
}
