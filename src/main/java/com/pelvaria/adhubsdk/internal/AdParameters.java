package com.pelvaria.adhubsdk.internal;

/**
 * The parameters of one ad request.
 */
public class AdParameters {
}
