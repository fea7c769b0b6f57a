/*
 * Holds the video cache folder, video-cache under the app's cache directory, and its size limit in
 * a type created through Builder.
 */
package com.pelvaria.adhubsdk.internal.videocache;

import android.content.Context;

import java.io.File;

/**
 * The cache folder that ad videos play through, under a size limit.
 */
public class HttpProxyCacheServer {
    final File cacheRoot;
    final long maxCacheSize;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
        // Creates the folder and any missing parents on construction; an existing folder is left
        // as it is.
        cacheRoot.mkdirs();
    }

    public static final class Builder {
        private final Context context;
        /**
         * Stays 0 unless maxCacheSize is called.
         */
        private long maxCacheSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(new File(context.getCacheDir(), "video-cache"), maxCacheSize);
        }
    }
}
