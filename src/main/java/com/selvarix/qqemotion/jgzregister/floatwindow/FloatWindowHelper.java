package com.selvarix.qqemotion.jgzregister.floatwindow;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the float window can show: the app may draw over other apps.
 */
public class FloatWindowHelper {

    private static FloatWindowHelper instance;

    private final Application application;

    private FloatWindowHelper(Application application) {
        this.application = application;
    }

    public static synchronized FloatWindowHelper getInstance(Application application) {
        if (instance == null) {
            instance = new FloatWindowHelper(application);
        }
        return instance;
    }

    public boolean isFloatWindowEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(application);
    }
}
