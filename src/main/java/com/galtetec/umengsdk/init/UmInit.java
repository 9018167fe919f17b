/*
 * Wraps the Umeng analytics SDK behind a lazily created shared instance. init configures the SDK
 * as a phone device with the given app key and channel and turns on automatic page collection.
 * event then records a custom event from an attribute map.
 */
package com.galtetec.umengsdk.init;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UmInit {

    private static UmInit umInit;

    public static UmInit getInstance() {
        if (umInit == null) {
            umInit = new UmInit();
        }
        return umInit;
    }

    public void init(Application application, String UmAppKey, String UmChannel) {

        UMConfigure.init(application, UmAppKey, UmChannel,
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    /**
     * Passes the map as the event's attributes under eventId; call init first so the SDK is
     * configured.
     */
    public void event(Context activity, Map<String,Object> map, String eventId) {
        MobclickAgent.onEventObject(activity, eventId, map);
    }

}
