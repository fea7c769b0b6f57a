/*
 * Callback contract for reporting an ad's load result or error code, server response, event URLs
 * with index or data, and show, click, close and expiry.
 */
package com.pelvaria.adhubsdk.internal;

import com.pelvaria.adhubsdk.internal.network.AdResponse;

public interface AdDispatcher {
    public void onAdLoaded();

    public void onAdError(int errorCode);

    public void onAdResponse(AdResponse response);

    public void onAdEvent(String url, int adIndex);

    public void onAdEventData(String url, String data);

    public void onAdShown();

    public void onAdClicked();

    public void onAdClosed();

    public void onAdExpired();
}
