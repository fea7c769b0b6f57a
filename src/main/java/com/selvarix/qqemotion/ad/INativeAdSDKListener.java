/*
 * Marker interface with no methods, passed to initNativeAdSdk.
 */
package com.selvarix.qqemotion.ad;

public interface INativeAdSDKListener
{
}
