package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for Umeng (stubs/), whose servers can't be had: it prints what it gets. */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        System.out.println("[Umeng] init " + appkey + " channel " + channel);
    }
}
