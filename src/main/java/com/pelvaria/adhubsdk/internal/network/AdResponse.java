/*
 * An empty public type with no fields or methods.
 */
package com.pelvaria.adhubsdk.internal.network;

public class AdResponse {
}
