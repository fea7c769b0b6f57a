package com.selvarix.qqemotion.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.bugua.fight.R;
import com.selvarix.qqemotion.android.app.EmotionApplication;
import com.selvarix.qqemotion.splash.SplashActivity;

public class AdUtils
{
  public static void initSplashLayout(SplashActivity paramSplashActivity, FrameLayout paramFrameLayout)
  {
    paramFrameLayout.setBackgroundResource(R.drawable.bg_open);
    paramSplashActivity.showDefaultSplash();
    paramSplashActivity.jumpToNext();
  }
  
  public static void initAd(EmotionApplication paramEmotionApplication) {}
  
  public static void releaseAd(EmotionApplication paramEmotionApplication) {}
  
  public static void initNativeAdSdk(Context paramContext, INativeAdSDKListener paramINativeAdSDKListener, int paramInt) {}
}
