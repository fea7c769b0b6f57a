package com.pelvaria.adhubsdk.internal.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The string sets the SDK keeps in its preferences.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("adhub_sdk", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // A copy, as the preferences must not hold the caller's live set.
        prefs(context).edit().putStringSet(key, new HashSet<>((Set<String>) value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return prefs(context).getStringSet(key, (Set<String>) defaultValue);
    }
}
