package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for AppsFlyer (stubs/), whose servers can't be had: it prints the events it gets, and
 * its purchase validation always refuses.
 */
public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Only prints here; nothing is tracked, unlike AppsFlyer, which reports to its servers.
     */
    public void startTracking(Application application, String devKey) {
        System.out.println("[AppsFlyer] start " + devKey);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        System.out.println("[AppsFlyer] event " + eventName + " "
                + (eventValues == null ? "{}" : new JSONObject(eventValues)));
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        validatorListener = listener;
    }

    public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature,
                                              String purchaseData, String price, String currency,
                                              Map<String, String> additionalParameters) {
        System.out.println("[AppsFlyer] validate " + price + " " + currency + " " + purchaseData);
        final AppsFlyerInAppPurchaseValidatorListener listener = validatorListener;
        // Always fails here, contacting no server, unlike AppsFlyer.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onValidateInAppFailure("validation server unreachable"));
    }
}
