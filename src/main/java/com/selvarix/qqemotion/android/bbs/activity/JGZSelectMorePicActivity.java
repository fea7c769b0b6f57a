package com.selvarix.qqemotion.android.bbs.activity;

import com.bugua.fight.R;

/**
 * The picture selector whose confirm only closes it; its preview's done button shows no count.
 */
public class JGZSelectMorePicActivity extends SelectMorePicActivity {

    @Override
    protected void setListeners() {
        picSelector.setShowDoneCount(false);
        findViewById(R.id.btn_confirm).setOnClickListener(new JGZSelectMorePicConfirmClickListener(this));
        findViewById(R.id.btn_select_all_or_finish).setOnClickListener(new JGZSelectMorePicSelectAllOrFinishClickListener(this));
    }
}
