package com.selvarix.qqemotion.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Sizes a comment ad's picture frame: 136x204 dp when portrait, else 247x139 dp; as a controller
 * listener, the attached view's once the picture is loaded.
 */
public class ResizeControllerForCommentAd extends BaseControllerListener<ImageInfo> {

    private final Context context;
    private View view;

    public ResizeControllerForCommentAd(Context context) {
        this.context = context;
    }

    public void attach(View view) {
        this.view = view;
    }

    public void resize(View view, int imageWidth, int imageHeight) {
        boolean portrait = imageHeight > imageWidth;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = DisplayUtil.dpToPx(portrait ? 136 : 247, context);
        params.height = DisplayUtil.dpToPx(portrait ? 204 : 139, context);
        view.setLayoutParams(params);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        resize(view, imageInfo.getWidth(), imageInfo.getHeight());
    }
}
