/*
 * Reports ad page views and clicks as statistic events, passing the caller's label through
 * unchanged.
 */
package com.selvarix.qqemotion.ad;

import android.content.Context;

import com.selvarix.qqemotion.android.statistics.service.StatisticService;

public class AdStatisticUtil
{
  /**
   * Sources 1 and 2 send the same event; any other source sends nothing. reportAdClick follows the
   * same rule.
   */
  public static void reportAdPv(Context context, int source, String label)
  {
    if (source == 1) {
      StatisticService.trackEvent(context, "diff_source_ad_pv_dtsq", label);
    } else if (source == 2) {
      StatisticService.trackEvent(context, "diff_source_ad_pv_dtsq", label);
    }
  }
  
  public static void reportAdClick(Context context, int source, String label)
  {
    if (source == 1) {
      StatisticService.trackEvent(context, "diff_source_ad_click_dtsq", label);
    } else if (source == 2) {
      StatisticService.trackEvent(context, "diff_source_ad_click_dtsq", label);
    }
  }
}
