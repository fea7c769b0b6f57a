/*
 * Receives exposure and click events for a shown ad view.
 */
package com.selvarix.qqemotion.ad;

import android.view.View;

public interface INativeAdSdk
{
  void onExposed(View view);
  
  void onClick(View view);
}
