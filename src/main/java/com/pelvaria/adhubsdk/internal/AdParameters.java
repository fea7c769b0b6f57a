/*
 * An empty public type with no fields or methods.
 */
package com.pelvaria.adhubsdk.internal;

public class AdParameters {
}
