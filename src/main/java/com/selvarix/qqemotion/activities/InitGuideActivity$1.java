package com.selvarix.qqemotion.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selvarix.qqemotion.android.base.BaseFragmentPagerAdapter;
import com.selvarix.qqemotion.fragments.InitGuideFragment1;
import com.selvarix.qqemotion.fragments.InitGuideFragment4;

class InitGuideActivity$1
  extends BaseFragmentPagerAdapter
{
  final InitGuideActivity activity;

  InitGuideActivity$1(InitGuideActivity paramInitGuideActivity, FragmentManager paramFragmentManager, String[] paramArrayOfString)
  {
    super(paramFragmentManager, paramArrayOfString);
    activity = paramInitGuideActivity;
  }
  
  public Fragment getItem(int paramInt)
  {
    Fragment localFragment;
    switch (paramInt)
    {
    case 0: 
    case 1: 
    case 2: 
    case 3: 
      localFragment = InitGuideFragment1.newInstance(InitGuideActivity.guidePages[paramInt]);
      break;
    default: 
      localFragment = InitGuideFragment4.newInstance(InitGuideActivity.guidePages[paramInt]);
      break;
    }
    return localFragment;
  }
}
