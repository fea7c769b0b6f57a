/*
 * The five ad formats: splash, banner, interstitial, native and rewarded video.
 */
package com.pelvaria.adhubsdk.internal;

public enum MediaType {
    SPLASH, BANNER, INTERSTITIAL, NATIVE, REWARDEDVIDEO
}
