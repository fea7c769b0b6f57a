/*
 * Supplies the guide pager's fragments: each position gets the drawable at the same index of the
 * activity's guidePages, and the page count comes from the titles array through the base adapter.
 */
package com.selvarix.qqemotion.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selvarix.qqemotion.android.base.BaseFragmentPagerAdapter;
import com.selvarix.qqemotion.fragments.InitGuideFragment1;
import com.selvarix.qqemotion.fragments.InitGuideFragment4;

class InitGuidePagerAdapter
  extends BaseFragmentPagerAdapter
{
  final InitGuideActivity activity;

  InitGuidePagerAdapter(InitGuideActivity activity, FragmentManager fragmentManager, String[] titles)
  {
    super(fragmentManager, titles);
    this.activity = activity;
  }
  
  public Fragment getItem(int position)
  {
    Fragment fragment;
    // Positions 0 to 3 get InitGuideFragment1; the default, which with five pages is only position
    // 4, the last page, gets InitGuideFragment4. position must stay below guidePages.length.
    switch (position)
    {
    case 0: 
    case 1: 
    case 2: 
    case 3: 
      fragment = InitGuideFragment1.newInstance(InitGuideActivity.guidePages[position]);
      break;
    default: 
      fragment = InitGuideFragment4.newInstance(InitGuideActivity.guidePages[position]);
      break;
    }
    return fragment;
  }
}
