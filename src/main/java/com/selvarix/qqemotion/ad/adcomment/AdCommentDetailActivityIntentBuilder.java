package com.selvarix.qqemotion.ad.adcomment;

import android.content.Context;
import android.content.Intent;

import com.bugua.fight.model.ad.NativeAd;

public class AdCommentDetailActivityIntentBuilder {

    private final int likeCount;
    private final boolean liked;
    private final int position;
    private NativeAd nativeAd;

    public AdCommentDetailActivityIntentBuilder(int likeCount, boolean liked, int position) {
        this.likeCount = likeCount;
        this.liked = liked;
        this.position = position;
    }

    public AdCommentDetailActivityIntentBuilder nativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        return this;
    }

    public Intent build(Context context) {
        Intent intent = new Intent(context, AdCommentDetailActivity.class);
        intent.putExtra("likeCount", likeCount);
        intent.putExtra("liked", liked);
        intent.putExtra("position", position);
        intent.putExtra("nativeAd", nativeAd);
        return intent;
    }
}
