/*
 * Keeps the guide's dot indicators in step with the pager: on each page selection it clears every
 * dot in the activity's indicators list and selects the one at the new position, while scroll
 * callbacks do nothing.
 */
package com.selvarix.qqemotion.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InitGuidePageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final InitGuideActivity activity;

  InitGuidePageChangeListener(InitGuideActivity activity)
  {
    this.activity = activity;
  }
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  public void onPageSelected(int position)
  {
    // The enter and exit trace calls bracket the handler, so any new work belongs between them.
    NBSEventTraceEngine.onPageSelectedEnter(position, this);
    for (View indicator : activity.indicators) {
      indicator.setSelected(false);
    }
    // position indexes the list directly, which holds because the activity adds exactly one dot
    // per page.
    activity.indicators.get(position).setSelected(true);
    NBSEventTraceEngine.onPageSelectedExit();
  }
  
  public void onPageScrollStateChanged(int state) {}
}
