/*
 * Minimal ad contract: whether it is ready and its media type.
 */
package com.pelvaria.adhubsdk.internal;

public interface Ad {
    public boolean isReady();
    public MediaType getMediaType();
}
