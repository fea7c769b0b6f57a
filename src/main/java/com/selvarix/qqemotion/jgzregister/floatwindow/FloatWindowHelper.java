package com.selvarix.qqemotion.jgzregister.floatwindow;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the float window can show: the app may draw over other apps.
 */
public class FloatWindowHelper {

    private final Application application;

    private FloatWindowHelper(Application application) {
        this.application = application;
    }

    public static FloatWindowHelper getInstance(Application application) {
        return new FloatWindowHelper(application);
    }

    public boolean isFloatWindowEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(application);
    }
}
