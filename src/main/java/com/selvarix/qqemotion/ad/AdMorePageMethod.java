/*
 * Contract between a presenter that loads numbered pages and exposes loaded ads, and a view that
 * shows ads and RenRen lists.
 */
package com.selvarix.qqemotion.ad;

import com.bugua.fight.model.RenRen;

import java.util.List;

public class AdMorePageMethod
{
  public interface IPresenter
  {
    List<NativeAdManager.SimpleNativeAdInfo> getLoadedAds();
    
    void loadPage(int page);
  }
  
  public interface IView
  {
    void showAds(List<NativeAdManager.SimpleNativeAdInfo> ads);
    
    void showRenRenList(List<RenRen> renRens, int position);
  }
}
