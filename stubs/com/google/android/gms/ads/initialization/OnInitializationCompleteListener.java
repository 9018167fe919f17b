package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob OnInitializationCompleteListener (stubs/). */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
