package com.pelvaria.adhubsdk.internal.network;

/**
 * One ad as the server returned it.
 */
public class AdResponse {
}
