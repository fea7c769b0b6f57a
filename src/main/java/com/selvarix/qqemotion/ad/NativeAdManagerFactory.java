/*
 * Builds a NativeAdManager wrapped in a delegate that caps how often each H5 ad is offered per
 * day. The delegate counts offers in the "native_ad_show_count" preferences, keyed by ad id plus
 * the current date. Before passing the list on, it turns ads that are over quota into type 1,
 * which the wrapped NativeAdManager drops.
 */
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
  public static INativeAdManager create(Activity activity, BuguaNativeADItem.StatisticFrom statisticFrom)
  {
    return new NativeAdManagerDelegate(new NativeAdManager(activity, statisticFrom), activity);
  }
  
  public static class NativeAdManagerDelegate
    implements INativeAdManager
  {
    private final INativeAdManager delegate;
    private final Context context;
    private final SharedPreferences preferences;
    
    public NativeAdManagerDelegate(INativeAdManager delegate, Context context)
    {
      this.delegate = delegate;
      this.context = context.getApplicationContext();
      preferences = this.context.getSharedPreferences("native_ad_show_count", Context.MODE_PRIVATE);
    }
    
    /**
     * Items are changed in place, so the caller's list also sees the downgraded type. A null list
     * is skipped here and passed to the delegate unchanged.
     */
    public Observable<List<NativeAdInfo>> loadAds(List<AdItem> adItems)
    {
      for (AdItem adItem : adItems == null ? Collections.<AdItem>emptyList() : adItems) {
        if (isQuotaExceeded(adItem)) {
          // The NativeAdManager built by create keeps only types 2 and 3, so a downgraded ad is
          // left out.
          adItem.setAdsType(1);
        }
      }
      return delegate.loadAds(adItems);
    }
    
    // Counts today's shows of an H5 ad; true once its daily quota is used up
    private boolean isQuotaExceeded(AdItem adItem)
    {
      boolean exceeded = false;
      if (adItem.getAdsType() == 2)
      {
        // The key is the id followed by the eight-digit date, so the count starts again at zero
        // each day.
        String key = adItem.getId() + DateUtil.formatCurrentDate("yyyyMMdd");
        int count = preferences.getInt(key, 0);
        // Example with quota 3: the first three calls see counts 0, 1 and 2 and store 1, 2 and 3,
        // and the fourth sees 3 and is exceeded. A quota of 0 is always exceeded. Every loadAds
        // call counts, whether or not the ad is then displayed.
        if (count >= adItem.getDailyQuota())
        {
          exceeded = true;
        }
        else
        {
          count++;
          preferences.edit().putInt(key, count).apply();
        }
      }
      return exceeded;
    }
  }
}
