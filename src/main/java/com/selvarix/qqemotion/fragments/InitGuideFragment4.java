package com.selvarix.qqemotion.fragments;

import com.bugua.fight.R;

/**
 * The guide's last page; its button calls InitGuideActivity.enter.
 */
public class InitGuideFragment4 extends InitGuideFragment1 {

    public static InitGuideFragment4 newInstance(int page) {
        return withPage(new InitGuideFragment4(), page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_init_guide_last;
    }
}
