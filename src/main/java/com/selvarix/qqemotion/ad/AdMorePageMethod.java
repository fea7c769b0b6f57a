package com.selvarix.qqemotion.ad;

import com.bugua.fight.model.RenRen;

import java.util.List;

public class AdMorePageMethod
{
  public static abstract interface IPresenter
  {
    public abstract List<NativeAdManager.SimpleNativeAdInfo> getLoadedAds();
    
    public abstract void loadPage(int paramInt);
  }
  
  public static abstract interface IView
  {
    public abstract void showAds(List<NativeAdManager.SimpleNativeAdInfo> paramList);
    
    public abstract void showRenRenList(List<RenRen> paramList, int paramInt);
  }
}
