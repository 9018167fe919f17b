package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for AdMob MobileAds (stubs/): init always completes, reported later on the main thread. */
public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        System.out.println("[AdMob] init");
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, AdapterStatus> map = new HashMap<>();
            // Always this single fixed entry, where AdMob reports each mediation adapter's actual
            // state.
            map.put("com.google.android.gms.ads.MobileAds", new AdapterStatus("READY", 0));
            listener.onInitializationComplete(new InitializationStatus(map));
        });
    }
}
