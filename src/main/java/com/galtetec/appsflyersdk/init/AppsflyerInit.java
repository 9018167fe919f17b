/*
 * Sends the game's analytics through AppsFlyerLib's shared instance. init starts tracking with the
 * dev key, event forwards a named event with its values, and purchase builds the values for an
 * af_purchase event and passes them to event. palyValidation registers a listener and then asks
 * AppsFlyer to check a Google Play purchase, reporting through that listener. The singleton keeps
 * no state of its own; all of it lives in AppsFlyerLib.
 */
package com.galtetec.appsflyersdk.init;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.galtetec.appsflyersdk.callback.PlayCallback;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerInit {

    private static AppsflyerInit appsflyerInit;

    /**
     * Created on the first call and reused for every later one.
     */
    public static AppsflyerInit getInstance() {
        if (appsflyerInit == null) {
            appsflyerInit = new AppsflyerInit();
        }
        return appsflyerInit;
    }

    /**
     * Must run before event is called.
     */
    public void init(Application application, String devKey) {
        AppsFlyerLib.getInstance().startTracking(application, devKey);
    }

    public void event(Context context, Map<String, Object> map, String eventName) {
        // The map goes through untouched as the event's values; purchase fills one with
        // AppsFlyer's af_ keys.
        AppsFlyerLib.getInstance().trackEvent(context, eventName, map);
    }

    /**
     * Validates a Google Play purchase with AppsFlyer, which logs it as revenue when valid.
     */
    public void palyValidation(Context context, String publicKey, String signature, String purchaseData,
                               String price, String currency, Map<String, String> additionalParameters,
                               final PlayCallback playCallback) {
        // Registered before validateAndTrackInAppPurchase starts, so the result, which comes back
        // only through this listener, reaches playCallback.
        AppsFlyerLib.getInstance().registerValidatorListener(context, new AppsFlyerInAppPurchaseValidatorListener() {
            @Override
            public void onValidateInApp() {
                playCallback.onValidateInApp();
            }

            @Override
            public void onValidateInAppFailure(String error) {
                playCallback.onValidateInAppFailure(error);
            }
        });
        // Price and currency go as strings; AnalyticsTest expects 0.99 and USD alongside the
        // purchase's JSON.
        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(context, publicKey, signature, purchaseData,
                price, currency, additionalParameters);
    }

    /**
     * For example, purchase(ctx, 0.99f, "gems_100", "GPA.1234", "USD") tracks af_purchase with
     * af_revenue 0.99, af_content_id gems_100, af_order_id GPA.1234 and af_currency USD.
     */
    public void purchase(Context context, float revenue, String contentId, String orderId, String currency) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", revenue);
        eventValue.put("af_content_id", contentId);
        eventValue.put("af_order_id", orderId);
        eventValue.put("af_currency", currency);
        event(context, eventValue, "af_purchase");
    }
}
