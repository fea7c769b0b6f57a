/*
 * Initializes Fresco image loading and the ad setup once per process, in onCreate, before any
 * activity runs.
 */
package com.selvarix.qqemotion.android.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selvarix.qqemotion.ad.AdUtils;

public class EmotionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        AdUtils.initAd(this);
    }
}
