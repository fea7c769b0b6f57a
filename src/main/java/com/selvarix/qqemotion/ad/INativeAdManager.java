package com.selvarix.qqemotion.ad;

import com.selvarix.qqemotion.apis.rjos.AdItem;

import java.util.List;

import rx.Observable;

/**
 * Turns the ad server's items into the ads the app shows.
 */
public interface INativeAdManager {

    Observable<List<NativeAdInfo>> loadAds(List<AdItem> adItems);
}
