package com.pelvaria.adhubsdk.internal.mediation;

/**
 * An ad of a mediated network, tried in turn for a request.
 */
public class MediationAd {
}
