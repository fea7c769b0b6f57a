/*
 * Builds the intent that opens the ad comment detail screen: the constructor sets the like count,
 * liked flag and list position, nativeAd adds the ad, and build sets the target class.
 */
package com.selvarix.qqemotion.ad.adcomment;

import android.content.Context;
import android.content.Intent;

import com.bugua.fight.model.ad.NativeAd;

public class AdCommentDetailActivityIntentBuilder {

    private final Intent intent = new Intent();

    public AdCommentDetailActivityIntentBuilder(int likeCount, boolean liked, int position) {
        intent.putExtra("likeCount", likeCount).putExtra("liked", liked).putExtra("position", position);
    }

    public AdCommentDetailActivityIntentBuilder nativeAd(NativeAd nativeAd) {
        intent.putExtra("nativeAd", nativeAd);
        return this;
    }

    public Intent build(Context context) {
        // Sets the class on the single held intent and returns it, so repeated builds return the
        // same object with the same extras.
        return intent.setClass(context, AdCommentDetailActivity.class);
    }
}
