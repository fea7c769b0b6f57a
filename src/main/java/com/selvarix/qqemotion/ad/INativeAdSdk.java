package com.selvarix.qqemotion.ad;

import android.view.View;

public abstract interface INativeAdSdk
{
  public abstract void onExposed(View paramView);
  
  public abstract void onClick(View paramView);
}
