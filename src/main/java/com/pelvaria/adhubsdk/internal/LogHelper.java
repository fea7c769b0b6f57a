package com.pelvaria.adhubsdk.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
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
        try {
            info.put("appId", AdHubImpl.getInstance().getAppId());
            info.put("package", context.getPackageName());
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("version", pi.versionName);
        } catch (Exception e) {
            // The package is our own, so its info is there; the fields read so far stay.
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
