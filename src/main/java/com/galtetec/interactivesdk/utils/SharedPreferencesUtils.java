/*
 * Both methods open the same private "share_data" file, so every key shares one namespace. Values
 * go in and come out as strings, whatever type is passed.
 */
package com.galtetec.interactivesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device, as strings, in one preferences file.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // String.valueOf turns any object into text, so null is stored as "null"; apply writes in
        // the background without waiting.
        sp.edit().putString(key, String.valueOf(object)).apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default is converted too, so the result is always a String; e.g. getParam(ctx,
        // "archive", "") gives "" before anything was saved.
        return sp.getString(key, String.valueOf(defaultObject));
    }
}
