package com.selvarix.qqemotion.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.selvarix.qqemotion.apis.rjos.AdItem;
import com.selvarix.qqemotion.utils.DateUtil;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class NativeAdManagerFactory
{
  public static INativeAdManager create(Activity paramActivity, BuguaNativeADItem.StatisticFrom paramStatisticFrom)
  {
    return new NativeAdManagerDelegate(new NativeAdManager(paramActivity, paramStatisticFrom), paramActivity);
  }
  
  public static class NativeAdManagerDelegate
    implements INativeAdManager
  {
    private final INativeAdManager delegate;
    private final Context context;
    private final SharedPreferences preferences;
    
    public NativeAdManagerDelegate(INativeAdManager paramINativeAdManager, Context paramContext)
    {
      delegate = paramINativeAdManager;
      context = paramContext.getApplicationContext();
      preferences = this.context.getSharedPreferences("native_ad_show_count", 0);
    }
    
    public Observable<List<NativeAdInfo>> loadAds(List<AdItem> paramList)
    {
      for (AdItem localAdItem : paramList == null ? Collections.<AdItem>emptyList() : paramList) {
        if (isQuotaExceeded(localAdItem)) {
          localAdItem.setAdsType(1);
        }
      }
      return delegate.loadAds(paramList);
    }
    
    // Counts today's shows of an H5 ad; true once its daily quota is used up
    private boolean isQuotaExceeded(AdItem paramAdItem)
    {
      boolean bool = false;
      if (paramAdItem.getAdsType() == 2)
      {
        String str = paramAdItem.getId() + DateUtil.formatCurrentDate("yyyyMMdd");
        int i = preferences.getInt(str, 0);
        if (i >= paramAdItem.getDailyQuota())
        {
          bool = true;
        }
        else
        {
          i++;
          preferences.edit().putInt(str, i).apply();
        }
      }
      return bool;
    }
  }
}
