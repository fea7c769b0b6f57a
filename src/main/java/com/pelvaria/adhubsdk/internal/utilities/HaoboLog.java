/*
 * Thin static wrappers over android.util.Log, plus a string lookup. setContext must run before
 * getString, because that single stored context serves every caller.
 */
package com.pelvaria.adhubsdk.internal.utilities;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's log and its strings.
 */
public class HaoboLog {
    public static String baseLogTag = "AdHub";
    private static Context context;

    public static void setContext(Context context) {
        HaoboLog.context = context;
    }

    public static String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
