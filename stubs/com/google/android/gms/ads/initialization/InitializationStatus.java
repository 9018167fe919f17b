package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for AdMob InitializationStatus (stubs/): holds the adapter status map. */
public class InitializationStatus {

    private final Map<String, AdapterStatus> adapterStatusMap;

    public InitializationStatus(Map<String, AdapterStatus> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
