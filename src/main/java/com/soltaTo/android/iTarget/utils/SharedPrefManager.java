/*
 * Reads and writes single values in one private preferences file named after the package, so every
 * Context of the app reaches the same store.
 */
package com.soltaTo.android.iTarget.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values. An unset String reads as "" and an unset int as 0.
 */
public class SharedPrefManager {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getPrefVal(Context context, String key) {
        return getPrefVal(context, key, "");
    }

    public static String getPrefVal(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * already sees the new value.
     */
    public static void setPrefVal(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getIntPrefVal(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setIntPrefVal(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
