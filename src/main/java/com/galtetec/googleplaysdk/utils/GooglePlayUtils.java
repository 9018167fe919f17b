/*
 * All calls share one lazily built BillingClient whose context is GameConfig's activity.
 * googlePlay connects and launches the purchase flow; the outcome comes later through the client's
 * PurchasesUpdatedListener, which reports to the callback googlePlay stored in a static field.
 * queryPurchasesList connects and reads Play's in-app purchases. consumption does not connect, so
 * it needs a connection opened earlier by googlePlay or queryPurchasesList.
 */
package com.galtetec.googleplaysdk.utils;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.googleplaysdk.callback.PurchasesResultInterface;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

import java.util.List;

/**
 * Google Play Billing: buying, consuming, and the purchases left unconsumed.
 */
public class GooglePlayUtils {

    /**
     * Sku types passed as googlePlay's type; queryPurchasesList always uses INAPP.
     */
    public static final String INAPP = BillingClient.SkuType.INAPP;
    public static final String SUBS = BillingClient.SkuType.SUBS;

    /**
     * Built on first use and kept for the process; it is never rebuilt, even if GameConfig's
     * activity changes.
     */
    private static BillingClient billingClient;
    /**
     * The callback of the latest googlePlay call, which gets the flow's result.
     */
    private static PlayInterface playInterface;

    private static BillingClient getBillingClient() {
        if (billingClient == null) {
            // GameConfig.setActivity must have run before the first billing call, because the
            // builder takes that activity as its context.
            billingClient = BillingClient.newBuilder(GameConfig.getActivity())
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                            Utils.log("onPurchasesUpdated:" + responseCode);
                            // OK with a null list also falls into fail; e.g. a user cancel, code
                            // 1, gives fail(1, "purchase failed: 1"), which BillingTest expects
                            // Unity to see as onFailbuyCancel.
                            if (responseCode == BillingResponse.OK && purchases != null) {
                                // Several purchases in one update give one succ call each.
                                for (Purchase purchase : purchases) {
                                    playInterface.succ(purchase);
                                }
                            } else {
                                playInterface.fail(responseCode, "purchase failed: " + responseCode);
                            }
                        }
                    }).build();
        }
        return billingClient;
    }

    public static void googlePlay(final Activity activity, final String sku, final String type, PlayInterface callback) {
        // Stored before connecting because the purchase result arrives through the client's shared
        // listener, not through this call.
        playInterface = callback;
        getBillingClient().startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingResponse.OK) {
                    // responseCode is reused so a setup failure and a launch failure reach the
                    // same fail; e.g. setup OK but launch returning 7 gives fail(7, "billing
                    // failed: 7"). A successful launch reports nothing here, since
                    // onPurchasesUpdated delivers the result.
                    responseCode = billingClient.launchBillingFlow(activity,
                            BillingFlowParams.newBuilder().setSku(sku).setType(type).build());
                }
                if (responseCode != BillingResponse.OK) {
                    playInterface.fail(responseCode, "billing failed: " + responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public static void consumption(String purchaseToken, final ConsumptionInterface callback) {
        // Uses the client as it is, without startConnection, so an earlier googlePlay or
        // queryPurchasesList must have connected it.
        getBillingClient().consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                if (responseCode == BillingResponse.OK) {
                    callback.successful();
                } else {
                    callback.onError("consume failed: " + responseCode);
                }
            }
        });
    }

    /**
     * Connects, then reads Play's in-app purchases; subscriptions are not queried.
     */
    public static void queryPurchasesList(final PurchasesResultInterface callback) {
        getBillingClient().startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingResponse.OK) {
                    Purchase.PurchasesResult result = billingClient.queryPurchases(INAPP);
                    // The query's code replaces the setup code, so the error below names whichever
                    // step failed.
                    responseCode = result.getResponseCode();
                    if (responseCode == BillingResponse.OK) {
                        // The list goes through unfiltered, whatever each purchase's state;
                        // BillingTest's start-up case holds one with purchaseState 1.
                        callback.onBillingSetupFinished(result.getPurchasesList());
                        return;
                    }
                }
                callback.onError("query purchases failed: " + responseCode);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
