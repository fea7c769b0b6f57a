/*
 * Builds its view in code: the path stays in the arguments, so it survives recreation, and each
 * time the view is built the picture is decoded from that file with the screen width as the target
 * size.
 */
package com.selvarix.qqemotion.android.bbs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvarix.qqemotion.kit.picselector.PicSelector;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;

/**
 * One page of the local picture preview: the picture at the path, fitted to the page.
 */
public class LocalImagePreviewFragment extends UmengBaseFragment {

    public static LocalImagePreviewFragment newInstance(String imagePath) {
        Bundle args = new Bundle();
        args.putString("path", imagePath);
        LocalImagePreviewFragment fragment = new LocalImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(context);
        // Decodes on the main thread each time the view is created, passing the screen width in
        // pixels.
        image.setImageBitmap(PicSelector.decode(getArguments().getString("path"), getResources().getDisplayMetrics().widthPixels));
        // Added to the container the base fragment supplies, filling it in both directions.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
