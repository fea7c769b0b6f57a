/*
 * Serializable ad content with a title, a main image URL and an icon URL that is set after
 * creation.
 */
package com.bugua.fight.model.ad;

import java.io.Serializable;

/**
 * An ad as a comment row and the ad's comment page show it.
 */
public class NativeAd implements Serializable {

    private final String title;
    private final String mainImageUrl;
    /**
     * Not final and not set by create, so it stays null until setIconUrl runs.
     */
    private String iconUrl;

    private NativeAd(String title, String mainImageUrl) {
        this.title = title;
        this.mainImageUrl = mainImageUrl;
    }

    public static NativeAd create(String title, String content, String linkUrl, String mainImageUrl) {
        return new NativeAd(title, mainImageUrl);
    }

    public String getTitle() {
        return title;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
