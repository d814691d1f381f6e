package com.norlevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across launches in the app's shared preferences.
 */
public class Pref {
    private static final String NAME = "hdmovies_pref";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanObject(String key, Context context) {
        return get(context).getBoolean(key, false);
    }

    public static void SaveBooleanObject(String key, boolean value, Context context) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
