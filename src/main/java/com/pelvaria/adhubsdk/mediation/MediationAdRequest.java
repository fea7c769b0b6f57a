/*
 * An empty public type with no fields or methods.
 */
package com.pelvaria.adhubsdk.mediation;

public class MediationAdRequest {
}
