package com.selvarix.qqemotion.ad;

import android.content.Context;

import com.selvarix.qqemotion.android.statistics.service.StatisticService;

public class AdStatisticUtil
{
  public static void reportAdPv(Context paramContext, int paramInt, String paramString)
  {
    if (paramInt == 1) {
      StatisticService.trackEvent(paramContext, "diff_source_ad_pv_dtsq", paramString);
    } else if (paramInt == 2) {
      StatisticService.trackEvent(paramContext, "diff_source_ad_pv_dtsq", paramString);
    }
  }
  
  public static void reportAdClick(Context paramContext, int paramInt, String paramString)
  {
    if (paramInt == 1) {
      StatisticService.trackEvent(paramContext, "diff_source_ad_click_dtsq", paramString);
    } else if (paramInt == 2) {
      StatisticService.trackEvent(paramContext, "diff_source_ad_click_dtsq", paramString);
    }
  }
}
