package com.selvarix.qqemotion.ad;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvarix.qqemotion.activities.H5TemplateActivity;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.apis.rjos.AdItem;

public class BuguaNativeADItem
  implements NativeAdInfo.IADItem
{
  private final Context context;
  private final AdItem adItem;
  private final StatisticFrom statisticFrom;
  
  BuguaNativeADItem(Context paramContext, AdItem paramAdItem, StatisticFrom paramStatisticFrom)
  {
    context = paramContext.getApplicationContext();
    adItem = paramAdItem;
    statisticFrom = paramStatisticFrom;
  }
  
  public void onExposed(View paramView)
  {
    StatisticService.trackEvent(context, statisticFrom.getPvAction(), "" + adItem.getId());
  }
  
  public void onClick(View paramView)
  {
    if (adItem.getAdsType() == 2)
    {
      Intent localIntent = H5TemplateActivity.newIntent(context, adItem.getAdUrl(), adItem.getTitle());
      localIntent.addFlags(268435456);
      context.startActivity(localIntent);
      StatisticService.trackEvent(context, statisticFrom.getClickAction(), "" + adItem.getId());
    }
    else if (adItem.getAdsType() == 3)
    {
      AdDownloadManager localAdDownloadManager = AdDownloadManager.getInstance(context);
      localAdDownloadManager.startDownload(adItem.getDownloadUrl(), adItem.getDownloadDesc(), adItem.getDownloadMD5(), adItem.getId(), true);
      localAdDownloadManager.trackInstall(adItem.getDownloadPackageName(), adItem.getId());
    }
  }
  
  public static enum StatisticFrom
  {
    BBS("direct_client_ad_pv_bbs", "direct_client_ad_click_bbs"),
    COMMENT("direct_client_ad_pv_comment", "direct_client_ad_click_comment"),
    TEMPLATE("direct_client_ad_pv_template", "direct_client_ad_click_template"),
    RESULT("direct_client_ad_pv_result", "direct_client_ad_click_result");

    private final String pvAction;
    private final String clickAction;
    
    private StatisticFrom(String paramString1, String paramString2)
    {
      pvAction = paramString1;
      clickAction = paramString2;
    }
    
    public String getPvAction()
    {
      return pvAction;
    }
    
    public String getClickAction()
    {
      return clickAction;
    }
  }
}
