package com.selvarix.qqemotion.apis.rjos;

import java.util.List;

/**
 * The ad server's answer: the ads of one place.
 */
public class NativeAdRjo {

    private List<AdItem> adItems;

    public List<AdItem> getAdItems() {
        return adItems;
    }
}
