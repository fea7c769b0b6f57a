/*
 * Turns server AdItems into NativeAdInfo objects for one statistics placement and emits the result
 * as a ready-made Observable.
 */
package com.selvarix.qqemotion.ad;

import android.content.Context;

import com.selvarix.qqemotion.apis.rjos.AdItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class NativeAdManager
  implements INativeAdManager
{
  private final Context context;
  private final BuguaNativeADItem.StatisticFrom statisticFrom;
  
  public NativeAdManager(Context context, BuguaNativeADItem.StatisticFrom statisticFrom)
  {
    this.context = context.getApplicationContext();
    this.statisticFrom = statisticFrom;
  }
  
  /**
   * Null or empty input emits an empty list. Only types 2 and 3 are kept, in input order, so types
   * [1, 2, 3] give two infos. The list is built synchronously before Observable.just wraps it.
   */
  public Observable<List<NativeAdInfo>> loadAds(List<AdItem> adItems)
  {
    List<NativeAdInfo> adInfos = new ArrayList<NativeAdInfo>();
    if (adItems != null && adItems.size() != 0) {
      for (AdItem adItem : adItems)
      {
        switch (adItem.getAdsType())
        {
        case 2: 
        case 3: 
          adInfos.add(NativeAdInfo.fromAdItem(context, adItem, statisticFrom));
          break;
        }
      }
    }
    return Observable.just(adInfos);
  }
  
  /**
   * The fields only have getters, and nothing here assigns them.
   */
  public static class SimpleNativeAdInfo
  {
    private AdItem adItem;
    private String title;
    private String description;
    private String iconUrl;
    
    public String getTitle()
    {
      return title;
    }
    
    public String getDescription()
    {
      return description;
    }
    
    public String getIconUrl()
    {
      return iconUrl;
    }
    
    public AdItem getAdItem()
    {
      return adItem;
    }
  }
}
