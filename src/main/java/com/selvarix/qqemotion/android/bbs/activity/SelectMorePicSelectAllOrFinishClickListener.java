/*
 * Back-or-finish handler for SelectMorePicActivity. It finishes the screen when the picture
 * selector reports it can finish; otherwise it asks the selector to go back one step. No result is
 * set here.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SelectMorePicSelectAllOrFinishClickListener implements View.OnClickListener {

    final SelectMorePicActivity activity;

    SelectMorePicSelectAllOrFinishClickListener(SelectMorePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.picSelector.canFinish()) {
            activity.finish();
        } else {
            activity.picSelector.goBack();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
