/*
 * The fragment's root view is itself the image. The host passes its list's touch events to
 * getGestureDetector, and a single tap then hides the preview. showPreview logs a statistics event
 * labelled with the source set by PicPreviewFragmentBuilder. showPreview, hidePreview and
 * getGestureDetector all need onCreateView to have run first.
 */
package com.selvarix.qqemotion.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.datamodel.Emotion;

// One emotion enlarged over its list until hidden; a tap on the list hides it too.
public class PicPreviewFragment extends Fragment {

    /**
     * The argument key shared with PicPreviewFragmentBuilder.
     */
    static final String ARG_FROM = "from";

    private SimpleDraweeView preview;
    private GestureDetector gestureDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here, so getGestureDetector returns null until the view exists.
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                hidePreview();
                // The tap is returned as unhandled, so touch handling for the host's list goes on.
                return false;
            }
        });
        preview = (SimpleDraweeView) inflater.inflate(R.layout.fragment_pic_preview, container, false);
        return preview;
    }

    public void showPreview(Emotion emotion) {
        preview.setImageURI(emotion.getUrl());
        preview.setVisibility(View.VISIBLE);
        // Requires ARG_FROM to hold a PreviewFrom, which PicPreviewFragmentBuilder stores. Its
        // enum name becomes the label.
        StatisticService.logEventWithLabel(getActivity(), "pic_preview",
                ((StatisticService.PreviewFrom) getArguments().getSerializable(ARG_FROM)).name());
    }

    public void hidePreview() {
        preview.setVisibility(View.GONE);
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }
}
