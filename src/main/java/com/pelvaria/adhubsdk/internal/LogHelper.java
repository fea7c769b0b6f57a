/*
 * Builds two JSON objects for the SDK's logs. One holds app facts: the app id, the package and the
 * version name. The other holds device facts: the model, the OS release, the screen size in pixels
 * and the user agent. Both read from the AdHubImpl singleton, which must already be set up.
 */
package com.pelvaria.adhubsdk.internal;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app and device descriptions that the SDK's logs carry.
 */
class LogHelper {

    static JSONObject getAppInfo(Context context) {
        JSONObject info = new JSONObject();
        // On any failure the object is still returned, holding the keys put before the failure; it
        // is never null.
        try {
            info.put("appId", AdHubImpl.getInstance().getAppId());
            info.put("package", context.getPackageName());
            info.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // Our own package is always there.
        }
        return info;
    }

    static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        try {
            info.put("model", Build.MODEL);
            info.put("os", Build.VERSION.RELEASE);
            info.put("width", dm.widthPixels);
            info.put("height", dm.heightPixels);
            info.put("ua", AdHubImpl.getInstance().userAgent);
        } catch (JSONException e) {
            // Only names and plain values are put.
        }
        return info;
    }
}
