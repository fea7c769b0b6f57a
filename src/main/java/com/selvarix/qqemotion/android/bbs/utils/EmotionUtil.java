/*
 * Finds the file that Fresco's main disk cache holds for a picture URI, building the cache key the
 * same way a plain ImageRequest for that URI gets one.
 */
package com.selvarix.qqemotion.android.bbs.utils;

import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

public class EmotionUtil {

    /**
     * The picture's file in Fresco's disk cache; NoSuchFieldException when it is not cached.
     */
    public static File getCachedFile(Uri uri) throws NoSuchFieldException {
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainDiskStorageCache()
                .getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri)));
        // A null resource also fails this instanceof test, so both "not in cache" and "not
        // file-backed" end in the exception.
        if (!(resource instanceof FileBinaryResource)) {
            throw new NoSuchFieldException("not cached: " + uri);
        }
        return ((FileBinaryResource) resource).getFile();
    }
}
