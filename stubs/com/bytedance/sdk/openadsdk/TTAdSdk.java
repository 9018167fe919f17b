package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for Pangle TTAdSdk (stubs/): init only prints the app id and name. */
public class TTAdSdk {

    /**
     * Only prints; Pangle starts its SDK.
     */
    public static void init(Context context, TTAdConfig config) {
        System.out.println("[Pangle] init " + config.appId + " " + config.appName);
    }
}
