/*
 * Pairs one ad server item with the object that reports its exposure and handles its click.
 * fromAdItem is the only way to build one, and it creates that object from the context, the item
 * and the statistics source. The text and URL getters read straight from the item.
 */
package com.selvarix.qqemotion.ad;

import android.content.Context;

import com.selvarix.qqemotion.apis.rjos.AdItem;

/**
 * An ad ready to show, with the item that reports its exposure and handles its click.
 */
public class NativeAdInfo {

    private final AdItem adItem;
    private final IADItem nativeADItem;

    private NativeAdInfo(AdItem adItem, IADItem nativeADItem) {
        this.adItem = adItem;
        this.nativeADItem = nativeADItem;
    }

    public static NativeAdInfo fromAdItem(Context context, AdItem adItem, BuguaNativeADItem.StatisticFrom statisticFrom) {
        return new NativeAdInfo(adItem, new BuguaNativeADItem(context, adItem, statisticFrom));
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public IADItem getNativeADItem() {
        return nativeADItem;
    }

    public String getTitle() {
        return adItem.getTitle();
    }

    public String getContent() {
        return adItem.getDescription();
    }

    public String getImageUrl() {
        return adItem.getImageUrl();
    }

    /**
     * The link is the item's ad URL.
     */
    public String getLinkUrl() {
        return adItem.getAdUrl();
    }

    /**
     * Adds nothing to INativeAdSdk; it gives the per-ad interface object its own type.
     */
    public interface IADItem extends INativeAdSdk {
    }
}
