/*
 * One page of the first-run guide. It inflates a layout and shows, in guide_image, the drawable
 * whose resource id was stored under "page". Subclasses change only getLayoutId and reuse this
 * image binding.
 */
package com.selvarix.qqemotion.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bugua.fight.R;

public class InitGuideFragment1 extends Fragment {

    public static InitGuideFragment1 newInstance(int page) {
        return withPage(new InitGuideFragment1(), page);
    }

    /**
     * A generic factory so subclasses get their own type back with the same argument bundle.
     */
    static <T extends Fragment> T withPage(T fragment, int page) {
        Bundle arguments = new Bundle();
        // The value is a drawable resource id, later passed straight to setImageResource.
        arguments.putInt("page", page);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The override point: subclasses return a layout that also has a guide_image view.
     */
    protected int getLayoutId() {
        return R.layout.fragment_init_guide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the "page" argument, so instances must come through newInstance or withPage.
        View view = inflater.inflate(getLayoutId(), container, false);
        ((ImageView) view.findViewById(R.id.guide_image)).setImageResource(getArguments().getInt("page"));
        return view;
    }
}
