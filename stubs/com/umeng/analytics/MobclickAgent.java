package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Stand-in for Umeng analytics (stubs/): it prints what it gets. */
public class MobclickAgent {

    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
        System.out.println("[Umeng] page mode " + mode);
    }

    /**
     * The event is only printed, never stored or uploaded as Umeng would.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        System.out.println("[Umeng] event " + eventId + " " + map);
    }

    public static void onResume(Context context) {
        System.out.println("[Umeng] resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        System.out.println("[Umeng] pause " + context.getClass().getSimpleName());
    }
}
