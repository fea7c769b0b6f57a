package com.pelvaria.adhubsdk.internal.network;

/**
 * The server's answer to an ad request.
 */
public class ServerResponse {
}
