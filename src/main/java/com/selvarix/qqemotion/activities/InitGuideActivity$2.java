package com.selvarix.qqemotion.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Iterator;

class InitGuideActivity$2
  implements ViewPager.OnPageChangeListener
{
  final InitGuideActivity activity;

  InitGuideActivity$2(InitGuideActivity paramInitGuideActivity)
  {
    activity = paramInitGuideActivity;
  }
  
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  public void onPageSelected(int paramInt)
  {
    NBSEventTraceEngine.onPageSelectedEnter(paramInt, this);
    Iterator localIterator = activity.indicators.iterator();
    while (localIterator.hasNext()) {
      ((View)localIterator.next()).setSelected(false);
    }
    ((View)activity.indicators.get(paramInt)).setSelected(true);
    NBSEventTraceEngine.onPageSelectedExit();
  }
  
  public void onPageScrollStateChanged(int paramInt) {}
}
