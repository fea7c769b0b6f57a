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
  
  public NativeAdManager(Context paramContext, BuguaNativeADItem.StatisticFrom paramStatisticFrom)
  {
    context = paramContext.getApplicationContext();
    statisticFrom = paramStatisticFrom;
  }
  
  public Observable<List<NativeAdInfo>> loadAds(List<AdItem> paramList)
  {
    List<NativeAdInfo> localList = new ArrayList<NativeAdInfo>();
    if ((paramList != null) && (paramList.size() != 0)) {
      for (AdItem localAdItem : paramList)
      {
        switch (localAdItem.getAdsType())
        {
        case 2: 
        case 3: 
          localList.add(NativeAdInfo.fromAdItem(context, localAdItem, statisticFrom));
          break;
        }
      }
    }
    return Observable.just(localList);
  }
  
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
