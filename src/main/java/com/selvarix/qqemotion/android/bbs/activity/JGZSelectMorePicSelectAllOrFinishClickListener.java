/*
 * Asks the activity's picture selector whether the screen may close. If so, it finishes the
 * activity; otherwise it calls goBack on the selector, which steps back instead. The NBS calls
 * bracket the click for tracing.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class JGZSelectMorePicSelectAllOrFinishClickListener implements View.OnClickListener {

    final JGZSelectMorePicActivity activity;

    JGZSelectMorePicSelectAllOrFinishClickListener(JGZSelectMorePicActivity activity) {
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
