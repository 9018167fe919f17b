package com.umeng.analytics.game;

import android.content.Context;

/** Stand-in for Umeng's game analytics (stubs/): it prints what it gets. */
public class UMGameAgent {

    public static void onResume(Context context) {
        System.out.println("[Umeng] game resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        System.out.println("[Umeng] game pause " + context.getClass().getSimpleName());
    }
}
