package com.pelvaria.adhubsdk.mediation;

/**
 * The request handed to mediated networks.
 */
public class MediationAdRequest {
}
