package com.pelvaria.adhubsdk.internal;

/**
 * The kinds of ad unit the SDK serves.
 */
public enum MediaType {
    SPLASH, BANNER, INTERSTITIAL, NATIVE, REWARDEDVIDEO
}
