/*
 * Builds PicPreviewFragment with the preview source stored under ARG_FROM, which showPreview later
 * reads for its statistics label.
 */
package com.selvarix.qqemotion.fragments;

import android.os.Bundle;

import com.selvarix.qqemotion.android.statistics.service.StatisticService;

public class PicPreviewFragmentBuilder {

    private final Bundle args = new Bundle();

    public PicPreviewFragmentBuilder(StatisticService.PreviewFrom from) {
        args.putSerializable(PicPreviewFragment.ARG_FROM, from);
    }

    /**
     * Each call makes a new fragment and gives it this builder's arguments.
     */
    public PicPreviewFragment build() {
        PicPreviewFragment fragment = new PicPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
