package com.selvarix.qqemotion.fragments;

import android.os.Bundle;
import android.view.View;

import com.bugua.fight.R;
import com.selvarix.qqemotion.MainActivity;

/**
 * The guide's last page: its image and the way into the main screen.
 */
public class InitGuideFragment4 extends InitGuideFragment1 implements View.OnClickListener {

    public static InitGuideFragment4 newInstance(int page) {
        return withPage(new InitGuideFragment4(), page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_init_guide_last;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.guide_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        startActivity(MainActivity.createIntent(getActivity(), 0));
        getActivity().finish();
    }
}
