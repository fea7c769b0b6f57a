/*
 * Wraps a server AdItem as a native ad item that records exposures and acts on clicks according to
 * its ad type. The StatisticFrom placement decides which action names the page-view and click
 * events use, with the ad id as the label. Only the application context is kept, so an item does
 * not hold on to the activity that showed it.
 */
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
  
  BuguaNativeADItem(Context context, AdItem adItem, StatisticFrom statisticFrom)
  {
    // With only an application context available, starting an activity needs
    // FLAG_ACTIVITY_NEW_TASK, which onClick adds.
    this.context = context.getApplicationContext();
    this.adItem = adItem;
    this.statisticFrom = statisticFrom;
  }
  
  public void onExposed(View view)
  {
    // The label is the ad id as a decimal string, e.g. id 42 gives "42".
    StatisticService.trackEvent(context, statisticFrom.getPvAction(), "" + adItem.getId());
  }
  
  /**
   * Type 2 opens the ad url in H5TemplateActivity and logs a click event. Type 3 starts a download
   * checked against the given MD5 and tracks installation of the named package, without logging a
   * click event. Any other type does nothing.
   */
  public void onClick(View view)
  {
    if (adItem.getAdsType() == 2)
    {
      Intent intent = H5TemplateActivity.newIntent(context, adItem.getAdUrl(), adItem.getTitle());
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      StatisticService.trackEvent(context, statisticFrom.getClickAction(), "" + adItem.getId());
    }
    else if (adItem.getAdsType() == 3)
    {
      AdDownloadManager downloadManager = AdDownloadManager.getInstance(context);
      downloadManager.startDownload(adItem.getDownloadUrl(), adItem.getDownloadDesc(), adItem.getDownloadMD5(), adItem.getId(), true);
      downloadManager.trackInstall(adItem.getDownloadPackageName(), adItem.getId());
    }
  }
  
  /**
   * Each placement pairs a page-view action name with a click action name.
   */
  public enum StatisticFrom
  {
    BBS("direct_client_ad_pv_bbs", "direct_client_ad_click_bbs"),
    COMMENT("direct_client_ad_pv_comment", "direct_client_ad_click_comment"),
    TEMPLATE("direct_client_ad_pv_template", "direct_client_ad_click_template"),
    RESULT("direct_client_ad_pv_result", "direct_client_ad_click_result");

    private final String pvAction;
    private final String clickAction;
    
    StatisticFrom(String pvAction, String clickAction)
    {
      this.pvAction = pvAction;
      this.clickAction = clickAction;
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
