/*
 * Static holder read by billing, login networking, archive saving and logging. setActivity must
 * run before any of those, since they take the activity as their context.
 */
package com.galtetec.interactivesdk.config;

import android.app.Activity;

/**
 * The host activity and the debug switch, shared by every SDK module.
 */
public class GameConfig {

    private static Activity activity;

    /**
     * Off by default, so Utils.log prints nothing until setDebug(true).
     */
    private static boolean debug = false;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        GameConfig.activity = activity;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        GameConfig.debug = debug;
    }
}
