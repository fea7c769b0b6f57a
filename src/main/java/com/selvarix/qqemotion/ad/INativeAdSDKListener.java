package com.selvarix.qqemotion.ad;

public abstract interface INativeAdSDKListener
{
}
