/*
 * Sets up the splash screen and holds ad SDK hooks whose bodies are empty, so calling them has no
 * effect.
 */
package com.selvarix.qqemotion.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.bugua.fight.R;
import com.selvarix.qqemotion.android.app.EmotionApplication;
import com.selvarix.qqemotion.splash.SplashActivity;

public class AdUtils
{
  /**
   * Background first, then the default splash, then it moves straight on without waiting for any
   * ad.
   */
  public static void initSplashLayout(SplashActivity activity, FrameLayout layout)
  {
    layout.setBackgroundResource(R.drawable.bg_open);
    activity.showDefaultSplash();
    activity.jumpToNext();
  }
  
  public static void initAd(EmotionApplication application) {}
  
  public static void releaseAd(EmotionApplication application) {}
  
  public static void initNativeAdSdk(Context paramContext, INativeAdSDKListener paramINativeAdSDKListener, int paramInt) {}
}
