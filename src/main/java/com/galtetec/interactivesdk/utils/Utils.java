/*
 * Logs debug messages only when GameConfig's switch is on, and fetches the advertising id in the
 * background into shared preferences.
 */
package com.galtetec.interactivesdk.utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.galtetec.interactivesdk.config.GameConfig;

public class Utils {

    private static final String TAG = "interactivesdk";

    public static void log(String msg) {
        if (GameConfig.isDebug()) {
            // String.valueOf makes a null message print as "null" rather than fail.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * Reads the advertising id off the main thread and keeps it under "gaid", where
     * LoginNetwork reads it.
     */
    public static void getGaid(final Activity activity) {
        // AdvertisingIdClient blocks and must not run on the main thread, hence the thread; the id
        // is stored later, so a read right after this call may find nothing yet.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String gaid = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
                    SharedPreferencesUtils.setParam(activity, "gaid", gaid);
                    log("gaid:" + gaid);
                } catch (Exception e) {
                    log("gaid:" + e.getMessage());
                }
            }
        }).start();
    }
}
