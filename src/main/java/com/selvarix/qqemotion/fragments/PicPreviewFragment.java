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

/**
 * Shows one emotion enlarged over the list that holds it until it is hidden; a tap on the list
 * outside its cells hides it too.
 */
public class PicPreviewFragment extends Fragment {

    static final String ARG_FROM = "from";

    private SimpleDraweeView preview;
    private GestureDetector gestureDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preview = (SimpleDraweeView) inflater.inflate(R.layout.fragment_pic_preview, container, false);
        return preview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        preview = null;
    }

    public void showPreview(Emotion emotion) {
        if (preview != null) {
            preview.setImageURI(emotion.getUrl());
            preview.setVisibility(View.VISIBLE);
            StatisticService.logEventWithLabel(getActivity(), "pic_preview",
                    ((StatisticService.PreviewFrom) getArguments().getSerializable(ARG_FROM)).name());
        }
    }

    public void hidePreview() {
        if (preview != null) {
            preview.setVisibility(View.GONE);
        }
    }

    public GestureDetector getGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    hidePreview();
                    return false;
                }
            });
        }
        return gestureDetector;
    }
}
